package app.core;

import java.util.LinkedHashMap;

/**
 * Insertion-ordered map behind JSON objects. Unless built to allow them, null values are refused.
 */
public final class JsonMemberMap extends LinkedHashMap {
    public final boolean allowNullValues;

    public JsonMemberMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public final Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (value == null && !allowNullValues) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
