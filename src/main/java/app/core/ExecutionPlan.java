/*
 * Value object pairing a token with an ordered list of phases, with equality, hashing and text
 * form based on both.
 */
package app.core;

import java.util.ArrayList;

public final class ExecutionPlan {
    public final ArrayList phases;
    public final String token;

    public ExecutionPlan(String token, ArrayList arrayList) {
        this.token = token;
        this.phases = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // The token must be non-null, since its equals is called directly; phases are compared
            // in list order.
            return (obj instanceof ExecutionPlan) && this.token.equals(((ExecutionPlan) obj).token) && this.phases.equals(((ExecutionPlan) obj).phases);
        }
        return true;
    }

    public final int hashCode() {
        // For example, token "a" (hash 97) with an empty list (hash 1) gives 1 + 97 × 31 = 3008.
        return this.phases.hashCode() + (this.token.hashCode() * 31);
    }

    public final String toString() {
        return "Plan(token=" + this.token + ", phases=" + this.phases + ')';
    }
}
