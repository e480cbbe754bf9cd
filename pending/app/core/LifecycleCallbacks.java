/*
 * Reacts to lifecycle events for one of three owners, chosen by kind at construction and fixed
 * after that. Kind 0 treats the owner as an activity and cancels pending input on its decor view
 * when it stops. Kind 1 tears down an ActionContext on destroy: it drops its context reference,
 * clears stored models unless the activity is only being recreated for a configuration change, and
 * detaches its draw reporter. Any other kind sets a TrackGroupSet's started flag on start and
 * clears it on stop.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleCallbacks
implements LifecycleEventObserver {

    public final int kind;
    public final Object owner;

    public LifecycleCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {

        switch (kind) {
            case 0: {
            Activity activity = (ActionContext) owner;
            if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                Window window = activity.getWindow();
                if (window != null) {
                    // peekDecorView returns null when the decor view has not been created yet, so
                    // a window that was never shown has nothing to cancel.
                    View decorView = window.peekDecorView();
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents();
                    }
                }
            }
            break;
            }
            case 1: {
            ActionContext actionContext = (ActionContext) owner;
            if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                actionContext.contextHelper.context = null;
                // On a configuration change the activity is recreated and its store is kept for
                // the new instance, so holders are closed only when the destroy is final.
                if (!actionContext.isChangingConfigurations()) {
                    ModelStore store = actionContext.getModelStore();
                    Iterator holders = store.map.values().iterator();
                    while (holders.hasNext()) {
                        ResourceHolder2 holder = (ResourceHolder2) holders.next();
                        holder.cleared = true;
                        HashMap tags = holder.tags;
                        if (tags != null) {
                            // The collection's own monitor is held while its values are closed, so
                            // any code that locks the same collection waits until closing is done.
                            synchronized (tags) {
                                Iterator iterator = holder.tags.values().iterator();
                                while (iterator.hasNext()) {
                                    Object obj = iterator.next();
                                    ResourceHolder2.closeWithoutException(obj);
                                }
                            }
                        }
                        LinkedHashSet closeables = holder.closeables;
                        if (closeables != null) {
                            synchronized (closeables) {
                                Iterator iterator2 = holder.closeables.iterator();
                                while (iterator2.hasNext()) {
                                    Object obj2 = iterator2.next();
                                    ResourceHolder2.closeWithoutException((Closeable) obj2);
                                }
                            }
                        }
                        holder.onCleared();
                    }
                    store.map.clear();
                }
                DrawReporter reporter = actionContext.drawReporter;
                Activity activity = reporter.activity;
                // The reporter is removed both as a posted callback and as a draw listener on
                // every destroy, including configuration changes.
                activity.getWindow().getDecorView().removeCallbacks(reporter);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reporter);
            }
            break;
            }
            default: {
            TrackGroupSet trackGroupSet = (TrackGroupSet) owner;
            Intrinsics.checkNotNullParameter(trackGroupSet, "this$0");
            if (lifecycleEvent == LifecycleEvent.ON_START) {
                trackGroupSet.started = true;
            } else if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                trackGroupSet.started = false;
            }
            break;
            }
        }
    }
}
