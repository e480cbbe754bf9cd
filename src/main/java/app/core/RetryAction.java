package app.core;

/**
 * What a pass over a recording rule does with one occurrence: schedule it, store it as refused
 * for an overlap, or skip it.
 */
public enum RetryAction {
    SCHEDULE,
    REFUSE,
    SKIP
}
