/*
 * Shows a backup operation as an overlay panel built on one vertical layout whose content is
 * rebuilt by step tasks. showProgress, also reached through observe and
 * onRecoverableOperationProgress, enters the busy state and refreshes the status texts; showStep,
 * also reached through report, shows a closing message and keeps the task to run on close.
 * getScreen and dismiss close the panel, running the pending cancel task and the back or close
 * handler. The fields busy, showing, cancelAction and doneAction carry state from one call to the
 * next.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.R;

public final class BackupOperationPanel implements OverlayView {
    /**
     * Set by showProgress; showStep, dismiss and the showing branch of getScreen clear it before
     * it can run again.
     */
    public ResultTask cancelAction;
    public final Context context;
    /**
     * Builds the current content; showProgress and showStep replace and call it, and release calls
     * it again.
     */
    public ResultTask currentStep;
    /**
     * Runs when a finished step is closed through getScreen while not busy; showStep sets it.
     */
    public ResultTask doneAction;
    public TextView countsText;
    /**
     * Called from getScreen when the panel closes on back.
     */
    public final ResultTask backHandler;
    /**
     * Called from dismiss.
     */
    public final ResultTask closeHandler;
    public final LinearLayout layout;
    public JobProgress progress;
    /**
     * When true, createLayoutParams bounds the height and getScreen and dismiss take the pending
     * cancel task; every method here sets it to false.
     */
    public boolean showing;
    public TextView statusText;
    /**
     * Set by showProgress, cleared by showStep; while it is true, getScreen only runs the cancel
     * task.
     */
    public boolean busy;

    public BackupOperationPanel(Context context, ResultTask callback, ResultTask callback2) {
        this.context = context;
        this.backHandler = callback;
        this.closeHandler = callback2;
        LinearLayout createVerticalLayout = DeviceUtils.createVerticalLayout(context);
        // The tag is the same string getId returns, so the layout and the overlay share one id.
        createVerticalLayout.setTag("backup:operation");
        createVerticalLayout.setId(R.id.backup_operation);
        createVerticalLayout.setFocusableInTouchMode(true);
        this.layout = createVerticalLayout;
        // Both tasks start as ValueSupplier2(1), so release and getScreen have a non-null task to
        // call before any step is shown.
        this.currentStep = new ValueSupplier2(1);
        this.doneAction = new ValueSupplier2(1);
    }

    @Override // app.core.OverlayView
    public final void attach(Context context) {
    }

    @Override // app.core.OverlayView
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        // Width is screen width minus 24dp, capped at 600dp: if 24dp is 48 px and 600dp is 1200
        // px, a 1920 px screen gets min(1872, 1200) = 1200 px. Height uses the same rule with a
        // 560dp cap only while showing, and wraps content otherwise.
        return new FrameLayout.LayoutParams(Math.min(context.getResources().getDisplayMetrics().widthPixels - DeviceUtils.dpToPx(context, 24), DeviceUtils.dpToPx(context, 600)), this.showing ? Math.min(context.getResources().getDisplayMetrics().heightPixels - DeviceUtils.dpToPx(context, 24), DeviceUtils.dpToPx(context, 560)) : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override // app.core.OverlayView
    public final void dismiss() {
        // The cancel task is read and cleared before any callback runs, so a callback that calls
        // dismiss again does not run it twice.
        ResultTask resultTask = this.showing ? this.cancelAction : null;
        this.cancelAction = null;
        this.showing = false;
        // closeHandler runs before the cancel task, on every dismiss.
        this.closeHandler.call();
        if (resultTask != null) {
            resultTask.call();
        }
    }

    @Override // app.core.OverlayView
    public final Object getData() {
        return null;
    }

    @Override // app.core.OverlayView
    public final String getId() {
        return "backup:operation";
    }

    @Override // app.core.OverlayView
    public final BackResult getScreen() {
        // Same sequence as dismiss, except that backHandler is called instead of closeHandler.
        if (this.showing) {
            ResultTask resultTask = this.cancelAction;
            this.cancelAction = null;
            this.showing = false;
            this.backHandler.call();
            if (resultTask != null) {
                resultTask.call();
            }
            return BackResult.HANDLED;
        }
        // When not showing, the cancel task runs but is not cleared.
        ResultTask resultTask2 = this.cancelAction;
        if (resultTask2 != null) {
            resultTask2.call();
        }
        // showing is read again after the cancel task, which may have changed panel state; if it
        // is still false, backHandler runs and then doneAction.
        if (!this.busy) {
            ResultTask resultTask3 = this.showing ? new ValueSupplier2(1) : this.doneAction;
            this.backHandler.call();
            resultTask3.call();
        }
        return BackResult.HANDLED;
    }

    @Override // app.core.OverlayView
    public final View getView() {
        return this.layout;
    }

    @Override // app.core.OverlayView
    public final void hide() {
    }

    @Override // app.core.OverlayView
    public final boolean isDismissable() {
        return true;
    }

    @Override // app.core.OverlayView
    public final boolean isEnabled() {
        return false;
    }

    @Override // app.core.OverlayView
    public final boolean isFocusable() {
        return true;
    }

    @Override // app.core.OverlayView
    public final boolean isReady() {
        return false;
    }

    @Override // app.core.OverlayView
    public final boolean isSelected() {
        // Delegates to CoreUtils.isReady with this panel.
        return CoreUtils.isReady(this);
    }

    @Override // app.core.OverlayView
    public final boolean isShowing() {
        return true;
    }

    @Override // app.core.OverlayView
    public final boolean isVisible() {
        return false;
    }

    @Override // app.core.OverlayView
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override // app.core.OverlayView
    public final void pause() {
    }

    @Override // app.core.OverlayView
    public final void release() {
        // Rebuilds the current content by calling the stored step task again.
        this.currentStep.call();
    }

    @Override // app.core.OverlayView
    public final void resume() {
    }

    @Override // app.core.OverlayView
    public final void setData(Object obj) {
    }

    @Override // app.core.OverlayView
    public final void show() {
    }

    /**
     * Replaces all content with one text view for string resource i on a rounded surface
     * background, padded on every side by the UI layout's padding converted from dp.
     */
    public final void showIcon(int i) {
        Context context = this.context;
        ScreenMetrics currentUiLayout = ViewHelper.currentUiLayout(context);
        LinearLayout linearLayout = this.layout;
        linearLayout.removeAllViews();
        ColorPalette colorPalette = ThemeDrawables.currentPalette;
        linearLayout.setBackground(ThemeDrawables.roundedBackground(context, colorPalette.surface, 16));
        int dpToPx = DeviceUtils.dpToPx(context, currentUiLayout.padding);
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        linearLayout.addView(DeviceUtils.createTextViewFromResourceDefaults(context, i, currentUiLayout.textSize, 0, 4));
    }

    public final void showProgress(boolean z, JobProgress jobProgress, ResultTask resultTask) {
        this.progress = jobProgress;
        this.cancelAction = resultTask;
        // A new progress view is built on the first progress call, or when no status view exists
        // yet; after that, updates only refresh the text, so repeated progress calls do not
        // rebuild the layout.
        if (!this.busy || this.statusText == null) {
            this.busy = true;
            this.showing = false;
            this.currentStep = new ActionTask4(this, z, resultTask);
            this.currentStep.call();
            // Recomputed after showing was cleared, so the height wraps content.
            this.layout.setLayoutParams(createLayoutParams(this.context));
            return;
        }
        updateProgressText();
    }

    public final void showStep(String str, ResultTask resultTask) {
        this.busy = false;
        this.showing = false;
        // With cancelAction null, getScreen no longer cancels anything and runs doneAction
        // instead.
        this.cancelAction = null;
        this.doneAction = resultTask;
        // JobTask kind 3 receives the panel, the message and the close task to build the closing
        // view.
        this.currentStep = new JobTask(3, this, str, resultTask);
        this.currentStep.call();
        this.layout.setLayoutParams(createLayoutParams(this.context));
    }

    public final void updateProgressText() {
        TextView textView = this.statusText;
        final Context context = this.context;
        if (textView != null) {
            JobProgress jobProgress = this.progress;
            // With progress present, the status is backup_progress_detail filled with the stage's
            // label and the percent, such as the label and 40; with no progress it falls back to
            // backup_busy.
            String status = jobProgress != null ? context.getString(StringResourceIds.backup_progress_detail, context.getString(ResultUtils.labelFor(jobProgress.getStage())), Integer.valueOf(jobProgress.getPercent())) : null;
            if (status == null) {
                status = context.getString(StringResourceIds.backup_busy);
            }
            textView.setText(status);
        }
        TextView textView2 = this.countsText;
        if (textView2 != null) {
            JobProgress jobProgress2 = this.progress;
            // Counts show items, skipped and errors in that order; with no progress the view is
            // set to an empty string.
            String string = jobProgress2 != null ? context.getString(StringResourceIds.backup_progress_counts, Integer.valueOf(jobProgress2.getItems()), Integer.valueOf(jobProgress2.getSkipped()), Integer.valueOf(jobProgress2.getErrors())) : null;
            if (string == null) {
                string = "";
            }
            textView2.setText(string);
        }
    }

    /** The same as showProgress, under the name the backup operation's start uses. */
    public final void observe(boolean z, JobProgress jobProgress, ResultTask resultTask) {
        showProgress(z, jobProgress, resultTask);
    }

    /** The same as showProgress, under the name the progress updates use. */
    public final void onRecoverableOperationProgress(boolean z, JobProgress jobProgress, ResultTask resultTask) {
        showProgress(z, jobProgress, resultTask);
    }

    /** The same as showStep: the operation's closing message, with what runs on close. */
    public final void report(String message, ResultTask resultTask) {
        showStep(message, resultTask);
    }
}
