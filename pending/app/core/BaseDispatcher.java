/*
 * Base for dispatchers that sit in a context chain under BackupDirectoryFactory.KEY and run blocks
 * through the abstract dispatch. Lookup and removal accept either that plain key or a WrappedKey
 * tied to it, whose mapper decides whether this dispatcher qualifies. limitedParallelism2 checks
 * its argument and wraps this instance in a LimitedDispatcher.
 */
package app.core;

public abstract class BaseDispatcher
extends AbstractContextElement
implements HandlerElement {
    /**
     * Shared WrappedKey built from BackupDirectoryFactory.KEY and a DispatchFunction3 mapper,
     * created once in the static block.
     */
    public static final WrappedKey Key;

    static {
        Key = new WrappedKey(BackupDirectoryFactory.KEY, new DispatchFunction3(27));
    }

    public BaseDispatcher() {
        super(BackupDirectoryFactory.KEY);
    }

    @Override
    public final ContextChain withElement(ElementKey key) {
        if (key instanceof WrappedKey) {
            // A WrappedKey matches when it is this element's key or has it as baseKey, and its
            // mapper returns non-null for this. Only then is the element removed.
            if ((this.key == (WrappedKey) key || ((WrappedKey) key).baseKey == this.key) && (KeyedItem) ((WrappedKey) key).mapper.convert(this) != null) {
                return EmptyContext.INSTANCE;
            }
            return this;
        }
        return BackupDirectoryFactory.KEY == key ? EmptyContext.INSTANCE : this;
    }

    @Override
    public final KeyedItem createHandle(ElementKey key) {
        if (key instanceof WrappedKey) {
            KeyedItem keyedItem;
            if ((this.key == (WrappedKey) key || ((WrappedKey) key).baseKey == this.key) && (keyedItem = (KeyedItem) ((WrappedKey) key).mapper.convert(this)) != null) {
                return keyedItem;
            }
            return null;
        }
        return BackupDirectoryFactory.KEY == key ? this : null;
    }

    public abstract void dispatch(ContextChain var1, Runnable var2);

    /**
     * True for every instance except VersionInfo ones, which report that no dispatch is needed.
     */
    public boolean isDispatchNeeded(ContextChain context) {
        return !(this instanceof VersionInfo);
    }

    public BaseDispatcher limitedParallelism2(int parallelism) {
        ProfileUtils.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + '@' + AppInitializer.hexHash(this);
    }
}
