/*
 * Linear search over the HwAccelMode entries for the first entry whose key equals the given one,
 * falling back to AUTO when nothing matches.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageLookup {
    public static HwAccelMode findByValue(String key) {
        EntryList entries = (EntryList) HwAccelMode.getEntries();
        EntryListIterator it = new EntryListIterator(0, entries);
        Object match;
        do {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
        } while (!Intrinsics.areEqual(((HwAccelMode) match).getKey(), key));
        HwAccelMode hwAccelModeE = (HwAccelMode) match;
        // Intrinsics.areEqual accepts nulls, so a null key matches only an entry whose key is also
        // null; an unknown key yields AUTO rather than null.
        return hwAccelModeE == null ? HwAccelMode.AUTO : hwAccelModeE;
    }
}
