package app.core;

import androidx.media3.datasource.DataSource;

public interface Loader {
    /**
     * Returns the {@link DataSource} of this loader.
     */
    DataSource load();
}
