package app.core;

/**
 * DispatchTask9's kinds that no code in the app creates (no "new DispatchTask9(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask9 keeps the kinds that are created.
 */
final class DispatchTask9Unreached {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   DispatchTask9Unreached(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final void run() {
      int one = 1;
      switch (kind) {
            case 1:
                TimelineView timeline = (TimelineView) this.first;
                View view = (TextView) this.second;
                Context context = (Context) this.third;
                HorizontalScrollView scroller = timeline.dayScroller;
                int left = view.getLeft();
                Intrinsics.checkNotNull(context);
                // Scrolls so the tapped view's left edge sits 48 dp in from the scroller's start.
                // The target is negative when the view is nearer than that.
                scroller.smoothScrollTo(left - DeviceUtils.dpToPx(context, 48), 0);
                return;
            case 5:
                PendingDispatch holder = (PendingDispatch) this.first;
                BandwidthListener listener = (BandwidthListener) this.second;
                RemoteException2 exception = (RemoteException2) this.third;
                DispatchHolder dispatch = holder.dispatch;
                ai0 tracks = listener.snapshot();
                TaggedHolder tagged = holder.tags;
                String primary = (String) tagged.primary;
                String secondary = (String) tagged.secondary;
                SessionController session = (SessionController) dispatch.source;
                EventBuilder events = session.events;
                // A 7003 status while the session is in state 5 or 6, or active, restarts with a
                // fresh request and returns without reporting the error.
                if (exception.statusCode == 7003) {
                    int state = session.state;
                    if ((state != 5 && state != 6 ? 0 : one) != 0 || session.isActive()) {
                        session.pendingRequest = null;
                        session.pendingCallback = null;
                        events.reset();
                        events.status = 6;
                        session.state = 0;
                        RequestGroup group = session.requestGroup;
                        // Fails fast with NullPointerException if the session has no request
                        // group.
                        group.getClass();
                        session.restart(group, new RetryRequest(Objects.requireNonNull(session.connection), session.config, session.token, 0, null), session.token, 0L);
                        return;
                    }
                }
                ((BandwidthListener) events.listener).update(tracks);
                // Ids already on the builder are kept when the new ones are null.
                if (primary != null) {
                    events.primaryId = primary;
                }
                if (secondary != null) {
                    events.secondaryId = secondary;
                }
                events.error = exception;
                session.flush();
                EventInfo info = events.build();
                EventDispatcher eventDispatcher = session.dispatcher;
                TaskRouter router = new TaskRouter(session, info, exception);
                int unknown = -1;
                eventDispatcher.post(-1, router);
                if (session.isReporting()) {
                    ErrorCodeResolver resolver = new ErrorCodeResolver();
                    // Reports -1 unless resolveError returns 2.
                    int errorCode = session.resolveError(resolver) == 2 ? resolver.value : unknown;
                    ErrorReporter reporter = session.reporter;
                    reporter.getClass();
                    reporter.report(errorCode, exception, info, session.isActive());
                }
                // Reached only on the reporting path. The restart branch sets state itself.
                session.state = 0;
                session.pendingCallback = null;
                return;
            case 8:
                ListenableFuture future = (ListenableFuture) this.first;
                FutureState pending = (PendingResult) this.second;
                G6 function = (G6) this.third;
                Object value2;
                try {
                    // the call below may throw ExecutionException without declaring it
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    value2 = Futures.getDone(future);
                } catch (CancellationException e2) {
                    // Cancelling the source future cancels the pending result, without
                    // interrupting it.
                    pending.cancel(false);
                    return;
                } catch (ExecutionException e3) {
                    Throwable cause = e3.getCause();
                    // Unwraps to the real cause where there is one.
                    pending.setException(cause != null ? cause : e3);
                    return;
                } catch (RuntimeException | Error e4) {
                    pending.setException(e4);
                    return;
                }
                // A throw from the function or from setFuture fails the pending result instead of
                // escaping run.
                try {
                    pending.setFuture(function.apply(value2));
                    return;
                } catch (Throwable e5) {
                    pending.setException(e5);
                    return;
                }
            case 9:
                FutureState pending2 = (PendingResult) this.first;
                DispatchTask10 task2 = (DispatchTask10) this.second;
                ResultCode2 code = (ResultCode2) this.third;
                try {
                    // If the pending result already holds an Outcome3, the task is skipped and
                    // nothing is set.
                    if (!(pending2.value instanceof Outcome3)) {
                        task2.run();
                        pending2.set(code);
                        return;
                    }
                    return;
                } catch (Throwable e6) {
                    pending2.setException(e6);
                    return;
                }
            default:
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.first;
                ZC format = (ZC) this.second;
                SourceKey2 key = (SourceKey2) this.third;
                PlayerSurfaceListener listener2 = dispatcher.surfaceListener;
                String tag2 = MediaUtil.tag;
                AppConfig config2 = listener2.config;
                // The format is stored on the config before the snapshot is sent under event 1017.
                config2.currentFormat = format;
                Transport2 transport = config2.transport;
                SessionSnapshot snapshot = transport.createSnapshot();
                transport.send(snapshot, 1017, new TaskRouter(snapshot, format, key));
                return;
            case 2:
                EventSource source = (EventSource) this.first;
                PlaybackCallbacks callbacks = (PlaybackCallbacks) this.second;
                TimedException timed = (TimedException) this.third;
                // Throws NullPointerException before the callback runs if the source has no owner.
                callbacks.onEvent(new ErrorEvent(timed, Objects.requireNonNull(source.owner)));
                return;
      // (end of moved kinds)
      }
   }
}
