/*
 * Interface exposing a duration, a position and a boolean next call, plus one shared
 * PlatformServices instance.
 */
package app.core;

public interface Chunk {

    public static final PlatformServices PLATFORM = new PlatformServices(10);

    long getDuration();

    long getPosition();

    boolean next();
}
