/*
 * A Runnable that moves focus into a RecordingDialog's body. The mode chosen at construction picks
 * the page: 0 for "days", 1 for "duration", any other value for "zones". It does nothing unless
 * the dialog's current mode string matches that page. It throws an uninitialized-property
 * exception when body has not been set.
 */
package app.core;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingPageFocus implements Runnable {
    public final int mode;
    public final RecordingDialog screen;

    public RecordingPageFocus(RecordingDialog recordingDialog, int i) {
        this.mode = i;
        this.screen = recordingDialog;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                RecordingDialog recordingDialog = this.screen;
                if (!Intrinsics.areEqual(recordingDialog.mode, "days")) {
                    return;
                } else {
                    if (recordingDialog.body != null) {
                        // The days page focuses the fourth child, index 3; getChildAt returns null
                        // when the body has fewer children, so the focus step is skipped.
                        View childAt = recordingDialog.body.getChildAt(3);
                        if (childAt != null) {
                            childAt.requestFocus();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("body");
                    throw null;
                }
            case 1:
                RecordingDialog recordingDialog2 = this.screen;
                if (!Intrinsics.areEqual(recordingDialog2.mode, "duration")) {
                    return;
                } else {
                    if (recordingDialog2.body != null) {
                        // The duration page focuses the first child and expects the body to hold
                        // at least one.
                        recordingDialog2.body.getChildAt(0).requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("body");
                        throw null;
                    }
                }
            default:
                RecordingDialog recordingDialog3 = this.screen;
                if (!Intrinsics.areEqual(recordingDialog3.mode, "zones")) {
                    return;
                } else {
                    if (recordingDialog3.body != null) {
                        // The zones page also focuses the first child and expects at least one.
                        recordingDialog3.body.getChildAt(0).requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("body");
                        throw null;
                    }
                }
        }
    }
}
