/*
 * Builds the ordered list of extractors to try on a media stream. createExtractors puts the type
 * guessed from the Content-Type header first, then the type guessed from the URI, then every other
 * type in EXTRACTOR_ORDER, so the likeliest format is tried first and no type appears twice.
 * createExtractor maps each type number to new instances, and the instance fields supply the
 * flags, timestamp adjuster and mode those instances receive.
 */
package app.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorFactory {
    /**
     * Fallback order of type numbers, used after the header and URI guesses; 13 is absent, and
     * createExtractor adds nothing for it anyway.
     */
    public static final int[] EXTRACTOR_ORDER;
    public static final ServiceHub MP4_FACTORY;
    public static final ServiceHub FLAC_FACTORY;
    public ProviderUtils timestampAdjuster;
    /**
     * Null until createExtractor first builds a TsExtractor, which sets it to the empty list and
     * keeps it for later calls.
     */
    public ImmutableList sequenceOffset;
    /**
     * When false, createExtractor passes a non-zero flag to the Matroska, fragmented MP4, MP4, TS
     * and AVI extractors; the constructor sets it to true.
     */
    public boolean enableSeeking;
    /**
     * Passed unchanged to ExtractorWrapper for type 14; the constructor sets it to 0.
     */
    public int flags;
    /**
     * Passed to HeifExtractor for type 20 and left at Java's default 0 here.
     */
    public int mode;

    static {
        EXTRACTOR_ORDER = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
        MP4_FACTORY = new ServiceHub(new ServiceFactory2(0));
        FLAC_FACTORY = new ServiceHub(new ServiceFactory2(1));
    }

    public DefaultExtractorsFactory() {
        this.flags = 0;
        this.timestampAdjuster = new ProviderUtils(28);
        this.enableSeeking = true;
    }

    @Override
    public final synchronized Extractor[] createExtractors(Uri uri, Map map) {
        int[] iArr;
        iArr = EXTRACTOR_ORDER;
        ArrayList arrayList = new ArrayList(iArr.length);
        List list = (List) map.get("Content-Type");
        // An absent or empty header list gives a null MIME type; a result of -1 adds nothing here.
        int p = CoroutineHelper.typeFromMimeType(list != null && !list.isEmpty() ? (String) list.get(0) : null);
        if (p != -1) {
            createExtractor(p, arrayList);
        }
        int q = CoroutineHelper.typeFromUri(uri);
        // Skipped when it equals p, so the same type isn't added twice.
        if (q != -1 && q != p) {
            createExtractor(q, arrayList);
        }
        for (int i2 : iArr) {
            // Types already added from the header or the URI are skipped here.
            if (i2 != p && i2 != q) {
                createExtractor(i2, arrayList);
            }
        }
        return (Extractor[]) arrayList.toArray(new Extractor[0]);
    }

    /**
     * Appends the extractors for one type number to the list. Most types add one, type 8 adds two,
     * and type 13, unknown numbers and type 15 when its hub returns null add none.
     */
    public final void createExtractor(int type, ArrayList extractors) {
        Extractor extractor;
        switch (type) {
            case 0:
                extractor = new Ac3Extractor();
                break;
            case 1:
                extractor = new Ac4Extractor();
                break;
            case 2:
                extractor = new AdtsExtractor(0);
                break;
            case 3:
                extractor = new AmrExtractor();
                break;
            case 4:
                // If the MP4_FACTORY hub yields no extractor, a FlacExtractor is added in its
                // place.
                Extractor newExtractor = MP4_FACTORY.newExtractor(new Object[]{0});
                if (newExtractor != null) {
                    extractors.add(newExtractor);
                    return;
                } else {
                    extractors.add(new FlacExtractor());
                    return;
                }
            case 5:
                extractor = new FlvExtractor();
                break;
            case 6:
                Object matroskaFactory = MatroskaExtractor.FACTORY;
                ProviderUtils providerUtils = this.timestampAdjuster;
                int i = 0;
                // With seeking off, MatroskaExtractor gets 2 instead of 0.
                if (!this.enableSeeking) {
                    i = 2;
                }
                extractor = new MatroskaExtractor(providerUtils, i);
                break;
            case 7:
                extractor = new Mp3Extractor(0);
                break;
            case 8:
                Object mp4Factory = FragmentedMp4Extractor.FACTORY;
                ProviderUtils providerUtils2 = this.timestampAdjuster;
                // Type 8 adds both a FragmentedMp4Extractor and an Mp4Extractor; with seeking off
                // they get 32 and 16 respectively.
                int i2 = this.enableSeeking ? 0 : 32;
                ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
                ImmutableList emptyList = ImmutableList.INSTANCE;
                extractors.add(new FragmentedMp4Extractor(providerUtils2, i2, null, emptyList, null));
                ProviderUtils providerUtils3 = this.timestampAdjuster;
                int i3 = this.enableSeeking ? 0 : 16;
                extractors.add(new Mp4Extractor(providerUtils3, 0 | i3));
                return;
            case 9:
                extractor = new BitstreamExtractor();
                break;
            case 10:
                extractor = new PsExtractor();
                break;
            case 11:
                // Filled with the empty list only on the first call, so every later TS extractor
                // reuses the same list.
                if (this.sequenceOffset == null) {
                    ImmutableListIterator emptyIterator2 = ImmutableList.EMPTY_ITERATOR;
                    this.sequenceOffset = ImmutableList.INSTANCE;
                }
                // The second argument is 1 when seeking is off and 0 otherwise.
                extractors.add(new TsExtractor(1, this.enableSeeking ? 0 : 1, this.timestampAdjuster, new TimestampAdjuster(0L), new FontResult(0, this.sequenceOffset)));
                return;
            case 12:
                WavExtractor wavExtractor = new WavExtractor();
                // Sets the state to 0 and the size and position fields to -1 before the extractor
                // is handed out.
                wavExtractor.state = 0;
                wavExtractor.rf64SampleDataSize = -1L;
                wavExtractor.dataStartPosition = -1;
                wavExtractor.dataEndPosition = -1L;
                extractor = wavExtractor;
                break;
            case 13:
            default:
                return;
            case 14:
                extractor = new ExtractorWrapper(this.flags);
                break;
            case 15:
                // Unlike type 4, a null result here adds no extractor at all.
                Extractor newExtractor2 = FLAC_FACTORY.newExtractor(new Object[0]);
                if (newExtractor2 != null) {
                    extractors.add(newExtractor2);
                    return;
                }
                return;
            case 16:
                // Passes 1 when seeking is off, else 0.
                extractor = new AviExtractor(!this.enableSeeking ? 1 : 0, this.timestampAdjuster);
                break;
            case 17:
                extractor = new ImageExtractor(1);
                break;
            case 18:
                extractor = new StillImageExtractor(1);
                break;
            case 19:
                extractor = new ImageExtractor(0);
                break;
            case 20:
                extractor = new HeifExtractor(this.mode);
                break;
            case 21:
                extractor = new StillImageExtractor(0);
                break;
        }
        extractors.add(extractor);
    }
}
