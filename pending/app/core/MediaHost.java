/*
 * Combines the host-element and cancel-handler roles and exposes the shared channel configuration
 * instance.
 */
package app.core;

public abstract interface MediaHost extends HostElement, CancelHandler {

    public static final ChannelConfig config = ChannelConfig.instance;

}
