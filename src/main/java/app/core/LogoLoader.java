/*
 * A task whose mode picks one of two logo jobs on its owner. Mode 0 stores the reference under the
 * logo_priority preference, invokes the owner's logger, calls schedule and returns Unit. Any other
 * mode resolves the reference against the LOGOS storage target. It returns a Triple of the
 * volume's name, its destination, and the path list the LOGOS role holds for that same reference,
 * empty when none applies. Any Throwable is rethrown as is.
 */
package app.core;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LogoLoader implements ResultTask {
    public final int mode;
    public final PriorityLoader owner;
    public final String reference;

    public LogoLoader(PriorityLoader owner, String reference, int i) {
        this.mode = i;
        this.owner = owner;
        this.reference = reference;
    }

    @Override
    public final Object call() {
        try {
            int i = this.mode;
            String reference = this.reference;
            PriorityLoader owner = this.owner;
            switch (i) {
                case 0:
                    ResultUtils.putPreferences(owner.actionContext, owner.settings, new Pair[]{new Pair("logo_priority", reference)});
                    owner.logger.invoke();
                    owner.schedule();
                    return Unit.INSTANCE;
                default:
                    RecordingStore mediaStore = owner.storage;
                    StorageTarget storageTarget = StorageTarget.LOGOS;
                    // getClass makes a null storage fail here with NullPointerException before the
                    // store is used.
                    mediaStore.getClass();
                    Intrinsics.checkNotNullParameter(reference, "ref");
                    Intrinsics.checkNotNullParameter(storageTarget, "use");
                    ResolvedPlace volume = mediaStore.store.openReference(reference, storageTarget);
                    // An unresolvable reference throws ProviderException with ErrorType.NETWORK
                    // instead of returning a partial result.
                    if (volume == null) {
                        throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
                    }

                    MediaCategory mc = MediaCategory.LOGOS;

                    mediaStore.getClass();
                    Intrinsics.checkNotNullParameter(mc, "role");
                    PlaceRef ref = (PlaceRef) mediaStore.store.getState().getUses().get(mc);
                    List paths = null;
                    if (ref != null) {
                        // Only use the role's paths when it points at the requested reference
                        if (!Intrinsics.areEqual(ref.getRef(), reference)) {
                            ref = null;
                        }
                        if (ref != null) {
                            paths = ref.getPath();
                        }
                    }
                    // For example, when the role points at another reference, ref becomes null,
                    // paths stays null and rows is EmptyList.
                    List rows = paths == null ? kotlin.collections.EmptyList.INSTANCE : paths;
                    return new kotlin.Triple(volume.name, volume.destination, rows);
            }
        } catch (Throwable thrown) {
            // The original Throwable is rethrown unwrapped, so callers see checked exceptions
            // under their own type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
