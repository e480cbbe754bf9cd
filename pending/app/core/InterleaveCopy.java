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
 * Bouncy Castle's bit interleaving step (Interleave.expand64To128) as the app carries it: a copy of
 * library code that stays in pending/ and is not built.
 */
public final class InterleaveCopy {

    private InterleaveCopy() {
    }

    /**
     * Five permuteStep passes spread the bits of value. out[index] keeps the bits under the
     * alternating mask, and out[index + 1] keeps the same bits after a one-bit left shift. out
     * must have room at index + 1.
     */
    public static void spreadBits(int index, long value, long[] out) {
        long spread = BitUtils.permuteStep(1,
                BitUtils.permuteStep(2, BitUtils.permuteStep(4, BitUtils.permuteStep(8, BitUtils.permuteStep(16, value, 4294901760L), 280375465148160L), 67555025218437360L),
                        868082074056920076L), 2459565876494606882L);
        out[index] = spread & 0xaaaaaaaaaaaaaaaaL;
        out[index + 1] = spread << 1 & 0xaaaaaaaaaaaaaaaaL;
    }

}
