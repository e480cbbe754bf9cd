/*
 * A shared provider whose get returns the A field of an Xx0 built around a new gM0.
 */
package app.core;

import app.core.Ux0;
import app.core.Xx0;
import app.core.fM0;
import app.core.gM0;

public final class ProviderSingleton implements Ux0 {
    public static final ProviderSingleton instance = new ProviderSingleton();
    public final Xx0 holder = new Xx0(new gM0());

    public ProviderSingleton() {
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if A is not an fM0.
        return (fM0) this.holder.A;
    }
}
