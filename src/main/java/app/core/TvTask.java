/*
 * Holds one scheduled reminder or recording as fifteen immutable fields: id and kind, channel and
 * title, start and end, status, byte count, file, error, part files, storage root, destination,
 * rule id and place reference. The main constructor requires id, kind, channel, title and state.
 * The mask constructor fills status and file fields with defaults for a new pending task, and copy
 * builds a changed instance in which a mask selects the fields that keep the original value.
 * equals and hashCode cover all fifteen fields, and many getters return the same field under other
 * names.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class TvTask {
    private final String id;
    private final ReminderKind kind;
    private final Channel channel;
    private final String title;
    private final long start;
    private final long end;
    private final ItemStatus state;
    private final long bytes;
    private final String file;
    private final String error;
    /**
     * Nullable: the mask constructor leaves it null, and equals and hashCode treat null as a
     * value.
     */
    private final List<String> parts;
    /**
     * No copy argument can change this: copy always carries the original's value, and the mask
     * constructor sets it to null.
     */
    private final String storageRoot;
    private final RecordingDestination destination;
    /**
     * Like storageRoot, copy always keeps the original rule id; only the mask constructor can null
     * it, via bit 0x2000.
     */
    private final String ruleId;
    private final String placeRef;

    /**
     * Only id, kind, channel, title and state are checked for null here; file and error may be
     * null through this constructor even though copy rejects null for them.
     */
    public TvTask(String id, ReminderKind kind, Channel channel, String title, long start, long end, ItemStatus state, long bytes, String file,
            String error, List parts, String storageRoot, RecordingDestination destination, String ruleId, String placeRef) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(state, "state");
        this.id = id;
        this.kind = kind;
        this.channel = channel;
        this.title = title;
        this.start = start;
        this.end = end;
        this.state = state;
        this.bytes = bytes;
        this.file = file;
        this.error = error;
        this.parts = parts;
        this.storageRoot = storageRoot;
        this.destination = destination;
        this.ruleId = ruleId;
        this.placeRef = placeRef;
    }

    // Each set bit in mask keeps the original task's value for the matching field.
    public static TvTask copy(TvTask task, Channel channel, String title, long start, long end, ItemStatus state, long bytes, String file,
            String error, ArrayList parts,
            RecordingDestination destination, String placeRef, int mask) {
        // id, kind, storageRoot and ruleId always come from task, since no bit exists for them.
        // The bits used are 4 channel, 8 title, 0x10 start, 0x20 end, 0x40 state, 0x80 bytes,
        // 0x100 file, 0x200 error, 0x400 parts, 0x1000 destination and 0x4000 placeRef, so mask
        // 0x57FC keeps every field and returns a task equal to the original.
        String id = task.id;
        ReminderKind kind = task.kind;
        if ((mask & 4) != 0) {
            channel = task.channel;
        }
        if ((mask & 8) != 0) {
            title = task.title;
        }
        if ((mask & 0x10) != 0) {
            start = task.start;
        }
        if ((mask & 0x20) != 0) {
            end = task.end;
        }
        if ((mask & 0x40) != 0) {
            state = task.state;
        }
        if ((mask & 0x80) != 0) {
            bytes = task.bytes;
        }
        if ((mask & 0x100) != 0) {
            file = task.file;
        }
        if ((mask & 0x200) != 0) {
            error = task.error;
        }
        // The caller's parts list is stored as given, not copied.
        List newParts = parts;
        if ((mask & 0x400) != 0) {
            newParts = task.parts;
        }
        String storageRoot = task.storageRoot;
        if ((mask & 0x1000) != 0) {
            destination = task.destination;
        }
        String ruleId = task.ruleId;
        if ((mask & 0x4000) != 0) {
            placeRef = task.placeRef;
        }
        task.getClass();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(state, "state");
        // Unlike the constructor, copy rejects a null file or error after masking, so copying a
        // task whose file is null throws unless a non-null file is passed with bit 0x100 clear.
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(error, "error");
        return new TvTask(id, kind, channel, title, start, end, state, bytes, file, error, newParts, storageRoot, destination, ruleId, placeRef);
    }

    // The getters under the names the recordings list uses.

    public final long getSizeBytes() {
        return getBytes();
    }

    /**
     * The same value as mainPart and getMediaPath, reached through getFile.
     */
    public final String getFilePath() {
        return getFile();
    }

    public final long getBytes() {
        return this.bytes;
    }

    public final Channel getChannel() {
        return this.channel;
    }

    /** The channel, under the name some callers use. */
    public final Channel getSource() {
        return this.channel;
    }

    public final RecordingDestination getDestination() {
        return this.destination;
    }

    public final long getEnd() {
        return this.end;
    }

    /**
     * Compares all fifteen fields in constructor order and stops at the first difference: kind and
     * state by reference, the three longs by value, and the rest with Intrinsics.areEqual, which
     * counts two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvTask)) {
            return false;
        }
        TvTask task = (TvTask) other;
        if (!Intrinsics.areEqual(this.id, task.id)) {
            return false;
        }
        if (this.kind != task.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, task.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, task.title)) {
            return false;
        }
        if (this.start != task.start) {
            return false;
        }
        if (this.end != task.end) {
            return false;
        }
        if (this.state != task.state) {
            return false;
        }
        if (this.bytes != task.bytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, task.file)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, task.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parts, task.parts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.storageRoot, task.storageRoot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destination, task.destination)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ruleId, task.ruleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placeRef, task.placeRef)) {
            return false;
        }
        return true;
    }

    public final String getError() {
        return this.error;
    }

    public final String getFile() {
        return this.file;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31. Each long becomes the xor
     * of its halves, e.g. start 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which truncates
     * to 3. Each absent nullable field adds 0, while id, kind, channel and state are dereferenced
     * directly, relying on the constructor's checks.
     */
    @Override
    public final int hashCode() {
        int idHash = this.id.hashCode() * 31;
        int kindHash = (this.kind.hashCode() + idHash) * 31;
        int titleHash = StringBuilders.hashWith((this.channel.hashCode() + kindHash) * 31, 31, this.title);
        long start = this.start;
        int startHash = (int) (start ^ (start >>> 32));
        long end = this.end;
        int stateHash = (this.state.hashCode() + ((((titleHash + startHash) * 31) + ((int) (end ^ (end >>> 32)))) * 31)) * 31;
        long bytes = this.bytes;
        int errorHash = StringBuilders.hashWith(StringBuilders.hashWith((stateHash + ((int) (bytes ^ (bytes >>> 32)))) * 31, 31, this.file), 31, this.error);
        List<String> parts = this.parts;
        int partsHash = (errorHash + (parts == null ? 0 : parts.hashCode())) * 31;
        String storageRoot = this.storageRoot;
        int storageRootHash = (partsHash + (storageRoot == null ? 0 : storageRoot.hashCode())) * 31;
        RecordingDestination destination = this.destination;
        int destinationHash = (storageRootHash + (destination == null ? 0 : destination.hashCode())) * 31;
        String ruleId = this.ruleId;
        int ruleIdHash = (destinationHash + (ruleId == null ? 0 : ruleId.hashCode())) * 31;
        String placeRef = this.placeRef;
        return ruleIdHash + (placeRef != null ? placeRef.hashCode() : 0);
    }

    public final ReminderKind getKind() {
        return this.kind;
    }

    /**
     * Only the REMIND kind maps to reminder_not_found; every other kind maps to
     * recording_not_found.
     */
    public final String getNotFoundKey() {
        ReminderKind kind = this.kind;
        ReminderKind remind = ReminderKind.REMIND;
        return kind == remind ? "reminder_not_found" : "recording_not_found";
    }

    public final List getParts() {
        return this.parts;
    }

    /** The recording's main file, the part played unless another is asked for. */
    public final String mainPart() {
        return this.file;
    }

    /** The recording's other part files (getParts); may be null. */
    public final List parts() {
        return this.parts;
    }

    public final String getPlaceRef() {
        return this.placeRef;
    }

    public final String getRuleId() {
        return this.ruleId;
    }

    public final long getStart() {
        return this.start;
    }

    public final ItemStatus getState() {
        return this.state;
    }

    public final String getStorageRoot() {
        return this.storageRoot;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Lists every field in constructor order inside TvTask(...); parts, storageRoot, destination
     * and ruleId print as null when absent.
     */
    @Override
    public final String toString() {
        String id = this.id;
        ReminderKind kind = this.kind;
        Channel channel = this.channel;
        String title = this.title;
        long start = this.start;
        long end = this.end;
        ItemStatus state = this.state;
        long bytes = this.bytes;
        String file = this.file;
        String error = this.error;
        List<String> parts = this.parts;
        String storageRoot = this.storageRoot;
        RecordingDestination destination = this.destination;
        String ruleId = this.ruleId;
        String placeRef = this.placeRef;
        StringBuilder builder = new StringBuilder("TvTask(id=");
        builder.append(id);
        builder.append(", kind=");
        builder.append(kind);
        builder.append(", channel=");
        builder.append(channel);
        builder.append(", title=");
        builder.append(title);
        builder.append(", start=");
        builder.append(start);
        StringBuilders.appendLongField(builder, ", end=", end, ", state=");
        builder.append(state);
        builder.append(", bytes=");
        builder.append(bytes);
        StringBuilders.appendFields(builder, ", file=", file, ", error=", error);
        return StringBuilders.appendThree(builder.append(", parts=").append(parts).append(", storageRoot=").append(storageRoot)
                .append(", destination=").append(destination).append(", ruleId=").append(ruleId), ", placeRef=",
                placeRef, ")");
    }

    /**
     * Builds a new task in PENDING state with 0 bytes, empty file and error, and null parts and
     * storageRoot. Here a set mask bit drops the argument instead of keeping it: 0x1000 nulls
     * destination, 0x2000 ruleId and 0x4000 placeRef, so mask 0x6000 keeps only the destination.
     * This is the opposite of copy, where 0x1000 and 0x4000 keep the original.
     */
    public TvTask(String id, ReminderKind kind, Channel channel, String title, long start, long end, RecordingDestination destination, String ruleId,
            String placeRef,
            int mask) {
        this(id, kind, channel, title, start, end, ItemStatus.PENDING, 0L, "", "", (List) null, (String) null, (mask & 0x1000) != 0 ? null : destination, (mask & 0x2000) != 0 ? null : ruleId, (mask & 0x4000) != 0 ? null : placeRef);
    }

    /** Start, end, file and destination under the names the agent's handlers use. */
    public final long getStartMs() {
        return this.start;
    }

    public final long getEndMs() {
        return this.end;
    }

    public final String getMediaPath() {
        return this.file;
    }

    public final RecordingDestination getStorage() {
        return this.destination;
    }

    /** Accessors under the names the scheduling task uses. */
    public final String id() {
        return this.id;
    }

    public final ReminderKind kind() {
        return this.kind;
    }

    public final Channel channel() {
        return this.channel;
    }

    public final String title() {
        return this.title;
    }

    public final long startTime() {
        return this.start;
    }

    public final long endTime() {
        return this.end;
    }

    /**
     * Yet another name for start, alongside getStart, getStartMs and startTime.
     */
    public final long getStartTime() {
        return this.start;
    }

    public final long getEndTime() {
        return this.end;
    }

    /** The same as copy. */
    public static TvTask copy$default(TvTask task, Channel channel, String title, long start, long end, ItemStatus state, long bytes, String file,
            String error, ArrayList parts, RecordingDestination destination, String placeRef, int mask) {
        return copy(task, channel, title, start, end, state, bytes, file, error, parts, destination, placeRef, mask);
    }

    /** State and kind under the backup import's names. */
    public final ItemStatus getStatus() {
        return this.state;
    }

    public final ReminderKind getAction() {
        return this.kind;
    }
}
