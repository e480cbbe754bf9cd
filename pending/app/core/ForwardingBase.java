package app.core;

public abstract class ForwardingBase extends ItemSource {
    /**
     * Each subclass must supply the ItemSource it is built on.
     */
    public abstract ItemSource delegate();
}
