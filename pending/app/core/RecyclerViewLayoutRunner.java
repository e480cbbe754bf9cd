/*
 * When two flags of the held RecyclerView are both true, posts one of its runnables to run on the
 * next animation frame and returns; otherwise it sets another of its flags and calls
 * requestLayout.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public final class RecyclerViewLayoutRunner {
    public final RecyclerView recyclerView;

    public RecyclerViewLayoutRunner(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void runPendingLayout() {
        RecyclerView recyclerView = this.recyclerView;

        if (recyclerView.T && recyclerView.S) {
            Field f = FieldHolder.field;
            recyclerView.postOnAnimation(recyclerView.I);
            return;
        }
        recyclerView.d0 = true;

        recyclerView.requestLayout();
    }
}
