/*
 * Supplies one of four objects, chosen by kind, each time get is called. Kind 0 goes to
 * SettingsFactory.create, 1 builds a new SourceFactory, 2 builds a new AudioEffectsHost, and any
 * other value returns the process-wide BandwidthRecorder. That recorder is created on the first
 * such call and returned again on every later one.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;

import app.core.ai0;
import app.core.ar;
import com.google.common.base.Supplier;

public final class ServiceFactory3 implements Supplier {
    public final int kind;
    public final Context context;

    public ServiceFactory3(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                return SettingsFactory.create(context);
            case 1:
                return new SourceFactory(context, new ar());
            case 2:
                return new AudioEffectsHost(context);
            default:
                ai0 emptyList = BandwidthRecorder.EMPTY;
                BandwidthRecorder bandwidthRecorder;
                // Locking on the class makes the null check and the assignment one step, so
                // concurrent callers end up with a single recorder.
                synchronized (BandwidthRecorder.class) {
                    if (BandwidthRecorder.instance == null) {
                        Long unsetValue = -9223372036854775807L;
                        // Only the application context is kept, not the caller's context; a null
                        // context passes null on.
                        Context applicationContext =
                                context == null ? null : context.getApplicationContext();
                        HashMap map = new HashMap<>(8);
                        // Key 0 maps to 1000000, and keys 2, 3, 4, 5, 7, 9 and 10 map to
                        // unsetValue, which is Long.MIN_VALUE + 1.
                        map.put(0, 1000000L);
                        map.put(2, unsetValue);
                        map.put(3, unsetValue);
                        map.put(4, unsetValue);
                        map.put(5, unsetValue);
                        map.put(10, unsetValue);
                        map.put(9, unsetValue);
                        map.put(7, unsetValue);
                        BandwidthRecorder.instance = new BandwidthRecorder(applicationContext, map);
                    }
                    bandwidthRecorder = BandwidthRecorder.instance;
                }
                return bandwidthRecorder;
        }
    }
}
