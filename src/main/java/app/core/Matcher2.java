package app.core;

/**
 * Scores a candidate; a higher score sorts first (ComparatorAdapter).
 */
public interface Matcher2 {
    int matches(Object candidate);
}
