/*
 * Tracks source ids for channel loads and, in its other form, filters maps against key sets; a
 * static helper builds a rotation matrix. The two constructors give first, second, third and flag
 * different types, so each method works only with the form it casts to. addSource, removeById and
 * removeUnused need the no-argument form, and filterMap needs the masked one.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import androidx.media3.common.util.Assertions;
import com.google.common.base.Preconditions;

public final class SessionStore3 {
    public final Object first;
    public Object second;
    public final Object third;
    public boolean flag;

    /**
     * Sets {@code rotationMatrix} to the identity with its x/z block taken from elements 10 and 8 of
     * {@code direction}, normalized by their length.
     */
    public static void setRotationMatrix(float[] rotationMatrix, float[] direction) {
        Matrix.setIdentityM(rotationMatrix, /* smOffset= */ 0);
        // With direction[10] 3 and direction[8] 4 the norm is 5, giving entries 0.6, 0.8, -0.8 and
        // 0.6. If both are 0, every entry written is NaN.
        float normOfUpXZ = (float) Math.sqrt(direction[10] * direction[10] + direction[8] * direction[8]);

        rotationMatrix[0] = direction[10] / normOfUpXZ;
        rotationMatrix[2] = direction[8] / normOfUpXZ;
        rotationMatrix[8] = -direction[8] / normOfUpXZ;
        rotationMatrix[10] = direction[10] / normOfUpXZ;
    }

    public List removeUnused(boolean calc) {
        LinkedHashSet keep = (LinkedHashSet) third;
        ArrayList remove = new ArrayList();
        for (Object s : keep) {
            String source = (String) s;
            // A source is dropped when no running load maps to it; with flag set, nothing is
            // dropped.
            if (!flag && !((HashMap) second).values().contains(source)) {
                remove.add(s);
            }
        }
        // Removal runs after the loop because removing from the set while iterating it would
        // throw.
        keep.removeAll(CollectionsKt.toSet(remove));
        // calc only decides whether the caller sees the removed ids; third is pruned either way.
        return calc ? remove : EmptyList.INSTANCE;
    }

    public List removeById(int id, boolean calc) {
        HashMap map = (HashMap) second;
        // An unknown id leaves third untouched and returns an empty list.
        if (map.remove(id) == null) {
            return EmptyList.INSTANCE;
        }
        return removeUnused(calc);
    }

    public LinkedHashMap filterMap(Map map) {
        Map base = (Map) first;
        // With flag set, only entries whose key is in third survive; otherwise entries whose key
        // is in second are removed. In both cases base entries are added last and win on duplicate
        // keys: map {a=1, b=2}, base {a=9} and third {a} give {a=9}.
        if (flag) {
            LinkedHashMap filtered = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                if (((Set) third).contains(key)) {
                    filtered.put(entry.getKey(), entry.getValue());
                }
            }
            return new LinkedHashMap(MapsKt.plus(filtered, base));
        }
        Set excluded = (Set) second;
        Map remaining = MapsKt.minus(map, excluded);
        return new LinkedHashMap(MapsKt.plus(remaining, base));
    }

    public boolean addSource(String id) {
        LinkedHashSet set = (LinkedHashSet) first;
        Intrinsics.checkNotNullParameter(id, "sourceId");
        // Blank ids and ids already loading return false. An id that a running load already uses,
        // or any id while flag is set, is queued in third and also returns false. Only a newly
        // added id returns true.
        if (!StringsKt.isBlank(id)) {
            if (set.contains(id)) return false;
            if (flag || ((HashMap) second).values().contains(id)) {
                ((LinkedHashSet) third).add(id);
                return false;
            }
            set.add(id);
            return true;
        }
        return false;
    }

    /**
     * The channel-load form: the sources being loaded (first), the running loads by request id
     * (second) and the sources waiting for a refresh (third), as addSource and removeUnused use them.
     */
    public SessionStore3() {
        first = new LinkedHashSet();
        second = new HashMap();
        third = new LinkedHashSet();
    }

    public SessionStore3(Map map, Set set, Set set2, int mask) {
        Set set3 = EmptySet.INSTANCE;
        // Mask bit 2 replaces set and bit 8 replaces set2 with the empty set. Bit 4 clears flag, which
        // makes filterMap drop excluded keys instead of keeping listed ones.
        if ((mask & 2) != 0) {
            set = set3;
        }
        if ((mask & 8) != 0) {
            set2 = set3;
        }
        // The null checks run after the mask is applied, so a null set2 passes when bit 8 replaced
        // it; set itself is never checked.
        Intrinsics.checkNotNullParameter(map, "set");
        Intrinsics.checkNotNullParameter(set2, "kept");
        boolean save = (mask & 4) == 0;
        this.first = map;
        this.second = set;
        this.flag = save;
        this.third = set2;
    }

}
