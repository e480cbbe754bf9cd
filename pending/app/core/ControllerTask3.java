/*
 * Runnable that carries out one deferred layout or animation step on a ControlsLayoutManager,
 * chosen by the action code given when it is built. run() dispatches on that code. 0 relays out
 * the controls and 1 applies the controller's compact flag to the time bar, its scrubber and the
 * control views. 2 shares buttons between the basic bar and the extra area by available width, 3
 * to 5 start hide animators, and any other code sets the UX state to 2. All state read and written
 * lives on the controller and its views, so each run acts on the controller's fields as they are
 * when it runs, not when the task was created.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import bg.orbit.tv.R;

import java.util.ArrayList;

public final class ControllerTask3 implements Runnable {
    /**
     * Selects the branch in run(); any code outside 0 to 5 falls to the default branch.
     */
    public final int action;
    public final ControlsLayoutManager controller;
    public ControllerTask3(ControlsLayoutManager controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int i = this.action;
        ControlsLayoutManager controller = this.controller;
        switch (i) {
            case 0:
                controller.updateLayout();
                break;
            case 1:
                View timeBar = this.controller.timeBar;
                View compactView = this.controller.compactView;
                if (compactView != null) {
                    // The compact view is VISIBLE (0) only in compact mode and INVISIBLE (4)
                    // otherwise, so it keeps its layout space either way.
                    compactView.setVisibility(this.controller.compact ? 0 : 4);
                }
                if (timeBar != null) {
                    // In compact mode the time bar sits flush with the bottom; otherwise it gets
                    // the styled progress bottom margin from resources.
                    int dimensionPixelSize = this.controller.root.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) timeBar.getLayoutParams();
                    // The params are set again after the margin change so the view picks up the
                    // new margin in its next layout.
                    if (marginLayoutParams != null) {
                        marginLayoutParams.bottomMargin = this.controller.compact ? 0 : dimensionPixelSize;
                        timeBar.setLayoutParams(marginLayoutParams);
                    }
                    if (timeBar instanceof TimeBarView) {
                        TimeBarView timeBarView = (TimeBarView) timeBar;
                        Rect rect = timeBarView.bounds;
                        ValueAnimator valueAnimator = timeBarView.scrubberAnimator;
                        // Compact mode hides the scrubber at scale 0; a running scrubber animation
                        // is cancelled first so it cannot overwrite the values set here.
                        if (this.controller.compact) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBarView.scrubberHidden = true;
                            timeBarView.scrubberScale = 0.0f;
                            timeBarView.invalidate(rect);
                        } else {
                            // Outside compact mode the UX state decides: 1 shows the scrubber at
                            // scale 0, 3 leaves the scrubber and its animation untouched, and
                            // every other state shows it at full scale 1.
                            int state = this.controller.uxState;
                            if (state == 1) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                timeBarView.scrubberHidden = false;
                                timeBarView.scrubberScale = 0.0f;
                                timeBarView.invalidate(rect);
                            } else if (state != 3) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                timeBarView.scrubberHidden = false;
                                timeBarView.scrubberScale = 1.0f;
                                timeBarView.invalidate(rect);
                            }
                        }
                    }
                }
                ArrayList views = this.controller.controlViews;
                int count = views.size();
                for (int index = 0; index < count; index++) {
                    View child = (View) views.get(index);
                    // Views for which hideInCompact is true become INVISIBLE in compact mode;
                    // outside compact mode every control view is made VISIBLE, undoing an earlier
                    // compact pass.
                    child.setVisibility(this.controller.compact && ControlsLayoutManager.hideInCompact(child) ? 4 : 0);
                }
                break;
            case 2:
                ValueAnimator extraHideAnimator = this.controller.extraHideAnimator;
                View overflowButton = this.controller.overflowButton;
                View root = this.controller.root;
                ViewGroup extraButtons = this.controller.extraButtons;
                ViewGroup basicButtons = this.controller.basicButtons;
                if (basicButtons != null && extraButtons != null) {
                    // Width the buttons may use inside the root's horizontal padding.
                    int availableWidth = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
                    // Move every extra button except the last child back into the basic bar
                    while (extraButtons.getChildCount() > 1) {
                        // Taking the second-to-last child each time and inserting it at index 0
                        // keeps the original order: extra [A, B, C, X] puts A, B, C in front of
                        // the basic bar and leaves X in place.
                        View childAt = extraButtons.getChildAt(extraButtons.getChildCount() - 2);
                        extraButtons.removeViewAt(extraButtons.getChildCount() - 2);
                        basicButtons.addView(childAt, 0);
                    }
                    if (overflowButton != null) {
                        // 8 is View.GONE, so the overflow button takes no width while the basic
                        // bar is measured.
                        overflowButton.setVisibility(8);
                    }
                    // The measured width is the time view plus every basic button except the basic
                    // bar's last child, which is never counted or moved.
                    int usedWidth = ControlsLayoutManager.widthWithMargins(this.controller.timeView) + 0;
                    int basicCount = basicButtons.getChildCount() - 1;
                    for (int k = 0; k < basicCount; k++) {
                        usedWidth += ControlsLayoutManager.widthWithMargins(basicButtons.getChildAt(k));
                    }
                    // Example: available 500, time view 100 and three counted buttons of 150 give
                    // 550; a visible 50-wide overflow button makes 600, and moving the first
                    // button drops it to 450, so only that one moves.
                    if (usedWidth > availableWidth) {
                        if (overflowButton != null) {
                            overflowButton.setVisibility(0);
                            usedWidth += ControlsLayoutManager.widthWithMargins(overflowButton);
                        }
                        ArrayList movedViews = new ArrayList();
                        // Buttons leave from the front of the basic bar until the width fits; if
                        // it never fits, all counted buttons move.
                        for (int k = 0; k < basicCount; k++) {
                            View childAt = basicButtons.getChildAt(k);
                            usedWidth -= ControlsLayoutManager.widthWithMargins(childAt);
                            movedViews.add(childAt);
                            if (usedWidth <= availableWidth) {
                                break;
                            }
                        }
                        if (!movedViews.isEmpty()) {
                            // The moved views are exactly the first movedViews.size() children, so
                            // removing that prefix detaches them before they are re-added.
                            basicButtons.removeViews(0, movedViews.size());
                            for (int k = 0; k < movedViews.size(); k++) {
                                // Each goes in just before the extra area's last child, so the
                                // moved buttons keep their basic-bar order.
                                extraButtons.addView((View) movedViews.get(k), extraButtons.getChildCount() - 1);
                            }
                        }
                    } else {
                        View extraControls = this.controller.extraControls;
                        // When everything fits, a visible extra area is hidden; the show animation
                        // is cancelled so the two do not run together, and a hide already running
                        // is left alone.
                        if (extraControls != null && extraControls.getVisibility() == 0 && !extraHideAnimator.isStarted()) {
                            this.controller.extraShowAnimator.cancel();
                            extraHideAnimator.start();
                        }
                    }
                }
                break;
            case 3:
                this.controller.fullHideAnimator.start();
                break;
            case 4:
                this.controller.barsHideAnimator.start();
                break;
            case 5:
                this.controller.mainBarHideAnimator.start();
                // afterMainBarHide runs 2000 ms after the main bar's hide animation is started.
                this.controller.postDelayed(this.controller.afterMainBarHide, 2000L);
                break;
            default:
                this.controller.setUxState(2);
                break;
        }
    }
}
