/*
 * Abstract base that hands Tunnel a null argument and fixes VERSION at 0.
 */
package app.core;

public abstract class BaseServiceComponent extends Tunnel implements ServiceContract {
    public static final int VERSION;

    protected BaseServiceComponent() {
        super(null);
    }

    static  {
        final int i = 0;
        VERSION = i;
    }
}
