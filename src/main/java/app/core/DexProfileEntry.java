package app.core;

import java.util.TreeMap;

/**
 * One dex file's part of an ART profile: which APK and dex it belongs to, the dex checksum and
 * type id count, the size of its hot method region and its method count, the ids of its startup
 * classes and the flags of its profiled methods (method id to flag bits).
 */
public final class DexProfileEntry {
    public final String apkName;
    public final String dexName;
    public final long checksum;
    public long typeIdCount;
    public int classSetSize;
    public final int hotMethodRegionSize;
    public final int methodCount;
    public int[] classIds;
    public final TreeMap methodFlags;

    public DexProfileEntry(String apkName, String dexName, long checksum, int classSetSize, int hotMethodRegionSize, int methodCount,
            int[] classIds, TreeMap methodFlags) {
        this.apkName = apkName;
        this.dexName = dexName;
        this.checksum = checksum;
        this.classSetSize = classSetSize;
        this.hotMethodRegionSize = hotMethodRegionSize;
        this.methodCount = methodCount;
        this.classIds = classIds;
        this.methodFlags = methodFlags;
    }
}
