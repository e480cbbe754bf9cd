/*
 * One shared handle that has no parent, refuses every child cancellation by returning false, and
 * does nothing on dispose, so it may be disposed any number of times.
 */
package app.core;

public final class NonDisposableHandle implements Disposable, ParentJob {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override // app.core.ParentJob
    public final FlowJob getParent() {
        return null;
    }

    @Override // app.core.ParentJob
    public final boolean cancelChild(Throwable th) {
        return false;
    }

    @Override // app.core.Disposable
    public final void dispose() {
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
