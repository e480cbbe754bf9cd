/*
 * Static helpers over CharSequenceSource: drop and take by count, a single-element-or-empty
 * source, a mapping wrapper, string joining and collecting into a list. drop and take reject
 * negative counts and treat zero specially. When the source is an IndexedSource they delegate to
 * it; otherwise they wrap it in a CountSequence whose last argument is 0 for drop and 1 for take.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public abstract class SequencesKt extends CommonUtils2 {

    public static CharSequenceSource drop(CharSequenceSource charSequenceSource, int n) {
        if (n < 0) {
            throw new IllegalArgumentException(CoreUtils.concatIntStrings(n, "Requested element count ", " is less than zero.").toString());
        }
        // Dropping zero elements returns the same source object.
        return n == 0 ? charSequenceSource : charSequenceSource instanceof IndexedSource ? ((IndexedSource) charSequenceSource).altSourceAt(n) : new CountSequence(charSequenceSource, n, 0);
    }

    public static final PairIterable wrapWithTransform(CharSequenceSource charSequenceSource, Converter converter) {
        return new PairIterable(charSequenceSource, new LambdaMapper(14), converter);
    }

   public static CharSequenceSource singleOrEmpty(Object obj, Converter callable) {
      // A null seed gives the empty sequence instead of a generator.
      return obj == null ? EmptySequence.INSTANCE : new GeneratorHolder(1, new ActionRunner3(6, obj), callable);
   }

    public static String joinToString(CharSequenceSource charSequenceSource, String charSequence, Converter converter, int i) {
        // When bit 2 of i is set the prefix is empty, otherwise it is " at ". When bit 32 is set
        // the converter is ignored.
        CharSequence charSequence2 = (i & 2) != 0 ? "" : " at ";
        Converter converter2 = (i & 32) != 0 ? null : converter;
        Intrinsics.checkNotNullParameter(charSequenceSource, "<this>");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(charSequence2);
        int i2 = 0;
        for (Iterator iterator = charSequenceSource.iterator(); iterator.hasNext();) {
            Object next = iterator.next();
            i2++;
            // The separator goes before every element except the first, so three elements produce
            // two separators.
            if (i2 > 1) {
                stringBuilder.append(charSequence);
            }
            StringsKt.appendElement(stringBuilder, next, converter2);
        }
        stringBuilder.append((CharSequence) "");
        return stringBuilder.toString();
    }

    public static CharSequenceSource take(CharSequenceSource charSequenceSource, int n) {
        if (n < 0) {
            throw new IllegalArgumentException(CoreUtils.concatIntStrings(n, "Requested element count ", " is less than zero.").toString());
        }
        // Taking zero elements returns the shared empty sequence without touching the source.
        return n == 0 ? EmptySequence.INSTANCE : charSequenceSource instanceof IndexedSource ? ((IndexedSource) charSequenceSource).sourceAt(n) : new CountSequence(charSequenceSource, n, 1);
    }

    public static List toList(CharSequenceSource charSequenceSource) {
        Intrinsics.checkNotNullParameter(charSequenceSource, "<this>");
        Iterator iterator = charSequenceSource.iterator();
        // An empty source gives EmptyList and a single element gives listOf. Only two or more
        // elements build an ArrayList.
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }
}
