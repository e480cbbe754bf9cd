package app.core;

/**
 * A callable reference (such as {@code SourceRepository::findSource}): its bound receiver, the class
 * that declares it, its name and its JVM signature. Serializable, as Kotlin's callable references are.
 */
public abstract class CallableReferenceBase implements java.io.Serializable {
    /** The reflected form, made on first use. */
    public FunctionDelegate reflected;
    /** The bound receiver, or {@link NoReceiver#INSTANCE} when unbound; also read as target. */
    public final Object receiver;
    public final Object target;
    private final Class owner;
    /** The name of the referenced function. */
    public final String name;
    /** Its JVM signature, such as {@code "fail(Ljava/lang/Throwable;)V"}. */
    public final String signature;
    private final boolean topLevel;

    protected CallableReferenceBase(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.target = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }

    /** Makes the reflected form of this reference. */
    public abstract FunctionDelegate createMetadata();

    /** The declaring class, or null when the reference names none. */
    public final Class getOwner() {
        return owner;
    }

    public final boolean isTopLevel() {
        return topLevel;
    }
}
