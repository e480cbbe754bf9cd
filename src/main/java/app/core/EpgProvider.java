package app.core;

/**
 * A memory cache that can report its size and be emptied (TrimCandidates, the cache registry).
 */
public interface EpgProvider {
    int currentSize();

    void trim(int level);
}
