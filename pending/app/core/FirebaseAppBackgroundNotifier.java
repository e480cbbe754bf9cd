/*
 * When the background state changes, walks every registered AppInstance under the shared lock and
 * visits each listener entry of the instances whose backgroundState flag is set. When the app
 * moves to the foreground, each visited entry's owner gets an asynchronous refresh of its data
 * loader. A background move visits the same entries but triggers nothing.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseAppBackgroundNotifier implements BackgroundListener {
    public static final AtomicReference instance = new AtomicReference();

    @Override
    public final void onBackgroundStateChanged(boolean inBackground) {
        synchronized (AppInstance.LOCK) {
            // Copies the map's values, so the loop runs over a snapshot taken while the lock is
            // held.
            ArrayList arrayList = new ArrayList(AppInstance.INSTANCES.values());
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                AppInstance firebaseApp = (AppInstance) item;
                if (firebaseApp.backgroundState.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    for (ListenerEntry listenerEntry : (CopyOnWriteArrayList<ListenerEntry>) firebaseApp.listeners) {
                        AppInstance owner = listenerEntry.owner;
                        if (!inBackground) {
                            ((DataLoader) owner.dataLoaderRef.get()).refreshAsync();
                        }
                    }
                }
            }
        }
    }
}
