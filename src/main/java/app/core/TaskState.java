/*
 * Lifecycle states of a task. DONE, FAILED and CANCELLED count as terminal, while QUEUED and
 * RUNNING do not.
 */
package app.core;

public enum TaskState
{
    QUEUED,
    RUNNING,
    DONE,
    FAILED,
    CANCELLED;

    public final boolean isTerminal() {
        return this == DONE || this == FAILED || this == CANCELLED;
    }
    
    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
}
