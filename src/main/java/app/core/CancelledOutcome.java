/*
 * One shared outcome value meaning cancelled: every instance compares equal, all hash to the same
 * constant, and each prints as Cancelled.
 */
package app.core;

public final class CancelledOutcome implements Outcome {
    public static final CancelledOutcome instance = new CancelledOutcome();

    public final boolean equals(Object obj) {
        if (this != obj && !(obj instanceof CancelledOutcome)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 575613933;
    }

    public final String toString() {
        return "Cancelled";
    }
}
