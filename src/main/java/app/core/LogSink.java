/*
 * A single callback that receives a key, a status, an optional error, payload bytes and an extras
 * map.
 */
package app.core;

import java.util.Map;

public interface LogSink {
   void write(String key, int status, Throwable error, byte[] data, Map extras);
}
