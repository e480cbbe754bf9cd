package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Orders ProgrammeGroup by preferred titles (the one comparator the app creates; the FieldComparator
 * and ScriptValue forms are kept in SortComparator2Unreached).
 */
public final class SortComparator2 implements Comparator {
    public final int id;
    public final Object first;
    public final Object second;

    public SortComparator2(int i, Object obj, Object obj2) {
        this.id = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.id) {
            default: {
                ArrayList arrayList = (ArrayList) this.second;
                ProgrammeGroup programmeGroup = (ProgrammeGroup) obj;
                List list = (List) this.first;
                // titles missing from the preferred list sort after it, in their original order
                int iIndexOf = list.indexOf(programmeGroup.title);
                // Example: with 3 preferred titles, an unlisted group at position 5 in the
                // original list gets key 8.
                Integer numIndexOf2 = iIndexOf < 0 ? Integer.valueOf(list.size() + arrayList.indexOf(programmeGroup)) : Integer.valueOf(iIndexOf);
                ProgrammeGroup programmeGroup2 = (ProgrammeGroup) obj2;
                int iIndexOf2 = list.indexOf(programmeGroup2.title);
                Integer numIndexOf3 = iIndexOf2 < 0 ? Integer.valueOf(list.size() + arrayList.indexOf(programmeGroup2)) : Integer.valueOf(iIndexOf2);
                return MiscUtils.compareNullable(numIndexOf2, numIndexOf3);
            }
        }
    }
}
