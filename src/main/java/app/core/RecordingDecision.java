/*
 * Three decisions in declaration order: SCHEDULE, REFUSE and SKIP.
 */
package app.core;

public enum RecordingDecision {
    SCHEDULE,
    REFUSE,
    SKIP;
}
