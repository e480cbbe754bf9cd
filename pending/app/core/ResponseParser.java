/*
 * Turns a Request into a Response and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface ResponseParser {
    Response parse(Request request) throws IOException;
}
