/*
 * A callable reference to System.nanoTime: each call reads the JVM's monotonic clock and returns
 * the reading boxed as a Long. The reflective base holds the reference's descriptive data.
 */
package app.core;

public final class NanoTimeRef extends ReflectiveFunction implements ResultTask {

    /**
     * Shared instance describing the zero-argument static method nanoTime on System, with the JVM
     * descriptor nanoTime()J.
     */
    public static final NanoTimeRef INSTANCE = new NanoTimeRef(
            0,
            System.class,
            "nanoTime",
            "nanoTime()J",
            0
    );

    /**
     * Only differences between two readings carry meaning; a single value has no fixed origin.
     */
    @Override
    public final Object call() {
        return Long.valueOf(System.nanoTime());
    }

    public NanoTimeRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

}
