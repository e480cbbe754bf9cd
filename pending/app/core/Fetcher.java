/*
 * Contract reporting a count and opening content into a given byte sink.
 */
package app.core;

public interface Fetcher {

    int getCount();

    Marker20 open(ByteSink byteSink) throws ContentException;
}
