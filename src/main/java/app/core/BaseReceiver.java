/*
 * An abstract broadcast receiver base that adds only a zero flags constant.
 */
package app.core;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {

	public static final int NO_FLAGS = 0;
}
