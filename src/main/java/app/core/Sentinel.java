package app.core;

/**
 * Empty marker interface that declares no members.
 */
public interface Sentinel {
}
