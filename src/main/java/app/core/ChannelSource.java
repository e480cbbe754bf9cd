/*
 * Immutable holder of a source's name, label, priority and tag set, all fixed at construction.
 */
package app.core;

import java.util.Set;

public final class ChannelSource {
    public final int priority;
    public final Set tags;
    public final String label;
    public final String name;

    public ChannelSource(String name, int priority, String label, Set tags) {
        this.priority = priority;
        this.name = name;
        this.label = label;
        this.tags = tags;
    }
}
