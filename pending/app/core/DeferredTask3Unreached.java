package app.core;

/**
 * DeferredTask3's variants that no code in the app creates: variants 0 and 1 are built only in
 * ActionDispatcher3Unreached and ActionRouterUnreached, and variant 2 (with its constructor) only by variant 1.
 * They name classes the app does not have, so they cannot compile and nothing could run them. Kept here
 * as written, out of the build; DeferredTask3 keeps the purchase variant PurchaseResultHandler creates.
 */
final class DeferredTask3Unreached {
   /** The constructor that set variant 2. */
   static final class DeferredTask3 {
    /**
     * Always variant 2; the other slots are filled in the order variant 2 reads them.
     */
    public DeferredTask3(PlaybackSession2 playbackSession2, long j, CancellableScope cancellableScope, PlaybackSession playbackSession, Object obj, ExternalApplication externalApplication) {
        this.variant = 2;
        this.second = playbackSession2;
        this.generation = j;
        this.first = cancellableScope;
        this.third = playbackSession;
        this.fourth = obj;
        this.fifth = externalApplication;
    }
   }

   final void run(int variant) {
        Object objM;
        switch (variant) {
            case 0:
                CancellableScope cancellableScope = (CancellableScope) this.first;
                QueryEngine queryEngine = (QueryEngine) this.second;
                PreparedQuery preparedQuery = (PreparedQuery) this.third;
                Query query = (Query) this.fourth;
                long j = this.generation;
                KQuery kQuery = (KQuery) this.fifth;
                try {
                    // Lets the InterruptedException handler below compile.
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    objM = cancellableScope.runCancellable(new JobTask(6, queryEngine, preparedQuery, query));
                } catch (CancellationException unused) {
                    return;
                } catch (InterruptedException unused2) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception e) {
                    objM = ResultKt.createFailure(e);
                }
                // The result goes to the engine's executor together with generation j and the
                // scope it ran under.
                queryEngine.executor.execute(new DeferredTask(queryEngine, j, cancellableScope, objM, kQuery, 2));
                return;
            case 1:
                CancellableScope cancellableScope2 = (CancellableScope) this.first;
                PlaybackSession2 playbackSession2 = (PlaybackSession2) this.second;
                PlaybackSession playbackSession = (PlaybackSession) this.third;
                ResolvedStream resolvedStream = (ResolvedStream) this.fourth;
                long j2 = this.generation;
                ExternalApplication externalApplication = (ExternalApplication) this.fifth;
                try {
                    // Lets the InterruptedException handler below compile.
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    objM = cancellableScope2.runCancellable(new DispatchTask6(28, playbackSession, resolvedStream));
                } catch (CancellationException unused3) {
                    return;
                } catch (InterruptedException unused4) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception e2) {
                    objM = ResultKt.createFailure(e2);
                }
                // The six-argument constructor always sets variant 2, so this result comes back
                // through the staleness check below.
                playbackSession2.scheduler.execute(new DeferredTask3(playbackSession2, j2, cancellableScope2, playbackSession, objM, externalApplication));
                return;
            case 2:
                PlaybackSession2 playbackSession22 = (PlaybackSession2) this.second;
                long j3 = this.generation;
                CancellableScope cancellableScope3 = (CancellableScope) this.first;
                PlaybackSession playbackSession3 = (PlaybackSession) this.third;
                Object obj = this.fourth;
                ExternalApplication externalApplication2 = (ExternalApplication) this.fifth;
                // The result is applied only if the session is open, its generation is unchanged,
                // and this scope and job are still current. Otherwise it is dropped silently.
                // Scope and future are cleared before acting.
                if (!playbackSession22.closed && j3 == playbackSession22.generation && playbackSession22.cancelable == cancellableScope3 && playbackSession22.job == playbackSession3) {
                    playbackSession22.cancelable = null;
                    playbackSession22.future = null;
                    // A result that is not an mj0 is cast to ResolvedStream. Streams rejected by
                    // checkSupport fail with that error; the rest are prepared.
                    if (!(obj instanceof kotlin.Result.Failure)) {
                        ResolvedStream resolvedStream2 = (ResolvedStream) obj;
                        PlaybackError playbackErrorCheckSupport = PlaybackSession2.checkSupport(resolvedStream2, externalApplication2);
                        if (playbackErrorCheckSupport != null) {
                            playbackSession22.fail(playbackErrorCheckSupport, null);
                        } else {
                            playbackSession22.prepare(externalApplication2, new StreamRequest(resolvedStream2.url, resolvedStream2.headers), true);
                        }
                    }
                    // Whenever nj0.a yields a throwable for the result, the session fails with
                    // RESOLVE_FAILED and that cause.
                    Throwable thExceptionOf = Outcomes.exceptionOf(obj);
                    if (thExceptionOf != null) {
                        playbackSession22.fail(PlaybackError.RESOLVE_FAILED, thExceptionOf);
                    }
                }
                return;
        }
   }
}
