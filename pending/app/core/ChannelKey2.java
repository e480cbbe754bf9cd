/*
 * Immutable key pairing a ClassPairKey with a boolean flag, with equality and hashing over both,
 * so it can be used as a hash-map key.
 */
package app.core;

public final class ChannelKey2 {
    public final ClassPairKey key;
    public final boolean flag;

    public ChannelKey2(ClassPairKey classPairKey, boolean z) {
        key = classPairKey;
        flag = z;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ChannelKey2) {
            ChannelKey2 channelKey = (ChannelKey2) object;
            return channelKey.key.equals(key) && channelKey.flag == flag;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The key's hash is mixed as (h ^ 1000003) * 1000003, then XORed with Boolean.hashCode,
        // which is 1231 for true and 1237 for false.
        return ((key.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(flag).hashCode();
    }
}
