package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import app.core.Jl;
import app.core.Jo;
import app.core.Ke0;
import app.core.cy0;
import app.core.rH;
import app.core.rl;
import app.core.uB;
import app.core.ue0;

/**
 * One supplier for two constructions chosen by kind; the argument types depend on kind and are
 * cast unchecked. (Firebase's data collection default that shared this class is kept in
 * FirebaseDataCollectionDefault.)
 */
public final class SwitchingSupplier implements ue0 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public SwitchingSupplier(int i, Object firstArg, Object secondArg) {
        this.kind = i;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            // Kind 0 hands a new cy0 to the component's f.d.
            case 0:
                Jl playlistManager = (Jl) this.firstArg;
                rl component = (rl) this.secondArg;
                return component.f.d(new cy0(component, playlistManager));
            default:
                // Kind 1 builds an rH from the context and the name.
                Context context = (Context) this.firstArg;
                String name = (String) this.secondArg;
                return new rH(context, name);
        }
    }
}
