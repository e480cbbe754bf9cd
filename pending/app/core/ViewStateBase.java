/*
 * A PlayerBase built from ViewParams; it passes the params' owner to the superclass and keeps the
 * params.
 */
package app.core;

public abstract class ViewStateBase extends PlayerBase {
    public final ViewParams viewState;

    public ViewStateBase(ViewParams viewParams) {
        super(viewParams.owner);
        this.viewState = viewParams;
    }
}
