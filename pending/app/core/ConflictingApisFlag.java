/*
 * Holds one boolean config flag built from the shared flag config, defaulting to false.
 */
package app.core;

public final class ConflictingApisFlag implements Marker5 {
    public static final ConfigFlag removeConflictingApisFlag = ServerTokenFlags.flagConfig.booleanFlag("measurement.remove_conflicting_first_party_apis.dev", false);
}
