/*
 * Holds one of two shapes in the same two fields. Built from a channel list, target maps each
 * channel id to its 1-based position, pattern is the list of ids, and indexOf reads the map. Built
 * from a MediaCodec.CryptoInfo, target is that info, pattern is a new pattern object, and
 * applyPattern uses both. Each method casts the fields, so it only works on an instance built the
 * matching way.
 */
package app.core;

import android.media.MediaCodec;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CryptoPatternHolder {

    public final Object target;
    public final Object pattern;

    public CryptoPatternHolder(List list) {
        // Capacity of twice the channel count keeps the map from resizing under the default load
        // factor.
        target = new HashMap(list.size() * 2);
        ArrayList list2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            list2.add(((Channel) iterator.next()).getId());
        }
        pattern = list2;
        Iterator iterator2 = list.iterator();
        int i = 0;
        while (iterator2.hasNext()) {
            Object next = iterator2.next();
            int i2 = i + 1;
            // Guards against the int index overflowing, as Kotlin's indexed iteration does.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Channel channel = (Channel) next;
            // Positions are stored 1-based so that 0 can mean "not found".
            ((HashMap) target).putIfAbsent(channel.getId(), i2);
            i = i2;
        }
    }

    /**
     * Sets the encrypt and skip block counts on the pattern, then attaches the pattern to the
     * CryptoInfo.
     */
    public static void applyPattern(CryptoPatternHolder holder, int encryptBlocks, int skipBlocks) {
        ((MediaCodec.CryptoInfo.Pattern) holder.pattern).set(encryptBlocks, skipBlocks);
        ((MediaCodec.CryptoInfo) holder.target).setPattern((MediaCodec.CryptoInfo.Pattern) holder.pattern);
    }

    public final int indexOf(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Integer num = (Integer) ((HashMap) target).get(id);
        // An unknown id returns 0, which never collides with a stored position.
        return num != null ? num.intValue() : 0;
    }

    /** A channel's number in the list (indexOf), as the guide views read it. */
    public final int numberOf(String id) {
        return indexOf(id);
    }

    public CryptoPatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.target = cryptoInfo;
        pattern = Executors2.newPattern();
    }
}
