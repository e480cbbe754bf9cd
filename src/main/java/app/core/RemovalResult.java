package app.core;

/**
 * What removing a storage place would do: the place is gone (GoneAction), removal is refused
 * while a recording writes there (RefusedEmpty), or what it affects (ConfirmState).
 */
public interface RemovalResult {
}
