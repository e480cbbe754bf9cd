/*
 * Value object for a sync conflict: a task id and title, the account, and the held tasks involved,
 * with equality and hashing over all four fields.
 */
package app.core;

import java.util.List;
import java.util.Objects;

public final class SyncConflict {
    public final String taskId;
    public final String title;
    public final StreamAccount account;
    public final List<HeldTask> holders;

    public SyncConflict(String taskId, String title, StreamAccount account, List holders) {
        this.taskId = taskId;
        this.title = title;
        this.account = account;
        this.holders = holders;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // taskId and title may be null and are compared with Objects.equals. This object's account
        // and holders must be non-null, or equals throws NullPointerException.
        return other instanceof SyncConflict && Objects.equals(this.taskId, ((SyncConflict) other).taskId) && Objects.equals(this.title, ((SyncConflict) other).title) && this.account.equals(((SyncConflict) other).account) && this.holders.equals(((SyncConflict) other).holders);
    }

    @Override
    public final int hashCode() {
        // hashCode tolerates a null taskId, as equals does.
        var result = DataHelpers.hashCombine(Objects.hashCode(this.taskId) * 31, 31, this.title);
        // Folds in the account and then the holders with multiplier 31, so both must be non-null
        // here too.
        result = (this.account.hashCode() + result) * 31;
        return this.holders.hashCode() + result;
    }

    public final String toString() {
        // The label starts from taskId, title and the account prefix. The account and the holders
        // list follow, and a closing parenthesis ends it.
        var sb = CommonUtils.buildLabel("Conflict(taskId=", this.taskId, ", title=", this.title, ", account=");
        sb.append(this.account);
        sb.append(", holders=");
        sb.append(this.holders);
        sb.append(")");
        return sb.toString();
    }
}
