package app.core;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;
import androidx.savedstate.Recreator;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import com.google.common.base.Preconditions;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
/**
 * AndroidX SavedState's registry controller, as it stood in MediaPipeline (the saved-state role): a
 * copy of the library's code that stays out of the build with the other library copies.
 */
public class SavedStateRecreatorCopy {
    public Object target;
    public Object extra;
    public boolean cancelled;

    /**
     * Saved-state role: target is the owner, extra is its registry.
     */
    public SavedStateRecreatorCopy(SourceProvider owner) {
        this.target = owner;
        this.extra = new Source(2);
    }

    /**
     * Allowed only while the owner is INITIALIZED. The Recreator observer is added before the
     * registry callbacks, and cancelled then records that attachment happened.
     */
    public void attachLifecycle() {
        SourceProvider owner = (SourceProvider) this.target;
        androidx.lifecycle.a lifecycle = owner.getLifecycle();
        if (lifecycle.c == LifecycleState.INITIALIZED) {
            lifecycle.a(new Recreator(owner));
            Source registry = (Source) this.extra;
            registry.getClass();
            if (registry.attached) {
                throw new IllegalStateException("SavedStateRegistry was already attached.");
            }
            lifecycle.a(new LifecycleCallbacks(2, registry));
            registry.attached = true;
            this.cancelled = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    /**
     * Attaches on first use. Restore must happen before STARTED and only once; a null bundle still
     * marks the registry restored, with no state.
     */
    public void performRestore2(Bundle savedState) {
        if (!this.cancelled) {
            attachLifecycle();
        }
        androidx.lifecycle.a lifecycle = ((SourceProvider) this.target).getLifecycle();
        if (lifecycle.c.compareTo(LifecycleState.STARTED) < 0) {
            Source registry = (Source) this.extra;
            if (!registry.attached) {
                throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
            }
            if (registry.restored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            registry.restoredState = savedState != null ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
            registry.restored = true;
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.c).toString());
    }

    /**
     * Starts from the restored state so entries no provider claims are carried over; a provider's
     * bundle replaces an entry with the same key.
     */
    public void saveState(Bundle outBundle) {
        Source registry = (Source) this.extra;
        registry.getClass();
        Bundle bundle = new Bundle();
        Bundle bundle2 = (Bundle) registry.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        BaseCache components = (BaseCache) registry.components;
        components.getClass();
        AdditionsIterator iterator = new AdditionsIterator(components);
        // Registers the iterator with the components map before walking it.
        components.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle.putBundle((String) entry.getKey(), ((StateProvider) entry.getValue()).saveState());
        }
        // Nothing is written when neither restored state nor any provider supplied data.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }
}
