/*
 * Holds a command filter, a Policy and two immutable lists, and builds shared defaults once at
 * class load. defaultFilter holds a SessionCommand for each code in SessionCommand.d.
 * defaultPolicy wraps a FlagSet of a SparseBooleanArray that marks each code in
 * PolicyCodes.DEFAULTS as true.
 */
package app.core;

import android.util.SparseBooleanArray;

import java.util.HashSet;

public final class TrackFilters {
    public static final Policy defaultPolicy;
    public static final TypeSet defaultFilter;
    public final TypeSet filter;
    public final Policy policy;
    public final ImmutableList startRange;
    public final ImmutableList endRange;

    public TrackFilters(TypeSet filter, Policy policy, ImmutableList startRange, ImmutableList endRange) {
        this.filter = filter;
        this.policy = policy;
        this.startRange = startRange;
        this.endRange = endRange;
    }

    static {
        HashSet commands = new HashSet();
        ArrayBackedList sessionCodes = SessionCommand.d;
        // Iterates by index up to the list's size field and unboxes each Integer code.
        for (int i = 0; i < sessionCodes.size; i++) {
            int intValue = (Integer) sessionCodes.get(i);
            commands.add(new SessionCommand(intValue));
        }
        defaultFilter = new TypeSet(commands);
        HashSet allCommands = new HashSet();
        ArrayBackedList extraCodes = SessionCommand.e;
        for (int i = 0; i < extraCodes.size; i++) {
            int intValue2 = (Integer) extraCodes.get(i);
            allCommands.add(new SessionCommand(intValue2));
        }
        // The d codes are added after the e codes, and the HashSet keeps at most one of any equal
        // pair.
        for (int i = 0; i < sessionCodes.size; i++) {
            int intValue3 = (Integer) sessionCodes.get(i);
            allCommands.add(new SessionCommand(intValue3));
        }
        new TypeSet(allCommands);
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        for (int intValue4 : PolicyCodes.DEFAULTS) {
            Preconditions.t(!false);
            // SparseBooleanArray.append is fastest when keys come in increasing order. Otherwise
            // it behaves like a normal put.
            sparseBooleanArray.append(intValue4, true);
        }
        Object empty = Policy.EMPTY;
        Preconditions.t(!false);
        defaultPolicy = new Policy(new FlagSet(sparseBooleanArray));
    }
}
