/*
 * Minimal writer contract: name sets a key and value writes a boolean, each returning a
 * ValueWriter so calls can chain.
 */
package app.core;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter name(String name) throws IOException;

    ValueWriter value(boolean value) throws IOException;
}
