/*
 * Handles a completion callback in one of three ways chosen by kind. Kind 0 casts target to Xd and
 * stores a throwable derived from j(); kind 1 passes the cause to a Converter; any other kind
 * resumes a TM target with the outcome read from the job. k() returns true only for kind 0.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.core.LI0;
import app.core.SM;
import app.core.TM;
import app.core.VW0;
import app.core.WM;
import app.core.Xd;
import app.core.Yt;
import app.core.ml;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ResumeHandler extends SM
{
	public final int kind;
	public final Object target;

	@Override
	public final boolean k()
	{
		switch (kind)
		{
			case 0:  return true;
			case 1:  return false;
			default: return false;
		}
	}

	@Override
	public final void l(Throwable cause)
	{
		switch (kind)
		{
			case 0:
				{
					Xd cancellableContinuationImpl = (Xd) target;
					Throwable                  cancellationException = cancellableContinuationImpl.s(j());
					if (cancellableContinuationImpl.x())
					{
						Yt dispatchedContinuation = (Yt) cancellableContinuationImpl.D;
						AtomicReferenceFieldUpdater updater = Yt.H;

						// This loop reads field H of the Yt. If it holds the placeholder LI0.b,
						// the throwable is swapped in and the method returns. If it already holds
						// a Throwable, the method returns. Any other value is cleared to null, and
						// the loop is left to call p.
						claim:
						while (true)
						{
							Object obj         = updater.get(dispatchedContinuation);
							VW0    placeholder = LI0.b;

							if (Intrinsics.areEqual(obj, placeholder))
							{
								do
								{
									if (updater.compareAndSet(dispatchedContinuation, placeholder, cancellationException))
									{
										return;
									}
								}
								while (updater.get(dispatchedContinuation) == placeholder);

								// The slot has moved off the placeholder, so it is read and
								// classified again.
								continue;
							}

							if (obj instanceof Throwable)
							{
								return;
							}

							do
							{
								if (updater.compareAndSet(dispatchedContinuation, obj, null))
								{
									break claim;
								}
							}
							while (updater.get(dispatchedContinuation) == obj);
						}
					}

					// This is reached when x() is false or when the slot was cleared.
					cancellableContinuationImpl.p(cancellationException);
					if (!cancellableContinuationImpl.x())
					{
						cancellableContinuationImpl.q();
					}

					return;
				}

			case 1:
				{
					((Converter) target).convert(cause);
					return;
				}

			default:
				{
					Xd cancellableContinuationImpl2 = (TM) target;
					WM job = j();
					Object obj2 = WM.A.get(job);

					// An ml state resumes with a failure built from its field a; any other state
					// is unwrapped into a value.
					if (obj2 instanceof ml)
					{
						cancellableContinuationImpl2.h(ResultKt.createFailure(((ml) obj2).a));
					}
					else
					{
						cancellableContinuationImpl2.h(MediaUtils2.unwrapValue(obj2));
					}

					return;
				}
		}
	}

	/**
	 * The target must be of the type that kind's branch casts to, or l throws ClassCastException.
	 */
	public ResumeHandler(int kind, Object target)
	{
		super();
		this.kind   = kind;
		this.target = target;
	}
}
