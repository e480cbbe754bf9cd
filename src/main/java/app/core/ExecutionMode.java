/*
 * Chooses whether work runs synchronously or asynchronously.
 */
package app.core;

public enum ExecutionMode {
    Synchronously,
    Asynchronously;
}
