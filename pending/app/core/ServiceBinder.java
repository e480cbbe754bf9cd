/*
 * Tracks one binding to the service described by a GmsClientKey and forwards its connection events
 * to every ServiceConnection held in callbacks. bind builds the intent, sets state to 3, calls the
 * manager's tracker and, on success, posts message 1 keyed by the request after bindTimeoutMillis.
 * onServiceConnected and onServiceDisconnected take the manager's lock, remove that message, store
 * the binder and component name and forward the event. state starts at 2, becomes 3 on bind, 1 on
 * connection and 2 again on disconnection or a failed bind.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import app.core.vm;

public final class ServiceBinder
implements ServiceConnection {
    public final HashMap callbacks;
    public boolean bound;
    public IBinder serviceBinder;
    public ComponentName componentName;
    public int state;
    public final GmsClientKey request;
    public final BindingManager manager;

    public ServiceBinder(BindingManager manager, GmsClientKey request) {
        this.manager = manager;
        this.request = request;
        this.callbacks = new HashMap();
        this.state = 2;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly as a disconnection, so state returns to 2 and every
        // callback sees onServiceDisconnected.
        this.onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BindingManager manager = this.manager;
        synchronized (manager.lock) {
            // Removing message 1 for this request cancels the delayed message that bind posted,
            // because the connection has now arrived.
            manager.handler.removeMessages(1, (Object)this.request);
            this.serviceBinder = iBinder;
            this.componentName = componentName;
            Iterator<ServiceConnection> iterator = this.callbacks.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onServiceConnected(componentName, iBinder);
            }
            // state becomes 1 only after every callback has been told of the connection.
            this.state = 1;
            return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BindingManager manager = this.manager;
        synchronized (manager.lock) {
            manager.handler.removeMessages(1, (Object)this.request);
            this.serviceBinder = null;
            this.componentName = componentName;
            Iterator<ServiceConnection> iterator = this.callbacks.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onServiceDisconnected(componentName);
            }
            this.state = 2;
            return;
        }
    }

    public final ResultData bind(String clientName, Executor executor) {
        Intent intent;
        try {
            BindingManager manager = this.manager;
            GmsClientKey request = this.request;
            intent = ServiceIntents.buildIntent(manager.context, request);
        }
        catch (IntentResolutionException e) {
            // If no intent can be built, the exception's own result is returned and state is left
            // unchanged.
            return e.result;
        }
        this.state = 3;
        // The current VM policy is saved so the finally block can restore it; on API 31 and above
        // a relaxed copy is installed for the duration of the tracker call.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(StrictModeCompat.relax(new StrictMode.VmPolicy.Builder(policy)).build());
        }
        try {
            BindingManager manager = this.manager;
            vm connectionTracker = manager.tracker;
            Context context = manager.context;
            GmsClientKey request = this.request;
            if (this.bound = connectionTracker.c(context, clientName, intent, this, 4225, executor)) {
                Message message = manager.handler.obtainMessage(1, (Object)request);
                manager.handler.sendMessageDelayed(message, manager.bindTimeoutMillis);
                return ResultData.SUCCESS;
            }
            this.state = 2;
            try {
                // After a failed attempt the tracker's b call is made on this connection, and an
                // IllegalArgumentException from it is swallowed so result code 16 is still
                // returned.
                manager.tracker.b(manager.context, this);
            }
            catch (IllegalArgumentException illegalArgumentException) {
                // not registered
            }
            return new ResultData(16, null, null);
        }
        finally {
            StrictMode.setVmPolicy(policy);
        }
    }
}
