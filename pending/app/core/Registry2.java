package app.core;

import java.util.Objects;

public final class Registry2 {
    public static ServerType instance() {
        return ServerType.fallback();
    }

    /**
     * Returns the first kind whose key equals the given key, compared with Objects.equals, or null
     * if none matches.
     */
    public static ServerType findByKey(String key) {
        KindList kinds = (KindList) ServerType.all();
        KindIterator iterator = new KindIterator(0, kinds);
        while (iterator.hasNext()) {
            ServerType kind = (ServerType) iterator.next();
            if (Objects.equals(kind.key(), key)) {
                return kind;
            }
        }
        return null;
    }
}
