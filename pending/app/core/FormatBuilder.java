/*
 * Mutable holder of media format properties that is filled field by field and then turned into a
 * Format by build, which hands the whole builder to the Format constructor. The fields are public
 * and unchecked, so any value, including a negative one, reaches Format as set.
 */
package app.core;

import java.util.List;

public final class FormatBuilder {
    public int accessibilityFlags;
    public int bitDepth;
    public int bufferSize;
    public int channelCount;
    public ReadOnlyList colorSpace;
    public int cropBottom;
    public int cropLeft;
    public int cropRight;
    public int cropTop;
    public byte[] codecPrivate;
    public String codecs;
    public String containerMime;
    public String containerType;
    public int dolbyFlags;
    public DrmData drmInit;
    public int encoderDelay;
    public int encoderPadding;
    public boolean forced;
    public float frameRate;
    public int frameRateNum;
    public int frameRateDen;
    public int height;
    public TrackMetadata metadata;
    public int pixelAspectNum;
    public int pixelAspectDen;
    public float pixelAspect;
    public int maxWidth;
    public int maxHeight;
    public int pixelFormat;
    public int stereoMode;
    public MediaSource2 mediaSource;
    public List initData;
    public int width;
    public String language;
    public String label;
    public String sampleMime;
    public long seekOffset;
    public int rotation;
    public int sampleRate;
    public int roleFlags;

    /**
     * Seeds sentinel defaults instead of Java zeros: -1 for most sizes, counts, crops and flags,
     * -1.0 for frameRate, 1.0 for pixelAspect, Long.MAX_VALUE for seekOffset and the
     * EmptyReadOnlyList instance for colorSpace. The int constructor below skips all of this.
     */
    public FormatBuilder() {
        ImmutableArray defaultFormat = ReadOnlyList.DEFAULT;
        this.colorSpace = EmptyReadOnlyList.INSTANCE;
        this.height = -1;
        this.channelCount = -1;
        this.rotation = -1;
        this.pixelAspectNum = -1;
        this.seekOffset = Long.MAX_VALUE;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.pixelAspectDen = -1;
        this.bitDepth = -1;
        this.frameRate = -1.0f;
        this.pixelAspect = 1.0f;
        this.bufferSize = -1;
        this.encoderDelay = -1;
        this.encoderPadding = -1;
        this.cropLeft = -1;
        this.cropTop = -1;
        this.cropRight = -1;
        this.cropBottom = 1;
        this.stereoMode = -1;
        this.dolbyFlags = -1;
        this.pixelFormat = 0;
        this.accessibilityFlags = 0;
    }

    /**
     * Format reads the builder itself, so every field must be set before this call.
     */
    public final Format build() {
        return new Format(this);
    }

    /** Leaves every field at its Java default. */
    public FormatBuilder(int i) {
    }
}
