/*
 * Wraps another Container and forwards createPrimary and createSecondary to it, so both InfoEdit
 * objects come from the delegate, while the spec, number, loader and set given to the constructor
 * set up this object's own Container state.
 */
package app.core;

import java.util.Set;

public final class DelegatingFilter extends Container
{
    public final Container delegate;
    
    public DelegatingFilter(final Container delegate, final ContainerSpec containerSpec, final int n, final AssetFileLoader assetFileLoader, final Set set) {
        super(containerSpec, n, assetFileLoader, set);
        this.delegate = delegate;
    }
    
    @Override
    public final InfoEdit createPrimary(final DeviceRegistrar2 deviceRegistrar2) {
        return this.delegate.createPrimary(deviceRegistrar2);
    }
    
    @Override
    public final InfoEdit createSecondary(final DeviceRegistrar2 deviceRegistrar2) {
        return this.delegate.createSecondary(deviceRegistrar2);
    }
}
