package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * kotlinx.coroutines' CoroutineDispatcher key mapper (DispatchFunction3 kind 27, the converter of BaseDispatcher.Key), as the app carried it; the app uses the real kotlinx-coroutines, so this copy stays in pending/ and is not built.
 */
public final class KotlinxDispatcherKeyCopy {

    /** Kind 27 as it stood in DispatchFunction3. */
    Object case27(Object obj, Object obj2) {
        switch (0) {
            case 27:
                KeyedItem keyedItem = (KeyedItem) obj;
                if (keyedItem instanceof BaseDispatcher) {
                    // Items that are not a BaseDispatcher map to null.
                    return (BaseDispatcher) keyedItem;
                }
                return null;
        }
        return null;
    }
}
