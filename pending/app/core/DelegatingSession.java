/*
 * Adapts a SessionDelegate to SessionBase by forwarding every overridden call, with unchanged
 * arguments, to the one delegate given at construction and returning its result as is. It holds no
 * state beyond that reference, so call order, caching and null handling are whatever the delegate
 * does.
 */
package app.core;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class DelegatingSession extends SessionBase
{
    /**
     * Set once in the constructor and never replaced; a null delegate is accepted here and only
     * fails with a NullPointerException on the first forwarded call.
     */
    public final SessionDelegate delegate;
    public DelegatingSession ( final SessionDelegate delegate ) {

        this.delegate = delegate;
    }

    @Override
    public long generateId ( ) {

        return this.delegate.generateId ( );
    }

    @Override
    public String getPrimaryName ( ) {

        return this.delegate.getPrimaryName ( );
    }

    @Override
    public void logEvent ( String origin, String name, Bundle params ) {

        this.delegate.logEvent ( origin, name, params );
    }

    @Override
    public void logSecondaryEvent ( String origin, String name, Bundle params ) {

        this.delegate.logSecondaryEvent ( origin, name, params );
    }

    @Override
    public String getSecondaryName ( ) {

        return this.delegate.getSecondaryName();
    }

    @Override
    public List listEntries ( String first, String second ) {

        return this.delegate.listEntries(first,second);
    }

    @Override
    public void applyBundle (Bundle bundle) {

        this.delegate.applyBundle ( bundle );
    }

    @Override
    public int getLimit (String name) {

        return this.delegate.getLimit(name);
    }

    @Override
    public String getInstanceId ( ) {

        return this.delegate.getInstanceId();
    }

    @Override
    public void startTracking ( String name ) {

        this.delegate.startTracking(name );
    }

    @Override
    public String getAppName ( ) {

        return this.delegate.getAppName();
    }

    /**
     * The includeInternal flag is passed through untouched, so filtering of internal entries is
     * entirely the delegate's decision.
     */
    @Override
    public Map getProperties ( String first, String second, boolean includeInternal ) {

        return this.delegate.getProperties(first,second,includeInternal);
    }

    @Override
    public void stopTracking ( String name ) {

        this.delegate.stopTracking(name );
    }
}
