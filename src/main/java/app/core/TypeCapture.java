package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The generic type of a stored catalog list, List&lt;CatalogItem&gt;, for the JSON decoder; it is
 * captured from an anonymous subclass the way Gson's TypeToken subclasses capture theirs.
 */
public final class TypeCapture {
    public final Type b = new Captured<List<CatalogItem>>() { }.type();

    abstract static class Captured<T> {
        final Type type() {
            return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
    }
}
