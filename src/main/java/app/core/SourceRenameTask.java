package app.core;

import kotlin.Unit;

/**
 * Renames a locked group ("sourceId:name" in the gate's set) or sets its lock: the entry under
 * the previous name goes, and the one under the new name is there while locked.
 */
public final class SourceRenameTask implements ResultTask {
    public final ParentalGate gate;
    public final boolean locked;
    public final String sourceId;
    public final String name;
    public final String previousName;

    public SourceRenameTask(ParentalGate gate, boolean locked, String sourceId, String name, String previousName) {
        this.gate = gate;
        this.locked = locked;
        this.sourceId = sourceId;
        this.name = name;
        this.previousName = previousName;
    }

    @Override
    public final Object call() {
        gate.updateGroups(draft -> {
            java.util.Set groups = (java.util.Set) draft;
            groups.remove(sourceId + ":" + previousName);
            if (locked) {
                groups.add(sourceId + ":" + name);
            } else {
                groups.remove(sourceId + ":" + name);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
