package app.core;

/**
 * Media3's analytics report of a renderer slot's count, as it stood in EpisodeScrollTask's kind 0: a
 * copy of the library's code that stays out of the build with the other Media3 copies.
 */
public final class SlotCountReport implements Runnable {
  public final Object target;
  public final int index;
  public final boolean flag;

  public SlotCountReport(Object obj, int i, boolean z) {
    this.target = obj;
    this.index = i;
    this.flag = z;
  }

  @Override
  public final void run() {
        PlaybackHost host = (PlaybackHost) this.target;
        Transport2 transport2 = host.transport;
        DualSourceSlot[] all = host.slots;
        int i = this.index;
        DualSourceSlot slot = all[i];
        // The count is read when the task runs, not when it was posted.
        int count = slot.primary.getCount();
        SessionSnapshot state = transport2.currentSnapshot();
        transport2.dispatch(state, 1033, new ReplyAction(state, i, count, this.flag));
  }
}
