package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals that stood as DispatchTask4 kinds 4 to 9 (androidx ActivityResultRegistry's
 * result delivery, media3's listener set and event dispatchers), moved here unchanged. No app code
 * creates these kinds; the app uses the real libraries.
 */
final class DispatchTask4Copy {
    Object first;
    Object second;
    int index;

    final void run(int i) {
        Object obj2 = null;
        int i2 = -1;
        switch (i) {
            case 4:
                ActivityResultRegistry activityResultRegistry = (ActivityResultRegistry) this.first;
                int index = this.index;
                Serializable serializable = (Serializable) ((TypedHolder) this.second).value;
                // A request code with no registered key is dropped.
                String str = (String) activityResultRegistry.rcToKey.get(index);
                if (str != null) {
                    SourceBinding sourceBinding = (SourceBinding) activityResultRegistry.keyToCallback.get(str);
                    // With a callback, the result is delivered only if the key was still marked
                    // launched; otherwise it is dropped. Without a callback it is parked in
                    // parsedPendingResults for later.
                    if ((sourceBinding != null ? sourceBinding.pager : obj2) != null) {
                        Consumer3 consumer3 = sourceBinding.pager;
                        if (activityResultRegistry.launchedKeys.remove(str)) {
                            consumer3.accept4(serializable);
                            break;
                        }
                    } else {
                        activityResultRegistry.pendingResults.remove(str);
                        activityResultRegistry.parsedPendingResults.put(str, serializable);
                        break;
                    }
                }
                break;
            case 5:
                ActivityResultRegistry activityResultRegistry2 = (ActivityResultRegistry) this.first;
                // Reports a failed IntentSender launch as result code 0 (canceled), carrying the
                // exception as an extra.
                activityResultRegistry2.dispatchResult(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.second));
                break;
            case 6:
                SignalTarget signalTarget = (SignalTarget) this.first;
                int i9 = this.index;
                Object obj3 = this.second;
                signalTarget.listener.dispatch(i9, obj3);
                break;
            case 7:
                DrmEventListener drmEventListener = (DrmEventListener) this.first;
                Object obj4 = this.second;
                int i10 = this.index;
                ((SessionCallback3) obj4).onProgress(drmEventListener.sessionId, drmEventListener.playbackPosition, i10);
                break;
            case 8:
                CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) this.first;
                int i11 = this.index;
                ValueCallback valueCallback = (ValueCallback) this.second;
                // The CopyOnWriteArraySet iterator walks a snapshot, so listeners added or removed
                // during callbacks do not change this pass. Entries marked removed are skipped.
                Iterator it2 = copyOnWriteArraySet.iterator();
                while (it2.hasNext()) {
                    ListenerEntry listenerEntry = (ListenerEntry) it2.next();
                    if (!listenerEntry.removed) {
                        // An index of -1 means there is nothing to add to the sink.
                        if (i11 != -1) {
                            listenerEntry.sink.add(i11);
                        }
                        listenerEntry.notified = true;
                        valueCallback.accept2(listenerEntry.value);
                    }
                }
                break;
            case 9:
                RendererBinding rendererBinding = (RendererBinding) this.first;
                Pair pair = (Pair) this.second;
                int i12 = this.index;
                ((Transport2) rendererBinding.owner.transport).report((Integer) pair.first, (PlaybackPosition) pair.second, i12);
                break;
      // (end of moved kinds)
        }
    }
}
