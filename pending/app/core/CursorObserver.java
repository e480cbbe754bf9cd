/*
 * Listens for content changes and, on each notice, requeries the holder's cursor when auto-requery
 * is on, storing the requery result as the holder's data-valid flag.
 */
package app.core;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

public final class CursorObserver extends ContentObserver {
  public final CursorRowsAdapter holder;

  public CursorObserver(CursorRowsAdapter holder) {
    // The no-argument Handler binds to the constructing thread's looper, so that thread must have
    // one and change callbacks run on it.
    super(new Handler());
    this.holder = holder;
  }

  @Override
  public boolean deliverSelfNotifications() {
    return true;
  }

  @Override
  public void onChange(boolean selfChange) {
    // The holder must also be a CursorAdapterBase, or this cast throws ClassCastException.
    CursorAdapterBase state = (CursorAdapterBase) this.holder;
    if (state.autoRequery) {
      Cursor cursor = state.cursor;
      // A null or closed cursor is skipped, leaving dataValid unchanged.
      if ((cursor != null) && !cursor.isClosed()) {
        state.dataValid = state.cursor.requery();
      }
    }
  }
}
