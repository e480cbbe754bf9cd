package app.core;

public interface Loader {
    /**
     * Returns the {@link DataSource} of this loader.
     */
    DataSource load();
}
