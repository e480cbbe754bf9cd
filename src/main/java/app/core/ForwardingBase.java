package app.core;

public abstract class ForwardingBase extends TypeAdapter {
    /**
     * Each subclass must supply the adapter it is built on.
     */
    public abstract TypeAdapter getDelegate();

    public final TypeAdapter delegate() {
        return getDelegate();
    }
}
