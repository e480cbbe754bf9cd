/*
 * Keeps the name a PlaceholderTask had when this holder was built.
 */
package app.core;

public final class NameHolder {
    public final String name;

    public NameHolder(PlaceholderTask task) {
        this.name = task.name;
    }
}
