/*
 * Tracks update status: it reads a stored minimum version and update offer, publishes state
 * changes to registered activities, and hands install work to an executor lane. resolveUpdate and
 * isUpdateRequired both compare the stored minimum against the constant 58, and resolveUpdate also
 * picks an offer to attach. publishState writes the volatile state and then posts a task to each
 * listener's UI thread. scheduleUpdate queues a task on the lane only for a non-null value.
 */
package app.core;

import android.app.Activity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateChecker {
    public final CopyOnWriteArrayList listeners;
    public final Executor laneExecutor;
    public final Installer installer;
    public final AtomicBoolean checking;
    public final UpdateOfferStore prefs;
    public final ServiceFactory primaryLimit;
    public final UpdateBridge primaryRule;
    public final UpdateBridge secondaryRule;
    public final ServiceFactory secondaryLimit;
    public final String sourceId;
    public final SynchronizedLazy sourceLazy;
    public volatile UpdateState state;
    public volatile UpdateOffer cachedInfo;
    public Pair pendingResult;

    public UpdateChecker(UpdateOfferStore prefs, Installer installer, String str, UpdateBridge updateBridge, ServiceFactory serviceFactory, UpdateBridge updateBridge2, ServiceFactory serviceFactory2, Executor executor) {
        Intrinsics.checkNotNullParameter(installer, "installer");
        Intrinsics.checkNotNullParameter(executor, "lane");
        this.prefs = prefs;
        this.installer = installer;
        this.sourceId = str;
        this.primaryRule = updateBridge;
        this.primaryLimit = serviceFactory;
        this.secondaryRule = updateBridge2;
        this.secondaryLimit = serviceFactory2;
        this.laneExecutor = executor;
        this.listeners = new CopyOnWriteArrayList();
        this.state = IdleState.INSTANCE;
        // The source is computed once, on the first getValue in resolveUpdate, and reused after
        // that.
        this.sourceLazy = new SynchronizedLazy(new ActionRunner3(13, this));
        this.checking = new AtomicBoolean();
    }

    public final UpdateRequirement resolveUpdate() {
        UpdateOfferStore updateOfferStore = this.prefs;
        // A missing key reads as 1, and 58 < 1 is false, so when no minimum is stored nothing is
        // required.
        long minVersion = updateOfferStore.preferences.getLong("update_min_version", 1L);
        PlayTarget playTarget = (PlayTarget) this.sourceLazy.getValue();
        UpdateOffer loadUpdateOffer = updateOfferStore.loadUpdateOffer();
        Intrinsics.checkNotNullParameter(playTarget, "source");
        // An update is required when the stored minimum exceeds version 58.
        if (58L < minVersion) {
            // The offer is attached only when it exists, the source is SITE and its versionCode is
            // above 58; for example, a minimum of 60 with an offer at 58 yields a requirement with
            // a null offer.
            UpdateOffer result = loadUpdateOffer == null || playTarget != PlayTarget.SITE || loadUpdateOffer.versionCode <= 58L ? null : loadUpdateOffer;
            return new UpdateRequirement(playTarget, result);
        }
        return null;
    }

    public final boolean isUpdateRequired() {
        return 58L < this.prefs.preferences.getLong("update_min_version", 1L);
    }

    /** The same as isUpdateRequired (the current requirement, read on every call). */
    public final boolean current() {
        return isUpdateRequired();
    }

    public final void scheduleUpdate(InstallOutcome installOutcome, Long l) {
        // A null value makes the call a no-op; nothing is queued.
        if (l == null) return;
        DispatchTask9 task = new DispatchTask9(7, l, installOutcome, this);
        this.laneExecutor.execute(task);
    }

    public final void publishState(UpdateState updateState) {
        this.state = updateState;
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
        // publishing don't break the loop.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            Activity activity = ((ActivityHolder) it.next()).activity;
            DispatchTask10 dispatchTask10 = new DispatchTask10(16, activity, updateState);
            activity.runOnUiThread(dispatchTask10);
        }
    }
}
