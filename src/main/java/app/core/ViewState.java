/*
 * Holds a view together with its player supplier and guide handler, the armed and dragging flags,
 * and a DelayedTask2 built in mode 22 around this state.
 */
package app.core;

import android.view.View;

public final class ViewState
{
	public final View view;
	public final PlayerSupplier listener;
	public final GuideHandler callback;

	public final DelayedTask2 pendingAction;

	public boolean armed;
	public boolean dragging;

	public ViewState(View v, PlayerSupplier l, GuideHandler c)
	{
		this.view = v;
		this.listener = l;
		this.callback = c;
		this.pendingAction = new DelayedTask2(22, this);
	}
}
