/*
 * Decodes four bit flags from an int into booleans, with value equality and a readable string.
 */
package app.core;

public final class StepFlags {
    public final boolean late;
    public final boolean carry;
    public final boolean flag;
    public final boolean retry;

    /**
     * Each field is true when its bit is clear: for 5, which has bits 1 and 4 set, carry and retry
     * are false while flag and late are true; 0 makes all four true.
     */
    public StepFlags(int i) {
        this.carry = (i & 1) == 0;
        this.flag = (i & 2) == 0;
        this.retry = (i & 4) == 0;
        this.late = (i & 8) == 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepFlags)) {
            return false;
        }
        StepFlags stepFlags = (StepFlags) obj;
        if (this.carry != stepFlags.carry) {
            return false;
        }
        if (this.flag != stepFlags.flag) {
            return false;
        }
        if (this.retry != stepFlags.retry) {
            return false;
        }
        return this.late == stepFlags.late;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does, folded with 31 in the
        // order carry, flag, retry, late.
        return ((((((this.carry ? 1231 : 1237) * 31) + (this.flag ? 1231 : 1237)) * 31) + (this.retry ? 1231 : 1237)) * 31) + (this.late ? 1231 : 1237);
    }

    public final String toString() {
        return "Step(carry=" + this.carry + ", flag=" + this.flag + ", retry=" + this.retry + ", late=" + this.late + ')';
    }
}
