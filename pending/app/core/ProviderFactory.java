/*
 * Channel whose kind, fixed at construction, selects which fresh state object createState returns.
 */
package app.core;

public final class ProviderFactory extends BaseChannel {
    public final int kind;

    public ProviderFactory(int i) {
        super(14);
        this.kind = i;
    }

    @Override
    public final Object createState() {
        // A new instance is made on every call; any kind other than 0, 1 or 2 gets DefaultState.
        switch (this.kind) {
            case 0:
                return new SessionState();
            case 1:
                return new SequenceCounter();
            case 2:
                return new ClosableState();
            default:
                return new DefaultState();
        }
    }
}
