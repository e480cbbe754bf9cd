/*
 * Merges the fields of two sources into one insertion-ordered, read-only map keyed by field
 * descriptor, then replays them to a handler registry. A repeated field collects all values from
 * both sources into one list. For any other field, a value from the second source replaces one
 * from the first. dispatch sends lists through dispatchAll and single values through dispatch.
 */
package app.core;

import java.util.Collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MetadataFieldMap extends EventSink {

    public final Map entries;

    public MetadataFieldMap(BitInterleaver first, BitInterleaver second) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        collect(linkedHashMap, first);
        collect(linkedHashMap, second);
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (((FieldEntry) entry.getKey()).repeated) {
                // Lists are frozen only after both sources are collected, because collect still
                // needs to append to them until then.
                entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
            }
        }
        this.entries = Collections.unmodifiableMap(linkedHashMap);
    }

    public static void collect(LinkedHashMap linkedHashMap, BitInterleaver source) {
        for (int i = 0; i < source.size(); i++) {
            FieldEntry fieldEntryFieldAt = source.fieldAt(i);
            // The existing value is looked up once and used only on the repeated path.
            Object obj = linkedHashMap.get(fieldEntryFieldAt);
            boolean repeated = fieldEntryFieldAt.repeated;
            Class cls = fieldEntryFieldAt.valueType;
            if (!repeated) {
                // put keeps the key's first position but takes the new value. If the first source
                // has x=1 and the second x=2, the map holds x=2 at x's original slot. A value that
                // is not of valueType throws ClassCastException.
                linkedHashMap.put(fieldEntryFieldAt, cls.cast(source.valueAt(i)));
            } else {
                List list = (List) obj;
                if (list == null) {
                    list = new ArrayList();
                    linkedHashMap.put(fieldEntryFieldAt, list);
                }
                // Values are appended in source order: all of the first source's occurrences, then
                // the second's.
                list.add(cls.cast(source.valueAt(i)));
            }
        }
    }

    @Override
    public final void dispatch(HandlerRegistry handlerRegistry, FieldParams params) {
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            FieldEntry fieldEntry = (FieldEntry) entry.getKey();
            Object value = entry.getValue();
            if (fieldEntry.repeated) {
                // Repeated keys always map to a list, created on first occurrence, so the cast and
                // the iterator cannot hit null.
                handlerRegistry.dispatchAll(fieldEntry, ((List) value).iterator(), params);
            } else {
                handlerRegistry.dispatch(fieldEntry, value, params);
            }
        }
    }

    @Override
    public final int count() {
        return this.entries.size();
    }

    @Override
    public final Set entries() {
        return this.entries.keySet();
    }
}
