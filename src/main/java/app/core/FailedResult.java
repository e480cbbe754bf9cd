/*
 * A failed purchase result as a value of an int code and a user-cancelled flag, with equality,
 * hash and text all based on both.
 */
package app.core;

public final class FailedResult extends PurchaseResult {

    public final int code;

    public final boolean userCancelled;

    public FailedResult(int i, boolean z) {
        this.code = i;
        this.userCancelled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FailedResult) && this.code == ((FailedResult) obj).code && this.userCancelled == ((FailedResult) obj).userCancelled;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the Boolean.hashCode values; code 2 with the user cancelling gives 62
        // + 1231 = 1293.
        return (this.code * 31) + (this.userCancelled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Produces text such as Failed(code=2, userCancelled=true).
        int i = this.code;
        boolean z = this.userCancelled;
        StringBuilder sb = new StringBuilder("Failed(code=");
        sb.append(i);
        sb.append(", userCancelled=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
