package app.core;

/**
 * Media3 ID3 frame predicate (the MP3 extractor's required-frame test) that stood in MiscAdapters, moved out unchanged;
 * nothing creates MiscAdapters or calls it. A copy of the library's code that stays out of the build with the other
 * library copies.
 */
public final class MiscAdaptersCopy {
    /**
     * True when the values match either of two fixed sets. In each set the textStart test is
     * skipped when chunkId is 2.
     */
    @Override public boolean matchesFourCc(int chunkId, int cls, int headerSize, int dataOffset, int textStart) {
        boolean firstMatch;
        if (cls != 67 || headerSize != 79 || dataOffset != 77 || (textStart != 77 && chunkId != 2)) {
            firstMatch = false;
        } else {
            firstMatch = true;
        }
        if (firstMatch || ((cls == 77 && headerSize == 76 && dataOffset == 76 && (textStart == 84 || chunkId == 2)) || false)) {
            return true;
        }
        return false;
    }
}
