/*
 * Converts a downloaded programme-guide stream into a sorted list for one channel. The constructor
 * keeps the channel, the time window and the progress callback, and sets mode 0. In mode 0,
 * convert wraps the stream in a LineReader and builds a normalised-name index of the channel's EPG
 * id. It then has EpgParsingUtils.parseProgrammes collect matching programmes into a list and
 * returns that list sorted. Any other mode returns Unit.INSTANCE.
 */
package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class ResultTransformer implements Converter {
    public final int mode;
    public final Object source;
    public final long startOffset;
    public final long endOffset;
    public final Object helper;

    // Wraps the downloaded stream, parses the programmes for the channel and sorts the result.
    public ResultTransformer(Channel channel, long day, long nowMillis, ResultTask callback) {
        this.mode = 0;
        this.source = channel;
        this.startOffset = day;
        this.endOffset = nowMillis;
        // The callback must also be a ReflectiveFunction, or this cast throws ClassCastException.
        this.helper = (ReflectiveFunction) callback;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.mode) {
            case 0: {
                Channel channel = (Channel) this.source;
                ReflectiveFunction cb = (ReflectiveFunction) this.helper;
                InputStream inputStream = (InputStream) obj;
                // A null stream throws here, before any parsing.
                Intrinsics.checkNotNullParameter(inputStream, "input");
                LineReader gzipInputStream = new LineReader(inputStream, (ResultTask) cb);
                Regex renditionInfo = EpgParsingUtils.qualityPattern;
                // The id filter holds only this channel's EPG id.
                Set setOf = SetsKt.setOf(channel.getEpgId());
                String epgId = channel.getEpgId();
                String name = channel.getName();
                Iterable listOf = CollectionsKt.listOf(new Pair(epgId, name));
                ArrayList arrayList = new ArrayList();
                for (Object next : listOf) {
                    // A blank EPG id, such as "  ", drops the only pair, which leaves every later
                    // map empty.
                    if (!StringsKt.isBlank((CharSequence) ((Pair) next).getFirst())) {
                        arrayList.add(next);
                    }
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Object pi2 : arrayList) {
                    Pair pair = (Pair) pi2;
                    Regex renditionInfo1 = EpgParsingUtils.qualityPattern;
                    // Groups ids under the normalised channel name, so names that normalise the
                    // same share one list.
                    String nameKey = EpgParsingUtils.normalizeTitle((String) pair.getSecond());
                    Object obtain = linkedHashMap.get(nameKey);
                    if (obtain == null) {
                        obtain = new ArrayList();
                        linkedHashMap.put(nameKey, obtain);
                    }
                    ((List) obtain).add((String) pair.getFirst());
                }
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                Iterator it2 = linkedHashMap.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    // Names that normalise to an empty string are left out of the index.
                    if (((String) entry.getKey()).length() > 0) {
                        linkedHashMap2.put(entry.getKey(), entry.getValue());
                    }
                }
                // mapCapacity sizes the map for the known entry count, and toList turns each id
                // list into a separate read-only copy.
                Map linkedHashMap3 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap2.size()));
                Iterator it3 = linkedHashMap2.entrySet().iterator();
                while (it3.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it3.next();
                    linkedHashMap3.put(entry2.getKey(), CollectionsKt.toList((Iterable) entry2.getValue()));
                }
                // Holds the parsed results; the parser reaches it only through the holder's sink
                // field.
                ArrayList arrayList2 = new ArrayList();
                ByteCounter byteCounterInputStream = new ByteCounter();
                HashMap hashMap = new HashMap();
                // The holder carries the index, the id filter, an empty lookup map, a byte counter
                // and the result list into the parser.
                ChannelTaskHolder channelTaskHolder = new ChannelTaskHolder();
                channelTaskHolder.index = linkedHashMap3;
                channelTaskHolder.filter = setOf;
                channelTaskHolder.lookup = hashMap;
                channelTaskHolder.source = byteCounterInputStream;
                channelTaskHolder.sink = arrayList2;
                // The window is the day and now values given to the constructor, stored as
                // startOffset and endOffset.
                EpgParsingUtils.parseProgrammes(gzipInputStream, this.startOffset, this.endOffset, channelTaskHolder);
                // Returns a new sorted list; the collected list is not reordered in place.
                return CollectionsKt.sortedWith(arrayList2, new Comparator2(27));
            }
        }
        return Unit.INSTANCE;
    }
}
