/*
 * Holds a text view and its enclosing scroll view, and when run, has the scroll view bring the
 * text view into view. The constructor's parameter order picks the mode, and with it whether focus
 * is requested first.
 */
package app.core;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollFocusTask implements Runnable {
    public final int mode;
    public final ScrollView scrollView;
    public final TextView textView;

    // Default mode: focus the text view and scroll it into view.
    public ScrollFocusTask(TextView textView, ScrollView scrollView) {
        mode = 0;
        this.textView = textView;
        this.scrollView = scrollView;
    }

    // Alternate mode: only scroll (no focus request).
    public ScrollFocusTask(ScrollView scrollView, TextView textView) {
        mode = 1;
        this.scrollView = scrollView;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The mode is fixed by whichever constructor was used: text view first gives 0, scroll
        // view first gives 1.
        switch (mode) {
            case 0:
                View t = textView;
                // Focus is requested before the scroll view is told about the child, so the view
                // reported as focused does hold focus when the scroll happens.
                t.requestFocus();
                scrollView.requestChildFocus(t, t);
                break;
            default:
                ScrollView s = scrollView;
                TextView tv = textView;
                s.requestChildFocus(tv, tv);
                break;
        }
    }
}
