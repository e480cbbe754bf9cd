/*
 * Exposes SourceKind lookups: instance gives the fallback kind, and findByKey scans all kinds in
 * order, returning the first with an equal key or null.
 */
package app.core;

import java.util.Objects;

public final class Registry2 {
    public static SourceKind instance() {
        return SourceKind.fallback();
    }

    public static SourceKind findByKey(String key) {
        KindList kinds = (KindList) SourceKind.all();
        KindIterator iterator = new KindIterator(0, kinds);
        while (iterator.hasNext()) {
            SourceKind kind = (SourceKind) iterator.next();
            if (Objects.equals(kind.key(), key)) {
                return kind;
            }
        }
        return null;
    }
}
