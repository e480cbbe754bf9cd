/*
 * Implements a three-argument function whose untyped arguments are cast according to type, and
 * each branch first rejects null arguments through Intrinsics. Channel sorting picks its ordering
 * from a mode string, the two fetch branches drain an InputStream fully into memory, and the log
 * branch routes to FileLogger by level. Any Throwable, including checked IOExceptions from reads,
 * leaves invoke unchanged through sneakyThrow.
 */
package app.core;

import bg.orbit.tv.OrbitApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.IndexedValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;

/**
 * One Function3 whose behaviour depends on type: 0 sorts channels, 1 and 2 read a stream into an
 * FetchedResponse, 3 logs, and any other type checks its arguments and does nothing.
 */
public final class ActionDispatcher implements Function3 {

    /**
     * Branch selector fixed at construction; no branch changes it, so one instance keeps the same
     * behaviour for its whole life.
     */
    public final int type;

    public ActionDispatcher(int i) {
        this.type = i;
    }

    /** Writes one log line (level, tag, message) when this is the log sink. */
    public final Object log(Object level, Object tag, Object message) {
        // Passes its arguments straight to invoke, so it logs only when type is 3; any other type
        // runs that type's branch instead.
        return invoke(level, tag, message);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            switch (this.type) {
                case 0:
                    // Arguments are cast before the null checks, so a wrong argument type fails
                    // with ClassCastException rather than at the named null check.
                    List<Channel> list = (List) obj;
                    String mode = (String) obj2;
                    List<String> recent = (List) obj3;
                    Intrinsics.checkNotNullParameter(list, "values");
                    Intrinsics.checkNotNullParameter(mode, "mode");
                    Intrinsics.checkNotNullParameter(recent, "recent");
                    List orders = SortOrders.ALL;
                    NaturalKeyBuilder keyBuilder = new NaturalKeyBuilder();
                    // The switch compares string hashes and then confirms with equals. An unknown
                    // mode, or one that only shares a hash, gets the input list itself back
                    // unsorted.
                    switch (mode.hashCode()) {
                        case -934918565:
                            if (mode.equals("recent")) {
                                // Maps each entry of recent to its position and hands the map to
                                // RecentOrder for the sort. If an entry repeats, its later
                                // position wins because put overwrites.
                                Iterable indexed = CollectionsKt.withIndex(recent);
                                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexed, 10));
                                // withIndex yields no collection size, so the size hint is 10
                                // whatever recent holds, and the map's initial capacity is never
                                // below 16.
                                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                                for (IndexedValue entry : (Iterable<IndexedValue>) indexed) {
                                    linkedHashMap.put(entry.getValue(), entry.getIndex());
                                }
                                return CollectionsKt.sortedWith(list, new RecentOrder(linkedHashMap));
                            }
                            return list;
                        case -748101438:
                            if (mode.equals("archive")) {
                                // archive sorts the channels directly with one comparator and
                                // builds no keys first.
                                return CollectionsKt.sortedWith(list, new SortComparator(23));
                            }
                            return list;
                        case 98629247:
                            if (mode.equals("group")) {
                                Iterable<Channel> iterable = list;
                                // Each channel is paired with natural sort keys for its group and
                                // its name, built once per channel instead of on every comparison.
                                // The sorted triples are then mapped back to channels.
                                ArrayList groupKeyed = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                for (Channel channel : iterable) {
                                    String group = channel.getGroup();
                                    // A null group or name fails here with an exception that
                                    // sneakyThrow passes out of invoke unchanged.
                                    Intrinsics.checkNotNullParameter(group, "p0");
                                    NaturalSortKey groupKey = keyBuilder.buildSortKey(group);
                                    String name = channel.getName();
                                    Intrinsics.checkNotNullParameter(name, "p0");
                                    groupKeyed.add(new Triple(channel, groupKey, keyBuilder.buildSortKey(name)));
                                }
                                Iterable groupSorted = CollectionsKt.sortedWith(groupKeyed, new FieldComparator(5, new SortComparator(21)));
                                ArrayList groupResult = new ArrayList(CollectionsKt.collectionSizeOrDefault(groupSorted, 10));
                                Iterator it = groupSorted.iterator();
                                while (it.hasNext()) {
                                    groupResult.add((Channel) ((Triple) it.next()).getFirst());
                                }
                                return groupResult;
                            }
                            return list;
                        case 1233394629:
                            if (mode.equals("name_desc")) {
                                Iterable<Channel> iterable2 = list;
                                // Uses the same build-keys-then-strip pattern as group but keys on
                                // the name only; name_asc differs only in the comparator that
                                // sorts the pairs.
                                ArrayList descKeyed = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                                for (Channel channel : iterable2) {
                                    String name = channel.getName();
                                    Intrinsics.checkNotNullParameter(name, "p0");
                                    descKeyed.add(new Pair(channel, keyBuilder.buildSortKey(name)));
                                }
                                Iterable descSorted = CollectionsKt.sortedWith(descKeyed, new SortComparator(24));
                                ArrayList descResult = new ArrayList(CollectionsKt.collectionSizeOrDefault(descSorted, 10));
                                Iterator it2 = descSorted.iterator();
                                while (it2.hasNext()) {
                                    descResult.add((Channel) ((Pair) it2.next()).getFirst());
                                }
                                return descResult;
                            }
                            return list;
                        case 1840899773:
                            if (mode.equals("name_asc")) {
                                Iterable<Channel> iterable3 = list;
                                ArrayList ascKeyed = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                                for (Channel channel : iterable3) {
                                    String name = channel.getName();
                                    Intrinsics.checkNotNullParameter(name, "p0");
                                    ascKeyed.add(new Pair(channel, keyBuilder.buildSortKey(name)));
                                }
                                Iterable ascSorted = CollectionsKt.sortedWith(ascKeyed, new SortComparator(22));
                                ArrayList ascResult = new ArrayList(CollectionsKt.collectionSizeOrDefault(ascSorted, 10));
                                Iterator it3 = ascSorted.iterator();
                                while (it3.hasNext()) {
                                    ascResult.add((Channel) ((Pair) it3.next()).getFirst());
                                }
                                return ascResult;
                            }
                            return list;
                        default:
                            return list;
                    }
                case 1:
                    InputStream inputStream = (InputStream) obj;
                    String finalUrl = (String) obj2;
                    // The int argument goes first into FetchedResponse, ahead of the URL and the
                    // bytes.
                    int intValue = ((Integer) obj3).intValue();
                    Intrinsics.checkNotNullParameter(inputStream, "input");
                    Intrinsics.checkNotNullParameter(finalUrl, "finalUrl");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bArr = new byte[16384];
                    // Reads 16384-byte chunks until read returns a negative count, and a
                    // zero-length read just loops again. For example, a 40000-byte body could
                    // arrive as 16384, 16384 and 7232 bytes.
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read >= 0) {
                            byteArrayOutputStream.write(bArr, 0, read);
                        } else {
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                            return new FetchedResponse(intValue, finalUrl, byteArray);
                        }
                    }
                case 2:
                    InputStream inputStream2 = (InputStream) obj;
                    String finalUrl2 = (String) obj2;
                    int intValue2 = ((Integer) obj3).intValue();
                    Intrinsics.checkNotNullParameter(inputStream2, "input");
                    Intrinsics.checkNotNullParameter(finalUrl2, "finalUrl");
                    // Builds the same result as type 1, but reads the stream with Kotlin's
                    // readBytes in a single call.
                    byte[] bArr2 = ByteStreamsKt.readBytes(inputStream2);
                    return new FetchedResponse(intValue2, finalUrl2, bArr2);
                case 3:
                    String level = (String) obj;
                    String tag = (String) obj2;
                    String message = (String) obj3;
                    int flags = OrbitApplication.NO_FLAGS;
                    Intrinsics.checkNotNullParameter(level, "level");
                    Intrinsics.checkNotNullParameter(tag, "tag");
                    Intrinsics.checkNotNullParameter(message, "message");
                    // Level matching is exact and case-sensitive. W warns, E writes an E entry,
                    // and every other value, including lowercase w or e, is logged as info.
                    if (level.equals("W")) {
                        FileLogger.warn(tag, message, null);
                    } else if (level.equals("E")) {
                        FileLogger.write("E", tag, message, null);
                    } else {
                        FileLogger.info(tag, message);
                    }
                    return Unit.INSTANCE;
                default:
                    // Only checks that all three arguments are non-null strings, then returns
                    // Unit.
                    String first = (String) obj;
                    String second = (String) obj2;
                    String third = (String) obj3;
                    Intrinsics.checkNotNullParameter(first, "<unused var>");
                    Intrinsics.checkNotNullParameter(second, "<unused var>");
                    Intrinsics.checkNotNullParameter(third, "<unused var>");
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the stream reads without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw, and nothing is ever actually
        // returned.
        throw (T) thrown;
    }
}
