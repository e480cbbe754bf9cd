/*
 * Builds three arrays once, when the class loads, for StreamMode, PlaybackStart and StreamTarget.
 * Each array maps an enum constant's ordinal to a case number starting at 1. A switch can then
 * branch on those case numbers, which stay fixed even if the enum's constant order changes.
 */
package app.core;

// Ordinal lookup tables used by switches over enums.
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$app$core$StreamMode;
    public static final int[] $SwitchMap$app$core$PlaybackStart;
    public static final int[] $SwitchMap$app$core$StreamTarget;

    static {
        // The array is sized from values() so every ordinal has a slot. Constants that are not
        // listed keep 0.
        int[] streamModes = new int[StreamMode.values().length];
        try {
            // Each store has its own try block. If a constant is absent, the NoSuchFieldError only
            // leaves that slot at 0 and does not stop class initialisation.
            streamModes[StreamMode.LIVE_PIPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            streamModes[StreamMode.LOCAL_BUFFER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$StreamMode = streamModes;
        int[] playbackStarts = new int[PlaybackStart.values().length];
        try {
            playbackStarts[PlaybackStart.HERE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playbackStarts[PlaybackStart.SKIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // PlaybackStart.LIVE always maps to 3, whatever its ordinal.
            playbackStarts[PlaybackStart.LIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$PlaybackStart = playbackStarts;
        int[] streamTargets = new int[StreamTarget.values().length];
        try {
            streamTargets[StreamTarget.FILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            streamTargets[StreamTarget.LOOPBACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$StreamTarget = streamTargets;
    }
}
