/*
 * moveTo calls ensureMutable, then stores the given int as the wrapped ProtoRecord's value.
 */
package app.core;

public final class ViewPagerDelegate extends BaseArgHandler {
    public ViewPagerDelegate(ProtoMessage message) {
        super(message);
    }

    public final void moveTo(int i) {
        ensureMutable();
        ((ProtoRecord) this.instance).setValue(i);
    }
}
