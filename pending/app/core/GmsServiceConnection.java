/*
 * Connects Android service binding callbacks to a BaseServiceClient. On connect it stores a broker
 * proxy for the returned binder under the client's lock, then posts message 7 with a
 * StatusUpdateTask to the client's handler. On disconnect it clears the broker and posts message
 * 6. Both messages carry connectionId as arg1, which tells the handler which binding produced
 * them.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final BaseServiceClient client;
    public final int connectionId;

    public GmsServiceConnection(BaseServiceClient client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BaseServiceClient baseServiceClient = this.client;
        // A null binder goes to onNullBinding, and the method returns before any broker is set or
        // message is posted.
        if (iBinder == null) {
            baseServiceClient.onNullBinding();
            return;
        }
        // The broker field is written under the client's lock, so other code that synchronizes on
        // the same lock sees the assignment.
        synchronized (baseServiceClient.lock) {
            // When the service runs in this process, queryLocalInterface can hand back the broker
            // object itself; that object is reused if it is already the proxy type, and otherwise
            // the raw binder is wrapped.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            baseServiceClient.serviceBroker = (localInterface != null && localInterface instanceof GmsServiceBrokerProxy)
                    ? (GmsServiceBrokerProxy) localInterface
                    : new GmsServiceBrokerProxy(iBinder);
        }
        int i = this.connectionId;
        StatusUpdateTask statusUpdateTask = new StatusUpdateTask(baseServiceClient, 0, null);
        Handler handler = baseServiceClient.handler;
        // The message has what 7, arg1 set to connectionId, arg2 set to -1 and the task as obj.
        handler.sendMessage(handler.obtainMessage(7, i, -1, statusUpdateTask));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        BaseServiceClient baseServiceClient = this.client;
        synchronized (baseServiceClient.lock) {
            baseServiceClient.serviceBroker = null;
        }
        int i = this.connectionId;
        Handler handler = baseServiceClient.handler;
        // The message has what 6, arg1 set to connectionId, arg2 set to 1 and no obj.
        handler.sendMessage(handler.obtainMessage(6, i, 1));
    }
}
