/*
 * Holds three ints fixed at construction. Given a target, it casts it to ActionTarget and passes
 * the ints to handle in primary, secondary, tertiary order.
 */
package app.core;

public final class IntTripleAction implements ActionConsumer {
    public final int primary;
    public final int secondary;
    public final int tertiary;
    public IntTripleAction(int p, int s, int t) {
        this.primary = p;
        this.secondary = s;
        this.tertiary = t;
    }

    @Override // app.core.ActionConsumer
    public final void accept(Object obj) {
        int i = this.tertiary;
        ((ActionTarget) obj).handle(this.primary, this.secondary, i);
    }
}
