package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Guava's Lists helpers (transform, newArrayList, reverse) as the app carries them: a copy of
 * library code that stays in pending/ and is not built.
 */
public final class ListCopies {

    private ListCopies() {
    }

    /**
     * Picks the wrapper by whether list implements RandomAccess.
     */
    public static AbstractList transformList(List list, Mapper2 mapper) {
        return list instanceof RandomAccess ? new TransformedList(list, mapper) : new MappedList(list, mapper);
    }

    public static ArrayList newArrayList(Object... elements) {
        int length = elements.length;
        CommonUtils3.checkNonnegative(length, "arraySize");
        // Capacity is n + 5 + n / 10, e.g. 20 elements reserve 27 slots, and saturatedCast keeps
        // it within int range.
        int capacity = NumberUtils.saturatedCast(length + 5L + length / 10);
        ArrayList list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    /**
     * Reversing a ReversedList hands back its forward list instead of wrapping it again.
     */
    public static List reverseList(List list) {
        if (list instanceof ImmutableList) {
            return ((ImmutableList) list).reverse();
        }
        if (list instanceof ReversedList) {
            return ((ReversedList) list).forward;
        }
        if (list instanceof RandomAccess) {
            return new RandomAccessReversedList(list);
        }
        return new ReversedList(list);
    }

}
