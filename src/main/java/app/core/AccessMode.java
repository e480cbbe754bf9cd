package app.core;

/**
 * What a storage place allows after a check: writing and reading, or only reading.
 */
public enum AccessMode {
    READ_WRITE,
    READ_ONLY
}
