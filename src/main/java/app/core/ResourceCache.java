/*
 * Caches one converted value per owner together with the text it came from, under the object's
 * lock. A null text evicts the owner's entry, a different text is reconverted, and a failed or
 * null conversion returns null and leaves any older entry in place.
 */
package app.core;

import java.util.HashMap;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ResourceCache {

    public final HashMap entries;
    public final Converter loader;

    public ResourceCache(Converter loader) {
        this.loader = loader;
        this.entries = new HashMap();
    }

    public final synchronized Object get(String owner, String text) {
        Pair entry;
        if (text == null) {
            entries.remove(owner);
            return null;
        }
        entry = (Pair) entries.get(owner);
        // A cached value is only reused when it was made from the same text.
        if (entry != null && !Intrinsics.areEqual(entry.getFirst(), text)) {
            entry = null;
        }
        if (entry != null) {
            return entry.getSecond();
        }
        Object value;
        try {
            // The loader runs while the lock is held; any throwable it raises becomes a Result
            // failure and then null.
            value = loader.convert(text);
        } catch (Throwable e) {
            value = ResultKt.createFailure(e);
        }
        if (value instanceof kotlin.Result.Failure) {
            value = null;
        }
        if (value == null) {
            return null;
        }
        entries.put(owner, new Pair(text, value));
        return value;
    }
}
