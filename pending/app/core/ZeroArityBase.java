/*
 * Abstract base whose two constructors both pass 0 to ArityBase.
 */
package app.core;

public abstract class ZeroArityBase extends ArityBase {
    public ZeroArityBase() {
        super(0);
    }

    public ZeroArityBase(int unused) {
        super(0);
    }
}
