/*
 * Builds a CodecProfile from the device's decoders. queryDecoders lists every codec that is not an
 * encoder and records the audio MIME types it handles from the known table. For each known video
 * MIME type it also records the largest width and height the codec supports. Video limits are then
 * taken only from preferred decoders, while audio support may come from any decoder. Each empty
 * result falls back to CodecProfile.DEFAULT_PROFILE, and a 4K-wide decoder lifts the bitrate cap.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class CodecQuery {

    /**
     * Maps each recognised audio MIME type to the short codec name put in the profile; only these
     * types are looked for.
     */
    public static final LinkedHashMap AUDIO_MIME_TYPES;

    public static final SynchronizedLazy DECODER_FACTORY;

    /**
     * Maps recognised video MIME types to short codec names; insertion order here sets the key
     * order of the profile's video map.
     */
    public static final LinkedHashMap VIDEO_MIME_TYPES;

    static {

        VIDEO_MIME_TYPES = MapsKt.linkedMapOf(new Pair("video/avc", "h264"), new Pair("video/hevc", "hevc"), new Pair("video/x-vnd.on2.vp9", "vp9"), new Pair("video/av01", "av1"));

        AUDIO_MIME_TYPES = MapsKt.linkedMapOf(new Pair("audio/mp4a-latm", "aac"), new Pair("audio/ac3", "ac3"), new Pair("audio/eac3", "eac3"), new Pair("audio/mpeg", "mp3"), new Pair("audio/opus", "opus"), new Pair("audio/flac", "flac"), new Pair("audio/vorbis", "vorbis"));
        DECODER_FACTORY = new SynchronizedLazy(new ValueSupplier2(2));
    }

    public static CodecProfile queryDecoders() {
        Object list;
        try {
            // MediaCodecList(1) is ALL_CODECS, so codecs not meant for regular playback are listed
            // too; any failure while listing is caught.
            MediaCodecInfo[] codecInfos = new MediaCodecList(1).getCodecInfos();
            Intrinsics.checkNotNullExpressionValue(codecInfos, "getCodecInfos(...)");
            ArrayList arrayList = new ArrayList();
            list = arrayList;
            for (MediaCodecInfo mediaCodecInfo : codecInfos) {
                if (!mediaCodecInfo.isEncoder()) {
                    arrayList.add(mediaCodecInfo);
                }
            }
        } catch (Throwable th) {
            list = ResultKt.createFailure(th);
        }
        // A listing failure becomes an empty list rather than an error, which leaves both maps
        // empty and so yields the default codecs and bitrate.
        if (list instanceof kotlin.Result.Failure) {
            list = EmptyList.INSTANCE;
        }
        Iterable iterable = (List) list;
        ArrayList allDecoders = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            MediaCodecInfo mci = (MediaCodecInfo) it.next();
            LinkedHashMap video = new LinkedHashMap();
            HashSet audioKeys = new HashSet();
            // Each type is lowercased with Locale.ROOT before lookup, so "VIDEO/AVC" still
            // matches, while the original spelling is passed to getCapabilitiesForType.
            Iterator typeIterator = ArrayIterators.iteratorOf(mci.getSupportedTypes());
            while (typeIterator.hasNext()) {
                String type = (String) typeIterator.next();
                Intrinsics.checkNotNull(type);
                String lowercase = type.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
                // The audio and video checks are independent, so one type could land in both.
                if (AUDIO_MIME_TYPES.containsKey(lowercase)) {
                    audioKeys.add(lowercase);
                }
                if (VIDEO_MIME_TYPES.containsKey(lowercase)) {
                    Object videoCapabilities;
                    try {
                        // getCapabilitiesForType may throw, and getVideoCapabilities gives null
                        // for a non-video codec; either way the continue skips this type for this
                        // decoder.
                        videoCapabilities = mci.getCapabilitiesForType(type).getVideoCapabilities();
                    } catch (Throwable th2) {
                        videoCapabilities = ResultKt.createFailure(th2);
                    }
                    if (videoCapabilities instanceof kotlin.Result.Failure) {
                        videoCapabilities = null;
                    }
                    MediaCodecInfo.VideoCapabilities videoCaps = (MediaCodecInfo.VideoCapabilities) videoCapabilities;
                    if (videoCaps == null) {
                        continue;
                    }
                    // Only the upper bounds of the ranges are kept: widths 2 to 4096 and heights 2
                    // to 2176 give VideoLimit(4096, 2176).
                    Integer num = videoCaps.getSupportedWidths().getUpper();
                    Intrinsics.checkNotNullExpressionValue(num, "getUpper(...)");
                    int intValue = num.intValue();
                    Integer num2 = videoCaps.getSupportedHeights().getUpper();
                    Intrinsics.checkNotNullExpressionValue(num2, "getUpper(...)");
                    video.put(lowercase, new VideoLimit(intValue, num2.intValue()));
                }
            }
            String name = mci.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            Boolean hardware = null;
            // isHardwareAccelerated exists from API 29 (Q); on older systems hardware stays null
            // and the name test below decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hardware = Boolean.valueOf(mci.isHardwareAccelerated());
            }
            allDecoders.add(new DecoderInfo(name, hardware, video, audioKeys));
        }
        CodecProfile defaultProfile = CodecProfile.DEFAULT_PROFILE;
        ArrayList decoders = new ArrayList();
        int size = allDecoders.size();
        for (int index = 0; index < size; index++) {
            Object next = allDecoders.get(index);
            DecoderInfo decoder = (DecoderInfo) next;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            String name2 = decoder.name;
            Boolean bool = decoder.hardware;
            boolean preferred;
            // For example, a false hardware flag drops the decoder, and on older systems
            // "c2.android.avc.decoder" is dropped by its prefix.
            if (bool != null) {
                preferred = bool.booleanValue();
            } else {
                // Without a hardware flag, software decoders are recognised by their name prefix.
                preferred = !StringsKt.startsWith(name2, "OMX.google.", false) && !StringsKt.startsWith(name2, "c2.android.", false);
            }
            if (preferred) {
                decoders.add(next);
            }
        }
        // For each video type, the first preferred decoder in list order that has a limit wins;
        // later decoders with larger limits are not consulted.
        LinkedHashMap videoMap = new LinkedHashMap();
        Iterator it4 = VIDEO_MIME_TYPES.entrySet().iterator();
        while (it4.hasNext()) {
            Map.Entry entry = (Map.Entry) it4.next();
            String mime = (String) entry.getKey();
            String codec = (String) entry.getValue();
            VideoLimit limit;
            Iterator it5 = decoders.iterator();
            while (true) {
                if (!it5.hasNext()) {
                    limit = null;
                    break;
                }
                limit = (VideoLimit) ((DecoderInfo) it5.next()).video.get(mime);
                if (limit != null) {
                    break;
                }
            }
            if (limit != null) {
                videoMap.put(codec, limit);
            }
        }
        // Audio support is searched in allDecoders, not only preferred ones, so a software-only
        // audio decoder still counts.
        LinkedHashMap audioMap = new LinkedHashMap();
        Iterator it6 = AUDIO_MIME_TYPES.entrySet().iterator();
        while (it6.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it6.next();
            String str = (String) entry2.getKey();
            boolean typeSupported;
            Iterator it7 = allDecoders.iterator();
            while (true) {
                if (!it7.hasNext()) {
                    typeSupported = false;
                    break;
                }
                if (((DecoderInfo) it7.next()).audio.contains(str)) {
                    typeSupported = true;
                    break;
                }
            }
            if (typeSupported) {
                audioMap.put(entry2.getKey(), entry2.getValue());
            }
        }
        Set audioCodecs = CollectionsKt.toSet(audioMap.values());
        Iterable limits = videoMap.values();
        Intrinsics.checkNotNullExpressionValue(limits, "<get-values>(...)");
        // Finds the largest maxWidth among the chosen video limits; with no limits, widest stays
        // null and maxWidth becomes 0.
        Iterator widthIterator = limits.iterator();
        Integer widest = null;
        if (widthIterator.hasNext()) {
            widest = ((VideoLimit) widthIterator.next()).maxWidth;
            while (widthIterator.hasNext()) {
                Integer width = ((VideoLimit) widthIterator.next()).maxWidth;
                if (widest.compareTo(width) < 0) {
                    widest = width;
                }
            }
        }
        int maxWidth = widest != null ? widest.intValue() : 0;
        // Each part falls back on its own, so a device with video limits but no recognised audio
        // keeps its video map and gets the default audio set.
        Map videoCodecs = videoMap.isEmpty() ? defaultProfile.videoCodecs : videoMap;
        Set supportedAudio = audioCodecs.isEmpty() ? defaultProfile.audioCodecs : audioCodecs;
        // A decoder that reaches 4K width raises the bitrate cap.
        int maxBitrate = maxWidth >= 3840 ? 80000000 : defaultProfile.maxBitrate;
        // For example, video limits 1920 and 4096 wide give maxWidth 4096 and a bitrate of
        // 80000000, while 1920 alone keeps the default cap.
        return new CodecProfile(videoCodecs, supportedAudio, maxBitrate);
    }
}
