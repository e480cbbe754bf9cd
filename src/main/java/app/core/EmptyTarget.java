/*
 * Field-free PurchaseResult shared through its single INSTANCE.
 */
package app.core;

public final class EmptyTarget extends PurchaseResult {
    public static final EmptyTarget INSTANCE = new EmptyTarget();
}
