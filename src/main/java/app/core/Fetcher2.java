/*
 * Reads one untyped value from a Reader3 and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface Fetcher2 {
    Object fetch(Reader3 reader3) throws IOException;
}
