package app.core;

/**
 * Links a disposable job to its parent, which can cancel it for a cause.
 */
public interface ParentJob extends Disposable {

    FlowJob getParent();

    boolean cancelChild(Throwable cause);
}
