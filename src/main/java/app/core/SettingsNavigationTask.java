/*
 * Runs one of two settings actions chosen by kind. Kind 0 returns Companion.obtain for the owner's
 * context. Any other value removes the layer named "settings" when the context is an
 * ActionContext, then returns Unit.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.MainActivity;
import kotlin.Unit;

public final class SettingsNavigationTask implements ResultTask {
    public final int kind;
    public final SettingsScreen owner;

    public SettingsNavigationTask(SettingsScreen screen, int kind) {
        this.kind = kind;
        this.owner = screen;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                Companion helper = Companion.INSTANCE;
                return Companion.obtain(this.owner.context);
            default:
                // Removes the settings layer when the context is the main activity.
                Context context = this.owner.context;
                ActionContext activity = null;
                // Any other context type leaves the layers untouched and still returns Unit.
                if (context instanceof ActionContext) {
                    activity = (ActionContext) context;
                }
                if (activity != null) {
                    // Every ActionContext reaching here must be a MainActivity, otherwise this
                    // cast throws; a null layer host skips the removal.
                    LayerHost layerHostFindLayers = ((MainActivity) activity).findLayers();
                    if (layerHostFindLayers != null) {
                        layerHostFindLayers.removeLayer("settings");
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
