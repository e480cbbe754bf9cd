package app.core;

public interface ResultCallback3 {

  /**
   * This is the only method, so a lambda can implement the interface.
   */
  void onResult(PlayerState state);
}
