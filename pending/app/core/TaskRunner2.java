package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Runs one of several actions chosen by kind against target; target is cast to the type that kind
 * expects, so a mismatched kind and target pair fails with ClassCastException when run.
 */
public final class TaskRunner2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner2(int p0, Object p1) {
        this.kind = p0;
        this.target = p1;
    }

    /**
     * Each tick lowers the count under the lock and does nothing once cancelled. Reaching exactly
     * zero completes, and going below zero fails. For example, a count of 2 returns on the first
     * tick and completes on the second.
     */
    private final void onCountdownTick() {
        final PendingCountdown this$0 = (PendingCountdown) this.target;
        synchronized (this$0.lock) {
            if (!this$0.cancelled) {
                long remaining = this$0.pendingCount -= 1L;
                if (remaining > 0L) {
                    return;
                }
                if (remaining < 0L) {
                    this$0.fail(new IllegalStateException());
                    return;
                }
                this$0.complete();
                return;
            }
        }
    }

    /**
     * Skips the fetch when no callback is registered. The font fetch itself runs outside the lock,
     * and the callback is read again afterwards.
     */
    private final void loadEmojiFonts() {
        final EmojiConfigLoader this$0 = (EmojiConfigLoader) this.target;
        synchronized (this$0.lock) {
            if (this$0.callback == null) {
                return;
            }
        }
        try {
            final FontFile d = this$0.fetchFonts();
            final int e = d.resultCode;
            if (e == 2) {
                // Waits for any current holder of the lock before going on.
                final Object d2 = this$0.lock;
                synchronized (d2) {}
            }
            // Any nonzero code, including 2 after the lock wait, becomes a failure delivered
            // through onFailed.
            if (e != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + e + ")");
            }
            final EventBus a3;
            try {
                final Method b = TraceHelper.traceMethod;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                final DummyDrmSupport c = this$0.fontHelper;
                final Context a = this$0.context;
                c.getClass();
                final FontFile[] array = {
                        d,
                };
                final AppUtils2 a2 = TypefaceCompat2.impl;
                CoroutineHelper.beginTrace("TypefaceCompat.createFromFontInfo");
                final Typeface typeface2;
                try {
                    typeface2 = TypefaceCompat2.impl.createFromFontFamilyFiles(a, array, 0);
                } finally {
                    Trace.endSection();
                }
                // Both the typeface and the mapped font file are needed to build the metadata.
                final MappedByteBuffer d3 = ResultUtils.mapFontFile(this$0.context, d.uri);
                if (d3 == null || typeface2 == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    a3 = new EventBus(typeface2, AppUtils.readMetadata(d3));
                } finally {
                    Trace.endSection();
                }
            } finally {
                // Closes the buildTypeface section even when building throws.
                Trace.endSection();
            }
            // The callback may have been cleared during loading; a null callback drops the result.
            synchronized (this$0.lock) {
                final ArrayCopies h = this$0.callback;
                if (h != null) {
                    h.onLoaded(a3);
                }
            }
            // cleanUp runs on both the success and the failure path.
            this$0.cleanUp();
        } catch (Throwable t) {
            synchronized (this$0.lock) {
                final ArrayCopies h2 = this$0.callback;
                if (h2 != null) {
                    h2.onFailed(t);
                }
            }
            this$0.cleanUp();
        }
    }

    @Override
    public final void run() {
        Boolean value = null;
        switch (this.kind) {
            case 0: {
                final CaptionSession this$1 = (CaptionSession) this.target;
                // The target is 250 ms past the current clock, so a clock of 1000 gives 1250.
                this$1.targetDelayMs = ((Number) this$1.clock.call()).longValue() + 250L;
                this$1.refreshPending = false;
                this$1.resetPendingSeek();
                return;
            }
            case 1:
                ((ThreadLocal) target).set(Boolean.TRUE);
                return;
            case 2:
                this.onCountdownTick();
                return;
            case 3: {
                final FocusRequest request = (FocusRequest) target;
                if (request.state.enabled) {
                    request.owner.controller.setMode(3, false);
                }
                return;
            }
            case 4:
                ((CallbackRegistry) target).dispatch(-1, new IndexedCallback(21));
                return;
            case 5: {
                final Runnable runnable = (Runnable) target;
                try {
                    // Priority 10 is Android's background priority. Failing to set it is not
                    // fatal, and the runnable still runs.
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                runnable.run();
                return;
            }
            case 6: {
                final RefreshScheduler scheduler = (RefreshScheduler) target;
                // The pending job is cleared before scheduling again.
                scheduler.pendingJob = null;
                RefreshScheduler.schedule(0, 20, null, scheduler.token, scheduler, false);
                return;
            }
            case 7: {
                // The reference may still be empty, so cancel runs only once a Cancellable has
                // been set.
                final Cancellable cancellable = (Cancellable) ((AtomicReference) target).get();
                if (cancellable != null) {
                    cancellable.cancel();
                }
                return;
            }
            case 8: {
                final StateSyncer syncer = (StateSyncer) target;
                // The scheduled flag is cleared before the current state is read and applied.
                syncer.syncScheduled.set(false);
                syncer.applyState((SyncState) syncer.stateSource.current);
                return;
            }
            case 9: {
                final DeferredRunner this$2 = (DeferredRunner) target;
                final Runnable b = this$2.pending;
                if (b != null) {
                    b.run();
                    // Cleared only after run returns, so an exception from run leaves pending set.
                    this$2.pending = null;
                }
                return;
            }
            case 10:
                MessageDispatcher2.drain((MessageDispatcher2) target);
                return;
            case 11:
                ((GridController) ((BoundHolder) target).binding.controller).refreshGrid();
                return;
            case 12: {
                final PlayerEventCollector collector = (PlayerEventCollector) target;
                final EventTimeInfo eventTime = collector.currentEventTime();
                collector.sendEvent(eventTime, 1028, new EventNotifier(eventTime, 4));
                collector.listeners.release();
                return;
            }
            case 13: {
                final PairResolver this$3 = (PairResolver) this.target;
                // Once 300000 ms (five minutes) have accumulated, a refresh is requested and the
                // counter starts over.
                if (this$3.elapsedMs >= 300000L) {
                    ((PlayerState) this$3.owner.value).refreshRequested = true;
                    this$3.elapsedMs = 0L;
                }
                return;
            }
            case 14: {
                final ScopedRegistration registration = (ScopedRegistration) target;
                // The released flag makes a repeat run a no-op. With no registry, the entry is
                // still removed from the owner.
                if (!registration.released) {
                    final Registry registry = registration.registry;
                    if (registry != null) {
                        registry.unregister(registration.key);
                    }
                    registration.owner.registrations.remove(registration);
                    registration.released = true;
                }
                return;
            }
            case 15:
                ((ResultSink) target).deliver(null);
                return;
            case 16:
                ((ActivityToggle) target).setEnabled(false);
                return;
            case 17:
                ((ScreenPresenter) target).display.show();
                return;
            case 18:
                ((Refresher) target).refresh();
                return;
            case 19:
                ((SectionPresenter) target).section.update();
                return;
            case 20: {
                final NavigationRail this$7 = (NavigationRail) target;
                final boolean hasFocus = this$7.hasFocus();
                // Re-applies layout only when focus has actually changed.
                if (hasFocus != this$7.expanded) {
                    this$7.expanded = hasFocus;
                    this$7.applyExpandedState();
                }
                return;
            }
            case 22: {
                final AppConfig this$4 = (AppConfig) this.target;
                final AudioSessionState d = this$4.audioSession;
                final Context f = this$4.context;
                final String a = MediaUtil.tag;
                final int generated = AudioManagers.get(f).generateAudioSessionId();
                // -1 is AudioManager.ERROR, which is stored as 0 instead of as a session id.
                final Integer sessionId = (Integer) (d.sessionId = generated == -1 ? 0 : generated);
                final AudioSessionNotifier notifier = new AudioSessionNotifier(d, sessionId, 0);
                final ThreadHandler handler = (ThreadHandler) d.eventHandler;
                // Posts only while the handler's thread is still running.
                if (handler.handler.getLooper().getThread().isAlive()) {
                    handler.post(notifier);
                }
                return;
            }
            case 23: {
                final PendingMessage message = (PendingMessage) target;
                try {
                    if (false) {
                        throw (PlaybackError) null;
                    }
                    PlaybackThread.deliver(message);
                    return;
                } catch (PlaybackError error) {
                    // Delivery errors are logged and then rethrown unchecked.
                    Logs.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 24: {
                final ServiceHost host = (ServiceHost) target;
                host.executor.execute(new HostTask(host, 4), true);
                return;
            }
            case 25:
                this.loadEmojiFonts();
                return;
            case 26: {
                Iterator iterator = ((ArrayList) ((ListenerGroup) target).members).iterator();
                if (iterator.hasNext()) {
                    throw CommonUtils.createClassCastException(iterator);
                }
                return;
            }
            case 27: {
                final ViewingHistoryManager this$5 = (ViewingHistoryManager) target;
                Object outcome;
                try {
                    // The trim waits at most 10000 ms for the edits lock. No failure escapes this
                    // task.
                    this$5.edits.withLock(10000L, new TrimTask(this$5, 1));
                    outcome = Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = ResultKt.createFailure(t);
                }
                final Throwable exceptionOf = Outcome4.exceptionOf(outcome);
                if (exceptionOf != null && exceptionOf instanceof BusyException) {
                    // A busy lock also sets pendingFlush.
                    this$5.pendingFlush = true;
                }
                final Throwable exceptionOf2 = Outcome4.exceptionOf(outcome);
                if (exceptionOf2 != null) {
                    final Object lock = FileLogger.lock;
                    // Only the exception's class name is logged.
                    FileLogger.warn("History", "the history was not trimmed: ".concat(exceptionOf2.getClass().getSimpleName()), null);
                }
                return;
            }
            case 28:
                ((MultiWrapper) target).finishBuild();
                return;
            default: {
                final ProgressReporter target2 = (ProgressReporter) target;
                final Request q = target2.owner;
                // The task's fate is decided under the owner's lock. A null value means it was no
                // longer QUEUED, so only completion is signalled.
                synchronized (q.lock) {
                    if (target2.state == TaskState.QUEUED) {
                        // Tasks with a deadline expire after a minute in the queue.
                        if (target2.hasDeadline && ((Number) q.clock.call()).longValue() - target2.queuedAt >= 60000L) {
                            value = Boolean.TRUE;
                        } else {
                            // Marking RUNNING inside the lock lets only one runner execute the
                            // work; the work itself runs outside the lock.
                            target2.state = TaskState.RUNNING;
                            value = Boolean.FALSE;
                        }
                    }
                }
                if (value != null) {
                    if (value) {
                        target2.finish(new ResultCallable(target2));
                        target2.completion.countDown();
                    } else {
                        try {
                            final CancellableScope h = target2.scope;
                            // Cancellation is checked before and after the work.
                            h.checkCancelled();
                            final ThreadLocal current = CancellableScope.current;
                            current.set(h);
                            final Object invoke;
                            try {
                                invoke = target2.work.convert(target2);
                                h.checkCancelled();
                            } finally {
                                // The scope is removed from the thread-local even on failure, so
                                // it is not left on this pooled thread.
                                current.remove();
                            }
                            target2.finish(new TaskRunner3(7, target2, invoke));
                        } catch (Throwable t) {
                            // Any throwable, cancellation included, finishes the task with kind 8.
                            target2.finish(new TaskRunner3(8, target2, t));
                        }
                    }
                } else {
                    target2.completion.countDown();
                }
                return;
            }
        }
    }

    public TaskRunner2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.target = p2;
    }

    /**
     * Always kind 17, which shows the presenter's display; event is not stored.
     */
    public TaskRunner2(ScreenPresenter presenter, ScreenEvent event) {
        this.kind = 17;
        this.target = presenter;
    }
}
