/*
 * Function reference to System.currentTimeMillis exposed as a ResultTask. call() returns the
 * current wall-clock time in milliseconds, boxed as a Long; INSTANCE is the shared arity-0
 * reference.
 */
package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

@SuppressWarnings({"FunctionName"})
public final class CurrentTimeFunction extends FunctionReferenceImpl implements ResultTask
{
	public static final CurrentTimeFunction  INSTANCE = new CurrentTimeFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

	@Override
	public final Object call()
	{
		return System.currentTimeMillis();
	}

	public CurrentTimeFunction(int arity, Class<?> owner, String name, String signature, int flags)
	{
		super(arity, owner, name, signature, flags);
	}
}
