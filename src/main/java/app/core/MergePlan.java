/*
 * Value object holding a storage state and two lists, merged and moved. Equality, hashing and the
 * string form all use all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class MergePlan {
    public final StorageState state;
    public final ArrayList merged;
    public final ArrayList moved;

    public MergePlan(StorageState state, ArrayList merged, ArrayList moved) {
        this.state = state;
        this.merged = merged;
        this.moved = moved;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof MergePlan) {
                MergePlan otherPlan = (MergePlan) other;
                // state must be non-null, since its equals is called directly; the lists are
                // compared element by element through ArrayList.equals.
                return this.state.equals(otherPlan.state) && this.merged.equals(otherPlan.merged) && this.moved.equals(otherPlan.moved);
            } else {
                return false;
            }
        }
    }

    public final int hashCode() {
        // Equals (state × 31 + merged) × 31 + moved, so equal plans hash alike.
        return this.moved.hashCode() + ((this.merged.hashCode() + (this.state.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Plan(state=" + this.state + ", merged=" + this.merged + ", moved=" + this.moved + ")";
    }
}
