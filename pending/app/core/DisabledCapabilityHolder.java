/*
 * CapabilityBase variant whose getEnabled always reports false; the host goes straight to the base
 * constructor.
 */
package app.core;

public final class DisabledCapabilityHolder extends CapabilityBase {
    @Override
    public final boolean getEnabled() {
        return false;
    }

    public DisabledCapabilityHolder(ServiceHost host) {
        super(host);
    }
}
