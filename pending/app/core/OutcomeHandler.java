/*
 * Converter that reports the result of an auth attempt back to a MediaServerController. Kind 0
 * treats the value as an AuthOutcome, and any other kind treats it as a Throwable. Both paths read
 * the controller's SOURCES flag. They then ask its RetryDeadline whether delayMs is still the
 * current token, and use that answer in reporting.
 */
package app.core;

import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OutcomeHandler implements Converter {

	public final int kind;
	public final MediaServerController owner;
	public final long delayMs;

	public OutcomeHandler(final MediaServerController owner, final long delayMs, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.delayMs = delayMs;
	}

	@Override
	public final Object convert(final Object value) {
		switch (kind) {
			case 0:
				return invoke((AuthOutcome) value);
			default:
				return invoke((Throwable) value);
		}
	}

	public final Unit invoke(final AuthOutcome outcome) {
		Intrinsics.checkNotNullParameter(outcome, "outcome");
		final MediaServerController owner = this.owner;

		boolean sourcesEnabled = (Boolean) owner.onFailure.get(NavSection.SOURCES);
		final RetryDeadline clock = owner.clock;
		final boolean state = clock.isCurrentToken(delayMs, sourcesEnabled);

		// The outcome is always handed on. The current-token flag tells the controller how to
		// treat it.
		owner.handleSaveResult(outcome, state, null, new ValueSupplier2(1));

		return Unit.INSTANCE;
	}

	public final Unit invoke(final Throwable error) {
		Intrinsics.checkNotNullParameter(error, "error");
		final MediaServerController owner = this.owner;
		final MainActivityCallback onSuccess = owner.onSuccess;
		final Activity activity = owner.activity;
		final String message = ErrorMessages.getErrorMessage(activity, error);
		// The error text goes to the onSuccess callback unconditionally, before the token check.
		onSuccess.accept(message);

		boolean sourcesEnabled = (Boolean) owner.onFailure.get(NavSection.SOURCES);
		final RetryDeadline clock = owner.clock;
		final boolean state = clock.isCurrentToken(delayMs, sourcesEnabled);

		// The prompt is shown only when the token is still current, so a stale failure reaches
		// only the callback above.
		if (state) {
			MediaServerController.showPrompt(owner, ErrorMessages.getErrorMessage(activity, error), 6);
		}

		return Unit.INSTANCE;
	}
}
