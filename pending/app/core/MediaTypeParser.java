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
 * OkHttp's media type parser as the app carries it: a copy of library code that stays in
 * pending/ and is not built.
 */
public final class MediaTypeParser {

    private MediaTypeParser() {
    }

    /**
     * The type/subtype must start the string. Parameters then follow one after another, and any
     * text that does not match the parameter pattern throws IllegalArgumentException.
     */
    public static MediaTypeInfo parseMediaType(String value) {
        Intrinsics.checkNotNullParameter(value, "<this>");
        Matcher typeSubtype = MediaTypeInfo.TYPE_SUBTYPE.matcher(value);
        if (!typeSubtype.lookingAt()) {
            String message = "No subtype found for: \"" + value + "\"";
            throw new IllegalArgumentException(message.toString());
        }
        String type = typeSubtype.group(1);
        Intrinsics.checkNotNullExpressionValue(type, "typeSubtype.group(1)");
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        Intrinsics.checkNotNullExpressionValue(type.toLowerCase(locale), "this as java.lang.String).toLowerCase(locale)");
        String subtype = typeSubtype.group(2);
        Intrinsics.checkNotNullExpressionValue(subtype, "typeSubtype.group(2)");
        Intrinsics.checkNotNullExpressionValue(subtype.toLowerCase(locale), "this as java.lang.String).toLowerCase(locale)");
        ArrayList parameterNamesAndValues = new ArrayList<>();
        Matcher parameter = MediaTypeInfo.PARAMETER.matcher(value);
        int end = typeSubtype.end();
        while (end < value.length()) {
            parameter.region(end, value.length());
            if (!parameter.lookingAt()) {
                String rest = value.substring(end);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                String message = "Parameter is not formatted correctly: \"" + rest + "\" for: \"" + value + "\"";
                throw new IllegalArgumentException(message.toString());
            }
            String name = parameter.group(1);
            // A match without a name carries no parameter and is skipped.
            if (name == null) {
                end = parameter.end();
                continue;
            }
            String parameterValue = parameter.group(2);
            if (parameterValue == null) {
                parameterValue = parameter.group(3);
            } else if (StringsKt.startsWith(parameterValue, "'", false) && StringsKt.endsWith(parameterValue, "'", false) && parameterValue.length() > 2) {
                parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                Intrinsics.checkNotNullExpressionValue(parameterValue, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }
            parameterNamesAndValues.add(name);
            parameterNamesAndValues.add(parameterValue);
            end = parameter.end();
        }
        // Names and values alternate in the array, e.g. [charset, utf-8], and the full input
        // string is kept alongside them.
        return new MediaTypeInfo((String[]) parameterNamesAndValues.toArray(new String[0]), value);
    }

}
