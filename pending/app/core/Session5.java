/*
 * Contract for a copyable, closable session that reads from a BufferedExtractorInput, reporting a
 * boolean per read, and applies itself to an ExtractorOutput.
 */
package app.core;

import java.io.IOException;

public interface Session5 {
    Session5 copy();

    void apply(ExtractorOutput extractorOutput);

    void close();

    boolean isClosed();

    boolean isOpen();

    boolean readFrom(BufferedExtractorInput bufferedExtractorInput) throws IOException;
}
