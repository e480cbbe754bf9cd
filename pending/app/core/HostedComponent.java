package app.core;

/**
 * Keeps the host given to the ViewHolder constructor as a typed field.
 */
public final class HostedComponent extends ViewHolder {
    public final ComponentHost host;

    public HostedComponent(ComponentHost componentHost) {
        super(componentHost);
        this.host = componentHost;
    }
}
