package app.core;

/**
 * A named marker or request, told apart by kind; a store product query builds one with the
 * product id as its name.
 */
public final class PlaceholderTask {
    public String name;
    public int kind;

    public PlaceholderTask() {
    }

    public PlaceholderTask(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + this.name + ">";
    }
}
