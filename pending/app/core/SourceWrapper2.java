/*
 * A scoped task that hands a result on to the Continuation it wraps, either through that
 * continuation's interceptor or by resuming it directly, and reports the wrapped continuation as
 * its caller when it is a ChainedSource.
 */
package app.core;

import kotlin.coroutines.Continuation;

/** Task that hands its result on to the source it wraps. */
public class SourceWrapper2 extends AbstractTask implements ChainedSource {
	public SourceWrapper2(Continuation source, CoroutineContextElement parentContext) {
		super(parentContext, true);
		this.source = source;
	}

	@Override
	public final boolean isScoped() { return true; }

	public final Continuation source;

	@Override
	public final ChainedSource getCallerSource() {
		if (this.source instanceof ChainedSource) {
			return (ChainedSource) this.source;
		}
		// Null when the wrapped continuation is not a ChainedSource.
		return null;
	}

	@Override
	public void resumeIntercepted(Object obj) {
		Continuation boundaryContinuation = HttpUtils.interceptContinuation(this.source);
		ArrayIterators.resume(WL.M(obj), boundaryContinuation);
	}

	@Override
	public void resumeDirect(Object obj) { this.source.resume(WL.M(obj)); }
}
