package app.core;

import java.util.Arrays;

/**
 * SortComparator2's comparators that no code in the app creates (only id 0 is created): they
 * compare classes the app does not have, so they cannot compile and nothing could run them. Kept
 * here as written, out of the build.
 */
final class SortComparator2Unreached {
    int id;
    Object first;
    Object second;

    final int compare(Object obj, Object obj2) {
        switch (this.id) {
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
