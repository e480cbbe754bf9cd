/*
 * Runs a recording start in two steps, with the step fixed by which constructor built the
 * instance. The first step receives a ProgressReporter and asks the owning RecordingStore to
 * refresh storage for the role. It passes a second-step instance with the same fields as the
 * callback. The second step receives the probe result: for LOGOS it reads places from the opened
 * logo storage. For other roles it checks the probed destination, unless a fresh matching probe
 * record was taken from the registry.
 */
package app.core;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * State 0 refreshes the role's storage and chains a state 1 instance,
 * which then applies the probe result.
 */
public final class RecordStartContinuation implements Converter {
    /**
     * The store-first constructor sets 0 and the role-first one sets 1; any value other than 0
     * runs the probe step.
     */
    public final int state;
    public final RecordingStore owner;
    public final MediaCategory role;
    public final String providerId;
    public final List pending;

    public RecordStartContinuation(RecordingStore recordingStore, MediaCategory mediaCategory, String providerId, List list) {
        this.state = 0;
        this.owner = recordingStore;
        this.role = mediaCategory;
        this.providerId = providerId;
        this.pending = list;
    }

    @Override
    public final Object convert(Object obj) {
        try {
            switch (state) {
                case 0: {
                    ProgressReporter progressReporter = (ProgressReporter) obj;
                    Intrinsics.checkNotNullParameter(progressReporter, "");
                    // The callback is a state 1 copy of this instance, so the same role, provider
                    // and pending list reach the probe step.
                    this.owner.refreshRole(this.role, this.providerId, this.pending, new RecordStartContinuation(this.role, this.providerId, this.owner, this.pending));
                    return Unit.INSTANCE;
                }
                default: {
                    ProbeReadyState probeReadyState = (ProbeReadyState) obj;
                    Intrinsics.checkNotNullParameter(probeReadyState, "ready");
                    if (this.role == MediaCategory.LOGOS) {
                        String providerId = this.providerId;
                        // A LOGOS start without a provider id does nothing here.
                        if (providerId != null) {
                            ResolvedPlace openReference = this.owner.store.openReference(providerId, StorageTarget.LOGOS);
                            if (openReference == null) {
                                // A logo volume that cannot be opened fails the start as a NETWORK
                                // error.
                                throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
                            }
                            this.owner.store.readPlaces(new StorageFolder(openReference.destination, this.pending));
                        }
                    } else {
                        String providerId = this.providerId;
                        boolean justProbed = false;
                        if (providerId != null) {
                            String placeIdFromRef = RefUtils.placeIdFromRef(providerId);
                            if (placeIdFromRef != null) {
                                HandleRegistry handleResolver = this.owner.taskQueue;
                                StoragePlace resolveStorageFor = this.owner.store.getState().resolveStorageFor(placeIdFromRef);
                                // The registry's entries are read and removed under the registry's
                                // own lock.
                                synchronized (handleResolver) {
                                    Intrinsics.checkNotNullParameter(this.role, "role");
                                    if (resolveStorageFor != null) {
                                        ProbeRecord record = (ProbeRecord) handleResolver.entries.get(resolveStorageFor.getId());
                                        if (record != null) {
                                            // A record left by another role is neither used nor
                                            // removed.
                                            if (record.role != this.role) {
                                                record = null;
                                            }
                                            if (record != null) {
                                                // A matching record is removed whether or not it is
                                                // still fresh, so it is used at most once.
                                                handleResolver.entries.remove(resolveStorageFor.getId());
                                                // A record is fresh when its key equals the
                                                // normalized destination and its timestamp is less
                                                // than 600000 behind the clock: stamped at 1000000
                                                // and checked at 1500000 it counts, but checked at
                                                // 1700000 it does not.
                                                if (Intrinsics.areEqual(record.key, CoroutineHelper.normalize(resolveStorageFor.getDestination()))
                                                        && ((Number) handleResolver.clock.call()).longValue() - record.timestamp < 600000L) {
                                                    justProbed = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Storage is checked only when no fresh probe record was found and the
                        // ready state carries a probe.
                        if (!justProbed) {
                            RecordingDestination recordingDestination = probeReadyState.probe;
                            if (recordingDestination != null) {
                                this.owner.store.checkStorage(recordingDestination, true);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves convert unchanged; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The role-first argument order selects state 1.
     */
    public RecordStartContinuation(MediaCategory mediaCategory, String providerId, RecordingStore recordingStore, List list) {
        this.state = 1;
        this.role = mediaCategory;
        this.providerId = providerId;
        this.owner = recordingStore;
        this.pending = list;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
