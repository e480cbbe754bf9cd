/*
 * Single-method callback that receives a PlayerState through onResult.
 */
package app.core;

public interface PlayerStateListener {

  void onResult(PlayerState state);
}
