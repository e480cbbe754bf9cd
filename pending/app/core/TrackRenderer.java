/*
 * Abstract base for a renderer bound to one track format. The constructor keeps the format's
 * metadata and derives trackType from the sample MIME type, and subclasses provide the lifecycle
 * and state queries. The static helper chooses an output MIME type for which an encoder exists.
 */
package app.core;

import java.util.List;

public abstract class TrackRenderer {
    public boolean selected;
    public final q20 trackInfo;
    public final MetadataGroup loadControl;
    public final int trackType;

    public TrackRenderer(final Format media, final q20 info) {
        this.trackInfo = info;
        loadControl = media.metadata;
        trackType = FormatSupport2.getTrackType(media.sampleMimeType);
    }

    public abstract void start() throws RendererException;

    public boolean supportsMixedMimeTypes() throws RendererException {
        return false;
    }

    /**
     * Tries the candidates in order: the input type, then HEVC and AVC for video, then every
     * supported type. It returns the first candidate that is in supportedMimeTypes and has an
     * encoder, or null if none qualifies. For example, vp9 input with only AVC supported skips vp9
     * and hevc and returns avc if an encoder exists.
     */
    public static String findSupportedMimeType(final Format inputFormat, final List<String> supportedMimeTypes) {
        final String inputMimeType = inputFormat.sampleMimeType;
        MediaSource2 drmInitData = inputFormat.drmInitData;
        // Throws NullPointerException when the format has no sample MIME type.
        inputMimeType.getClass();
        boolean isVideo = MimeTypes.isVideo(inputMimeType);
        ImmutableListBuilder<String> mimeTypesToTry = new ImmutableListBuilder<>(4);
        mimeTypesToTry.addObject(inputMimeType);
        if (isVideo) {
            mimeTypesToTry.addElement("video/hevc");
            mimeTypesToTry.addElement("video/avc");
        }
        mimeTypesToTry.addAll(supportedMimeTypes);
        ImmutableList<String> mimeTypes = mimeTypesToTry.build().asList();
        for (int i = 0; i < mimeTypes.size(); ++i) {
            String mimeType = mimeTypes.get(i);
            if (supportedMimeTypes.contains(mimeType)) {
                // HDR video needs an HDR-capable encoder for the candidate; every other input only
                // needs any encoder.
                if (isVideo && MediaSource2.isHdr(drmInitData)) {
                    if (!EncoderLookup.findHdrEncoders(mimeType, drmInitData).isEmpty()) {
                        return mimeType;
                    }
                } else if (!EncoderLookup.findEncoders(mimeType).isEmpty()) {
                    return mimeType;
                }
            }
        }
        return null;
    }

    public abstract CombinedSource createRenderer(MediaFormat3 media, Format format, int trackIndex) throws RendererException;

    public abstract ProgressState getProgress();

    public abstract Format getFormat();

    public abstract boolean isReady();

    public abstract void reset();
}
