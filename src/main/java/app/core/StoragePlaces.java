/*
 * Derives names of the form storage-places.enc.<kind>-<n> from a directory listing. One method
 * gives the next free unreadable name, the other lists the existing unreadable names sorted by
 * Comparator2(22).
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class StoragePlaces {

  /**
   * Collects the number after the last '-' of every name that starts with any of the three
   * prefixes, and ignores non-numeric suffixes. It takes the largest and adds one: "…restored-4"
   * and "…unreadable-2" give unreadable-5, and no match gives unreadable-1.
   */
  public static String nextUnreadableName(List<String> dir) {
    String str;
    List<String> suffixes = CollectionsKt.listOf(new String[]{"unreadable", "restored", "superseded"});
    ArrayList arrayList = new ArrayList();
    for (String it : dir) {
        Iterator<String> it2 = suffixes.iterator();
        while (true) {
            if (!it2.hasNext()) {
                str = null;
                break;
            }
            str = it2.next();
            if (StringsKt.startsWith(it, "storage-places.enc." + str + "-", false)) {
                break;
            }
        }
        Long n10 = null;
        if (str != null) {
            n10 = StringsKt.toLongOrNull(StringsKt.substringAfterLast(it, '-', it));
        }
        if (n10 != null) {
            arrayList.add(n10);
        }
    }
    Comparable max = null;
    Iterator it3 = arrayList.iterator();
    if (it3.hasNext()) {
        Comparable comparable = (Comparable) it3.next();
        // Finds the maximum by restarting the outer loop each time a larger value appears, so the
        // next candidate becomes the new max.
        search:
        while (true) {
            max = comparable;
            while (it3.hasNext()) {
                comparable = (Comparable) it3.next();
                if (max.compareTo(comparable) < 0) {
                    continue search;
                }
            }
            break;
        }
    }
    Long last = (Long) max;
    return "storage-places.enc.unreadable-" + ((last != null ? last.longValue() : 0L) + 1L);
  }

    /**
     * Keeps only unreadable names that end in a number and pairs each one with that number. It
     * sorts the pairs with Comparator2(22) and returns the names in that order.
     */
    public static ArrayList sortedUnreadableNames(List<String> list) {
      ArrayList pairs = new ArrayList();
      for (String str : list) {
          Pair pair = null;
          if (StringsKt.startsWith(str, "storage-places.enc.unreadable-", false)) {
              Number n10 = StringsKt.toLongOrNull(StringsKt.substringAfterLast(str, '-', str));
              if (n10 != null) {
                  pair = new Pair(Long.valueOf(n10.longValue()), str);
              }
          }
          if (pair != null) {
              pairs.add(pair);
          }
      }
      Iterable sorted = CollectionsKt.sortedWith(pairs, new Comparator2(22));
      ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
      for (Pair pair : (Iterable<Pair>) sorted) {
          arrayList2.add((String) pair.getSecond());
      }
      return arrayList2;
  }
}
