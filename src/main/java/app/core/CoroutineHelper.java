package app.core;

import android.net.Uri;
import android.os.Trace;

import androidx.media3.common.FileTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Static helpers: paged reading through a filter, the identity of a storage destination, file
 * types of media, trace sections and function arity checks.
 */
public final class CoroutineHelper {
    /** Rows asked of the store at a time while a filtered page is gathered. */
    public static final int BATCH = 80;

    private CoroutineHelper() {
    }

    /**
     * Reads rows from pager (offset, limit) a batch at a time and keeps what keep maps to a value
     * (null drops the row); the first skip kept values are passed over and at most take are
     * returned. check runs before each batch, so a cancelled caller stops between batches.
     */
    public static ArrayList iterate(int skip, int take, ResultTask check, Function2 pager, Converter keep) {
        ArrayList kept = new ArrayList();
        int skipped = 0;
        int offset = 0;
        while (kept.size() < take) {
            check.call();
            List batch = (List) pager.invoke(offset, BATCH);
            for (Object row : batch) {
                Object value = keep.convert(row);
                if (value == null) {
                    continue;
                }
                if (skipped < skip) {
                    skipped++;
                    continue;
                }
                kept.add(value);
                if (kept.size() >= take) {
                    break;
                }
            }
            if (batch.size() < BATCH) {
                break;
            }
            offset += batch.size();
        }
        return kept;
    }

    /** The same as iterate, under the history's name for it. */
    public static ArrayList loadPage(int skip, int take, ResultTask check, Function2 pager, Converter keep) {
        return iterate(skip, take, check, pager, keep);
    }

    /**
     * What makes two destinations the same place: the kind and the root with its trailing
     * separators dropped (case-blind for SMB, whose paths are), and the NFS server.
     */
    public static String keyOf(RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        String root = rootPath(destination);
        if (destination.getKind() == MediaSourceType.SMB) {
            root = root.replace('\\', '/').toLowerCase(Locale.ROOT);
        }
        NfsDestination nfs = destination.getNfs();
        String server = nfs != null ? nfs.getAddress() + ":" : "";
        return destination.getKind().name() + ":" + server + root;
    }

    /** The same as keyOf. */
    public static String destinationKey(RecordingDestination destination) {
        return keyOf(destination);
    }

    /** The same as keyOf. */
    public static String normalize(RecordingDestination destination) {
        return keyOf(destination);
    }

    /** The destination's root without trailing separators, "/" staying as it is. */
    public static String rootPath(RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        String root = destination.getRoot();
        int end = root.length();
        while (end > 1 && (root.charAt(end - 1) == '/' || root.charAt(end - 1) == '\\')) {
            end--;
        }
        return root.substring(0, end);
    }

    /** media3's file type for a Content-Type, -1 when none is known. */
    public static int typeFromMimeType(String mimeType) {
        return FileTypes.inferFileTypeFromMimeType(mimeType);
    }

    /** media3's file type for a URI's file name, -1 when none is known. */
    public static int typeFromUri(Uri uri) {
        return FileTypes.inferFileTypeFromUri(uri);
    }

    /** A list, an array or any other iterable as a list. */
    public static List asList(Object items) {
        if (items instanceof List) {
            return (List) items;
        }
        if (items instanceof Object[]) {
            return Arrays.asList((Object[]) items);
        }
        return CollectionsKt.toList((Iterable) items);
    }

    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void beginTrace(String name) {
        Trace.beginSection(name);
    }

    /** Fails unless block is a function of that many arguments. */
    public static Object checkArity(int arity, Object block) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, arity);
    }
}
