/*
 * A Runnable that passes one playback event to the callbacks, chosen by kind: 0 starts, 1 stops,
 * and 2 or any other value completes.
 */
package app.core;

public final class DispatchTask14
  implements Runnable
{
  public final int kind;
  public final PlaybackCallbacks target;
  
  public DispatchTask14(final PlaybackCallbacks target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch (this.kind)
    {
    case 0:
      this.target.onStart3();
      return;
    case 1: 
      this.target.onStop();
      return;
    case 2: 
    default: 
      this.target.onComplete();
      return;
    }
  }
}
