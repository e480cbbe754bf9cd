package app.core;

/**
 * Reads the premium status cached in preferences through the cache's seal: an absent, edited or
 * unreadable entry decodes to null.
 */
public final class SealedStatusCodec {
    public final CacheSeal seal;

    public SealedStatusCodec(CacheSeal seal) {
        this.seal = seal;
    }

    public Object decode(String key, String stored) {
        String json = stored == null ? null : this.seal.open(key, stored);
        if (json == null) {
            return null;
        }
        try {
            return Codec.MAPPER.fromJson(json, CachedStatus.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Object read(String key, String stored) {
        return decode(key, stored);
    }

    public String encode(String key, CachedStatus status) {
        return this.seal.seal(key, Codec.MAPPER.toJson(status));
    }
}
