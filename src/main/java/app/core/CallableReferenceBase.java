package app.core;

/**
 * A callable reference (such as {@code SourceRepository::findSource}): its bound receiver, the class
 * that declares it, its name and its JVM signature. Serializable, as Kotlin's callable references are.
 */
public abstract class CallableReferenceBase implements java.io.Serializable {
    /** The reflected form, made on first use. */
    public FunctionDelegate A;
    /** The bound receiver, or {@link NoReceiver#A} when unbound; also read as receiver and target. */
    public final Object B;
    public final Object receiver;
    public final Object target;
    private final Class C;
    /** The name of the referenced function. */
    public final String D;
    /** Its JVM signature, such as {@code "fail(Ljava/lang/Throwable;)V"}. */
    public final String E;
    private final boolean topLevel;

    protected CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.B = receiver;
        this.receiver = receiver;
        this.target = receiver;
        this.C = owner;
        this.D = name;
        this.E = signature;
        this.topLevel = topLevel;
    }

    /** Makes the reflected form of this reference. */
    public abstract FunctionDelegate createMetadata();

    /** The declaring class, or null when the reference names none. */
    public final Class e() {
        return C;
    }

    public final boolean isTopLevel() {
        return topLevel;
    }
}
