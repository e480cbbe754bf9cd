/*
 * Mutable settings record: id, label, type set, priority, enabled switch, flags and mode.
 */
package app.core;

import java.util.EnumSet;
import java.util.UUID;

public final class ConfigOptions {
    public UUID uuid;
    public String label;
    public EnumSet types;
    public int priority;
    public boolean enabled;
    public int flags;
    public Session4 mode;
}
