/*
 * Builds a saved-state Bundle for one of two owners, picked by kind. Kind 0 snapshots an
 * ActionContext's registry into four keyed entries. Any other kind delegates to
 * SavedStateSupport.saveState.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.core.Wl0;
import app.core.zl;

public final class ComponentStateSaver implements Wl0 {
    public final int kind;
    public final Object owner;

    public ComponentStateSaver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle a() {
        switch (this.kind) {
            case 0:
                // When kind is 0 the owner must be an ActionContext, or this cast throws
                // ClassCastException.
                ActionContext context = (ActionContext) this.owner;
                Bundle bundle = new Bundle();
                zl registry = context.registry;
                // Codes and keys are written as two parallel lists from the same LinkedHashMap,
                // whose values and keySet iterate in one order, so index i of the codes list
                // belongs to index i of the keys list.
                LinkedHashMap keysToCodes = registry.b;
                bundle.putIntegerArrayList(
                    "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                    new ArrayList<>(keysToCodes.values())
                );
                bundle.putStringArrayList(
                    "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                    new ArrayList<>(keysToCodes.keySet())
                );
                bundle.putStringArrayList(
                    "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                    new ArrayList<>(registry.d)
                );
                bundle.putBundle(
                    "KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                    new Bundle(registry.g)
                );
                return bundle;
            default:
                SavedStateSupport support = (SavedStateSupport) this.owner;
                return SavedStateSupport.saveState(support);
        }
    }
}
