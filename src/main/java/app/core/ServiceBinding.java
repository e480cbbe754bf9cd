/*
 * Immutable pair holding a ComponentName and an IBinder, exactly as given to the constructor.
 */
package app.core;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceBinding {
    public ServiceBinding(ComponentName componentName, IBinder iBinder) {
        this.componentName = componentName;
        this.binder = iBinder;
    }

    public final ComponentName componentName;
    public final IBinder binder;
}
