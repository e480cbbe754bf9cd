/*
 * Applies an updated set of viewer settings to AgentSettings in two steps. A mode 0 task builds a
 * mode 1 task from the same three objects, invokes it while holding Companion.lock, then passes
 * the resulting Set to clearLogIfDisabled and returns it. A mode 1 task rejects the update if the
 * stored settings no longer match previous, and otherwise applies it.
 */
package app.core;

import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsUpdateTask implements ResultTask {
    public final int mode; // 0 = apply under the settings lock, 1 = check for stale values, then apply
    public final AgentSettings settings;
    public final JsonObject previous;
    public final JsonObject updated;

    /**
     * The position of the AgentSettings argument chooses the mode: first gives 0 and second gives
     * 1, so reordering the arguments picks the other path.
     */
    public SettingsUpdateTask(AgentSettings settings, JsonObject previous, JsonObject updated) {
        this.mode = 0;
        this.settings = settings;
        this.previous = previous;
        this.updated = updated;
    }

    public SettingsUpdateTask(JsonObject previous, AgentSettings settings, JsonObject updated) {
        this.mode = 1;
        this.previous = previous;
        this.settings = settings;
        this.updated = updated;
    }

    @Override
    public final Object call() {
        if (mode == 0) {
            AgentSettings settings = this.settings;
            JsonObject previous = this.previous;
            JsonObject updated = this.updated;
            SettingsUpdateTask task = new SettingsUpdateTask(previous, settings, updated);
            Companion lock = Companion.lock;
            Object result;
            synchronized (lock) {
                result = task.invoke();
            }
            Set set = (Set) result;
            settings.clearLogIfDisabled(set);
            return set;
        } else {
            JsonObject previous = this.previous;
            AgentSettings settings = this.settings;
            JsonObject updated = this.updated;
            // With no previous snapshot the staleness check is skipped.
            if (previous != null) {
                ViewerSettingsStore prefs = settings.prefs;
                JsonObject viewerSettings = Companion.readSettings(prefs.context);
                Set set = updated.members.keySet();
                if (!set.isEmpty()) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        String keyName = (String) it.next();
                        // Only keys present in updated are compared, with null-safe equality, so a
                        // key absent from both counts as equal. Any difference throws
                        // StaleSettingsException before anything is applied.
                        if (!Intrinsics.areEqual(previous.get(keyName), viewerSettings.get(keyName))) {
                            throw new StaleSettingsException("stale_settings");
                        }
                    }
                }
            }
            settings.enableLogIfNeeded(updated);
            ViewerSettingsStore prefs2 = settings.prefs;
            return prefs2.applyViewerSettings(null, updated);
        }
    }
}
