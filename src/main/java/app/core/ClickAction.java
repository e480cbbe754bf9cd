/*
 * Click listener that runs its ResultTask each time the view is clicked. All four kind branches
 * make the same invoke call, so the kind passed to the constructor does not change what a click
 * does.
 */
package app.core;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final ResultTask action;

    public ClickAction(int i, ResultTask action) {
        this.kind = i;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
