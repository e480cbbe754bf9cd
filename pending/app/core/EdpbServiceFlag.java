/*
 * Holds one boolean config flag under the key shown, defaulting to false.
 */
package app.core;

public final class EdpbServiceFlag implements Marker19 {
    public static final ConfigFlag edpbServiceFlag = ServerTokenFlags.flagConfig.defineBooleanFlag("measurement.edpb.service", false);
}
