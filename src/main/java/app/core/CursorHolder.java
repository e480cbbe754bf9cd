/*
 * Mutable box for one Android Cursor. The field is null until something assigns it.
 */
package app.core;

import android.database.Cursor;

public final class CursorHolder {

	public Cursor cursor;
}
