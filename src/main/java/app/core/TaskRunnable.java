/*
 * Runnable that picks one of several small UI or cancellation steps by taskId, casting first and
 * second to the types each case needs. Most cases restore or move focus on a screen, or forward a
 * value to a Converter callback. Cases 13 and 26 cancel background work, then signal completion
 * from a finally block so whoever is waiting is released even when cancelling throws.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import kotlin.Pair;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;

    /**
     * taskId must match a case in run(); an id without its own case does nothing. (The library
     * jobs that stood here are kept in LibraryTaskRunnable.)
     */
    public TaskRunnable(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        Object obj = this.first;
        Object obj2 = this.second;
        // Loop index used only by case 24.
        int i2 = 0;
        switch (i) {
            case 6:
                ((PersonalMyListScreen) obj).restoreFocus((ViewHolderModel) obj2);
                return;
            case 10:
                ((SwitchTask) obj).convert((BitmapWrapper) obj2);
                return;
            case 13:
                Wrapper wrapper = (Wrapper) obj;
                CountDownLatch countDownLatch = (CountDownLatch) obj2;
                // The latch is counted down in finally, so a thread awaiting it is released
                // whether or not a transformer was set and even if cancel throws.
                try {
                    androidx.media3.transformer.Transformer activeRequest = (androidx.media3.transformer.Transformer) wrapper.value;
                    if (activeRequest != null) {
                        activeRequest.cancel();
                    }
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            case 14:
                ((Converter) obj).convert(new Outcome4(obj2));
                return;
            case 16:
                ((Converter) obj).convert((List) obj2);
                return;
            case 17:
                RecordingsLayerState focusTarget = (RecordingsLayerState) obj;
                PersonalRecordingsScreen personalRecordingsScreen = (PersonalRecordingsScreen) obj2;
                // Focus goes back to the part of the screen recorded in focusTarget.focus.
                ListFooterState layer = focusTarget.focus;
                switch (layer) {
                    case TOOLBAR:
                        // The first toolbar child gets focus; an empty toolbar is left alone, and
                        // an uninitialized toolbar throws.
                        ViewGroup viewGroup = personalRecordingsScreen.toolbar;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        View childAt = viewGroup.getChildAt(0);
                        if (childAt != null) {
                            childAt.requestFocus();
                            return;
                        }
                        return;
                    case MORE:
                        // The button receives focus only while it has a parent, so a detached
                        // button is skipped.
                        View button = personalRecordingsScreen.loadMoreButton;
                        if (!(button.getParent() != null)) {
                            button = null;
                        }
                        if (button != null) {
                            button.requestFocus();
                            return;
                        }
                        return;
                    case RETRY:
                        // Same parent check as the more button.
                        View button2 = personalRecordingsScreen.retryButton;
                        if (!(button2.getParent() != null)) {
                            button2 = null;
                        }
                        if (button2 != null) {
                            button2.requestFocus();
                            return;
                        }
                        return;
                    case ROWS:
                        // Rows are handled by scrolling to the stored focused id rather than by
                        // focusing a view directly.
                        personalRecordingsScreen.scrollToFocusedId();
                        return;
                    default:
                        throw new FormattedException(false);
                }
            case 19:
                SearchScreen searchScreen = (SearchScreen) obj;
                ProgrammeSearchPanel programmeSearchPanel = (ProgrammeSearchPanel) obj2;
                // Acts only if this panel is still the screen's programme list and holds focus, so
                // a task for a replaced panel does nothing.
                if (searchScreen.programmeList == programmeSearchPanel && programmeSearchPanel.hasFocus()) {
                    View resultsView = searchScreen.results;
                    if (resultsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("results");
                        throw null;
                    }
                    // The programmes heading is found by its tag and scrolled to the top; a
                    // missing heading leaves the scroll untouched.
                    View findViewWithTag = resultsView.findViewWithTag("search:heading:PROGRAMMES");
                    if (findViewWithTag != null) {
                        ScrollView scrollView = searchScreen.scroll;
                        if (scrollView != null) {
                            scrollView.scrollTo(0, findViewWithTag.getTop());
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("scroll");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 21:
                CatalogEpisodeView catalogEpisodeView = (CatalogEpisodeView) obj;
                SeasonListView seasonListView = (SeasonListView) obj2;
                // The season list's current focus reaches its onFocus callback only while the
                // episode view is attached to a window.
                if (catalogEpisodeView.isAttachedToWindow()) {
                    seasonListView.onFocus.convert(Boolean.valueOf(seasonListView.hasFocus()));
                    return;
                }
                return;
            case 24:
                View view = (View) obj;
                WizardStepView wizardStepView = (WizardStepView) obj2;
                // Runs only when nothing inside the view has focus, so existing focus is never
                // taken away.
                if (view.findFocus() == null) {
                    if (view instanceof EditText) {
                        view.requestFocus();
                        return;
                    }
                    // Only direct children are searched, and the first shown EditText wins, e.g. a
                    // hidden first field and a shown second field focus the second; deeper
                    // descendants are not searched.
                    if (view instanceof ViewGroup) {
                        int childCount = ((ViewGroup) view).getChildCount();
                        while (i2 < childCount) {
                            View childAt2 = ((ViewGroup) view).getChildAt(i2);
                            if (childAt2 instanceof EditText) {
                                EditText editText = (EditText) childAt2;
                                if (editText.isShown()) {
                                    editText.requestFocus();
                                    return;
                                }
                            }
                            i2++;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 26:
                StreamRecorder streamRecorder = (StreamRecorder) obj;
                ResultTask resultTask = (ResultTask) obj2;
                // resultTask.call runs in finally, so completion is signalled even if cancelling
                // the HTTP client throws.
                try {
                    streamRecorder.httpClient.cancel();
                    return;
                } finally {
                    resultTask.call();
                }
        }
    }
}
