/*
 * Reports duration, play state and position, seeks, and checks LoadingInfo support.
 */
package app.core;

public interface SeekableTimeline {

  long getDuration();

  boolean isPlaying();

  long getPosition();

  void setPosition(long position);

  boolean isSupported(LoadingInfo loadingInfo);
}
