package app.core;

/**
 * Shared accessor for CallbackPayload.hasMore, the property a page loader reads to learn whether
 * a further page follows; the signature string names its boolean getter.
 */
public final class PagingConfig extends ReflectiveGetter {

    public static final PagingConfig HAS_NEXT_PAGE = new PagingConfig(CallbackPayload.class, "hasMore", "getHasMore()Z");

    @Override
    public final Object get(Object obj) {
        return Boolean.valueOf(((CallbackPayload) obj).hasMore);
    }

    public PagingConfig(Class clazz, String name, String signature) {
        super(clazz, name, signature);
    }
}
