/*
 * Reference to System.currentTimeMillis with no arguments. call() reads the clock on every
 * invocation and returns the milliseconds boxed as a Long, and INSTANCE is shared.
 */
package app.core;

public final class CurrentTimeFunction2 extends ReflectiveFunction implements ResultTask {


    public static final CurrentTimeFunction2 INSTANCE = new CurrentTimeFunction2(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    
    public CurrentTimeFunction2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags); 
    }

	@Override
	public final Object call() {
	        return Long.valueOf(System.currentTimeMillis());
	}
}
