package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Surface;
import bg.orbit.tv.MainActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseCommonRegistrar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Media3's extractor factories for one format (kind 6, and any other kind), as they stood in
 * TaskRouter: a copy of the library's code that stays out of the build with the other Media3
 * copies.
 */
public final class FormatExtractorsFactory implements ExtractorFactory {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public FormatExtractorsFactory(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public ContainerExtractor[] createExtractors(Uri uri, Map map) {
        ContainerExtractor[] extractors;
        switch (type) {
            case 6:
                SourceFactory factory = (SourceFactory) arg1;
                StreamFormat format = (StreamFormat) arg2;
                // Exactly one extractor: a described one when the provider supports the format,
                // otherwise a wrapper around the format.
                extractors = new ContainerExtractor[]{factory.provider.isSupported(format) ? new DescribedExtractor(factory.provider.getInfo(format), null) : new ExtractorWrapper(format)};
                break;
            default:
                ProviderUtils provider = (ProviderUtils) arg1;
                StreamFormat sourceFormat = (StreamFormat) arg2;
                // Always one described extractor, built with the source format.
                extractors = (ContainerExtractor[]) new DescribedExtractor[]{new DescribedExtractor(provider.getInfo(sourceFormat), sourceFormat)};
        }

        return extractors;
    }
}
