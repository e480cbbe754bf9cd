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
 * Kinds that stood in TaskRunner2, moved out unchanged: library kinds (emoji2's font loading, 25; Media3's analytics, audio session, DRM registration and player message posts, 12, 14, 22, 23; a measurement service post, 24; listener and callback dispatch of other libraries, 4, 10, 26) and kinds that nothing in the app creates (2, 9, 11, 15, 16, 17, 19). A copy of the libraries' code that stays out of the build with the other library copies.
 */
public final class TaskRunner2Copy {
    public final void run() {
        switch (this.kind) {
            case 2:
                this.onCountdownTick();
                return;
            case 4:
                ((CallbackRegistry) target).dispatch(-1, new IndexedCallback(21));
                return;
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
            case 19:
                ((SectionPresenter) target).section.update();
                return;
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
                        case 3: {
                final FocusRequest request = (FocusRequest) target;
                if (request.state.enabled) {
                    request.owner.controller.setMode(3, false);
                }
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
// moved cases end
        }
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
}
