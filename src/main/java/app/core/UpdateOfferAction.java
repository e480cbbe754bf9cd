/*
 * Runs one of two steps of an update offer against MainActivity when called. The constructor's
 * argument order picks the step.
 */
package app.core;

import android.view.View;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateOfferAction implements ResultTask {
    // 0: mark the request and ask for the install permission; 1: post to the screen view
    public final int kind;
    public final MainActivity activity;
    public final BooleanHolder holder;
    public final UpdateOffer request;

    /**
     * The (activity, holder, offer) order selects kind 1. The (holder, activity, offer) order
     * selects kind 0, so swapping the first two arguments changes behaviour.
     */
    public UpdateOfferAction(MainActivity mainActivity, BooleanHolder renderRequest, UpdateOffer updateInfo) {
        this.kind = 1;
        this.activity = mainActivity;
        this.holder = renderRequest;
        this.request = updateInfo;
    }

    public UpdateOfferAction(BooleanHolder renderRequest, MainActivity mainActivity, UpdateOffer updateInfo) {
        this.kind = 0;
        this.holder = renderRequest;
        this.activity = mainActivity;
        this.request = updateInfo;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        UpdateOffer updateInfo = this.request;
        BooleanHolder renderRequest = this.holder;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                LinkedHashSet set = MainActivity.preserveKeys;
                // The flag is set to true before the permission request, so it already reads true
                // while that request runs.
                renderRequest.value = true;
                mainActivity.requestInstallPermission(updateInfo);
                return unit;
            default:
                // A null screen throws UninitializedPropertyAccessException naming "screen" rather
                // than posting.
                View view = mainActivity.screen;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                // View.post queues the TaskRunner, built with tag 16 and the same holder, activity
                // and offer, to run later on the view's UI thread.
                view.post(new TaskRunner(16, renderRequest, mainActivity, updateInfo));
                return unit;
        }
    }
}
