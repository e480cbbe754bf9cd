/*
 * Supplies an optional result chosen by kind: either the installed Google Play services package's
 * ApplicationInfo, looked up through the holder's context, or the holder's source supplier wrapped
 * in a SupplierWrapper.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;
import com.google.common.base.Supplier;

/**
 * Kind 0 looks up the Google Play services package. Any other kind wraps the holder's source
 * supplier.
 */
public final class GmsInfoProvider implements Supplier {
    /**
     * Selects the branch in get; only 0 does the package lookup, and every other value takes the
     * wrapping branch.
     */
    public final int kind;
    public final Request holder;

    public GmsInfoProvider(Request descriptorHolder, int kind) {
        this.kind = kind;
        this.holder = descriptorHolder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Request host = this.holder;
                // The holder's context field must hold a Context, or this cast throws
                // ClassCastException.
                Context context = (Context) host.context;
                Object obj = ServiceRegistry.lock;
                OptionalResult result;
                try {
                    // Flags 0 request no extra metadata.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
                    result = new OptionalValue(Objects.requireNonNull(applicationInfo));
                } catch (PackageManager.NameNotFoundException e) {
                    // An uninstalled package yields the shared empty result instead of propagating
                    // the exception.
                    result = EmptyValue.INSTANCE;
                }
                return result;
            default:
                // The holder's source must be a Supplier2, or this cast fails.
                SupplierWrapper supplier = new SupplierWrapper((Supplier) this.holder.source);
                return new OptionalValue(supplier);
        }
    }
}
