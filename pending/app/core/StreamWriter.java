/*
 * Declares one write step that outputs to a ZeroWriter and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface StreamWriter {
    void write(ZeroWriter writer) throws IOException;
}
