/*
 * Abstract OffsetHolder whose constructor starts the inherited offset at zero.
 */
package app.core;

public abstract class ZeroOffsetBase extends OffsetHolder {
    public ZeroOffsetBase() {
        this.offset = 0;
    }
}
