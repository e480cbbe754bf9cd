package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Firebase's heartbeat storage clean-up, as it stood in MappingFunction's kind 28: a copy of the
 * library's code that stays out of the build with the other Firebase copies.
 */
public final class HeartbeatPrefsCleanup {
    public static Object convert(Object obj) {
        switch (28) {
                // Each set-valued pref is cut down to today's day key, or removed if it lacks it.
                // The count key then holds how many sets were kept.
                case 28: {
                    MutablePrefs prefs = (MutablePrefs) obj;
                    MapKey key = HeartbeatStore.countKey;
                    long count = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                        if (entry.getValue() instanceof Set) {
                            MapKey key2 = (MapKey) entry.getKey();
                            Set set = (Set) ((Set) entry.getValue());
                            String today = HeartbeatStore.dayKey(System.currentTimeMillis());
                            if (set.contains(today)) {
                                Object[] elements = {today};
                                HashSet hashSet = new HashSet(1);
                                Object element = elements[0];
                                Objects.requireNonNull(element);
                                if (hashSet.add(element)) {
                                    // Stored as an unmodifiable one-element set holding only
                                    // today.
                                    prefs.set(key2, Collections.unmodifiableSet(hashSet));
                                    count++;
                                } else {
                                    throw new IllegalArgumentException("duplicate element: " + element);
                                }
                            } else {
                                prefs.remove(key2);
                            }
                        }
                    }
                    // Zero means no set contained today, so the count key is cleared rather than
                    // set to 0.
                    if (count == 0) {
                        prefs.remove(key);
                        return null;
                    }
                    prefs.set(key, Long.valueOf(count));
                    return null;
                }
            default:
                return null;
        }
    }
}
