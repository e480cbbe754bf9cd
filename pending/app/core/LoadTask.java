package app.core;

import java.io.IOException;
import java.util.Arrays;

import app.core.So;

/**
 * Loads data at a given {@link MediaRequestSpec} into a byte array that grows as needed.
 */
public final class LoadTask implements Loadable {

    public final MediaRequestSpec dataSource;

    /**
     * Only the first bytesRead bytes hold loaded data; the rest is spare capacity and may hold
     * bytes from an earlier load.
     */
    public byte[] data;

    public final CountingDataSource inputStream;

    /**
     * Creates an instance to load data from {@code dataSource}.
     *
     * @param dataSource The source from which to read.
     * @param dataSpec   The data to load.
     */
    public LoadTask(
            So dataSource,
            MediaRequestSpec dataSpec) {
        // The counter is advanced, but its value is not kept.
        SourceInfo2.idCounter.getAndIncrement();
        this.dataSource = dataSpec;
        this.inputStream = new CountingDataSource(dataSource);
    }

    // Loadable implementation

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public void load() throws IOException {
        // Resetting the count makes a repeated load write from offset 0 again.
        inputStream.bytesRead = 0;
        try {
            inputStream.open(dataSource);
            int result = 0;
            while (result != -1) {
                // Bytes read so far are also the next write offset.
                int sampleSize = (int) inputStream.bytesRead;
                if (data == null) {
                    // Grows from 1024 bytes by doubling when full: 1024, 2048, 4096.
                    data = new byte[1024];
                } else if (sampleSize == data.length) {
                    data = Arrays.copyOf(data, data.length * 2);
                }
                result = inputStream.read(data, sampleSize, data.length - sampleSize);
            }
        } finally {
            // Closed even if open or read throws.
            AppInitializer.closeQuietly(inputStream);
        }
    }
}
