package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three comparators chosen by id. Id 0 orders ProgrammeGroup by preferred titles, id 1 uses a
 * FieldComparator then label, and any other id orders ScriptValue.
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
            case 0: {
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
            case 1: {
                int iCompareNullable;
                String str = ((MutableValue) this.second).value;
                int iCompare = ((FieldComparator) this.first).compare(obj, obj2);
                if (iCompare != 0) {
                    iCompareNullable = iCompare;
                }
                else
                {
                    ListedTrack track = (ListedTrack) obj2;
                    // The arguments are swapped here, so on a tie a track whose label equals str
                    // sorts first. A null str never breaks the tie.
                    Boolean boolValueOf = Boolean.valueOf(str != null && Intrinsics.areEqual(track.label, str));
                    ListedTrack track2 = (ListedTrack) obj;
                    iCompareNullable = MiscUtils.compareNullable(boolValueOf, Boolean.valueOf(str == null ? false : Intrinsics.areEqual(track2.label, str)));
                }
                return iCompareNullable;
            }
            default: {
                int iTruncateTowardZero;
                ScriptValue scriptValue = (ScriptValue) obj;
                boolean z = scriptValue instanceof NullValue;
                ScriptValue scriptValue2 = (ScriptValue) obj2;
                // null values sort last
                if (z) {
                    if (!(scriptValue2 instanceof NullValue)) {
                        return 1;
                    }
                    return 0;
                }
                if (scriptValue2 instanceof NullValue) {
                    return -1;
                }
                // A null evaluator falls back to the natural sortKey order.
                ScriptEvaluator comparator = (ScriptEvaluator) this.first;
                if (comparator != null) {
                    RuntimeContext c = (RuntimeContext) this.second;
                    // The result is truncated toward zero, so 0.7 counts as equal and -1.5 becomes
                    // -1.
                    iTruncateTowardZero = (int) MiscUtils.truncateTowardZero(comparator.evaluate(c, Arrays.asList(scriptValue, scriptValue2)).toDouble());
                }
                else
                {
                    iTruncateTowardZero = scriptValue.sortKey().compareTo(scriptValue2.sortKey());
                }
                return iTruncateTowardZero;
            }
        }
    }
}
