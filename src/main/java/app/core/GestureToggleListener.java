/*
 * Turns taps on a player container into player actions. When the media is seekable, a double tap
 * picks a seek direction from its horizontal position. A confirmed single tap toggles the
 * controls. Each chosen action is passed to the host's scrollPolicy.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class GestureToggleListener extends GestureDetector.SimpleOnGestureListener {
	public final NestedScrollHelper host;

	public GestureToggleListener(final NestedScrollHelper host) {
		this.host = host;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		final int width = this.host.container.getWidth();
		// With zero width the tap fraction cannot be computed, so the double tap is reported as
		// unhandled.
		if (width <= 0) {
			return false;
		}

		final float fractionX = event.getX() / (float)width;
		final PlaybackAbilities abilities = (PlaybackAbilities) this.host.onScrollEnd.call();
		PlayerAction action = PlayerAction.NONE;
		PlayerAction desired = action;
		// left third seeks back, right third seeks forward
		if (abilities.seekable) {
			if (fractionX < 0.33333334F) {
				desired = PlayerAction.SEEK_BACK;
			} else {
				desired = action;
				if (fractionX > 0.6666667F) {
					desired = PlayerAction.SEEK_FORWARD;
				}
			}
		}

		// A tap in the middle third, or any double tap on media that cannot seek, toggles the
		// controls instead; for example x = 450 on a 900-pixel view gives 0.5 and toggles.
		if (desired == PlayerAction.NONE) {
			desired = PlayerAction.TOGGLE_CONTROLS;
		}

		this.host.scrollPolicy.convert(desired);
		return true;
	}

	@Override
	public final boolean onDown(final MotionEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		// Returning true marks the down event as handled, and the event is otherwise ignored.
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		this.host.scrollPolicy.convert(PlayerAction.TOGGLE_CONTROLS);
		return true;
	}
}
