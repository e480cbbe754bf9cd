package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Protobuf-lite's generated extension registry loader, as it stood in CommonUtils2: a copy of the
 * library's code that stays out of the build with the other protobuf copies.
 */
public final class ExtensionRegistryLoader {

    public static InstanceProvider loadExtensionRegistry() {
        ClassLoader classLoader = CommonUtils2.class.getClassLoader();
        if (InstanceProvider.class.equals(InstanceProvider.class)) {
            Class<?> loaderClass = null;
            try {
                loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader);
            } catch (ClassNotFoundException e) {
                // not bundled; fall back to the registered loaders below
            }
            if (loaderClass != null) {
                try {
                    if (loaderClass.getConstructor((Class[]) null).newInstance((Object[]) null) != null) {
                        throw new ClassCastException();
                    }
                } catch (ReflectiveOperationException e2) {
                    throw new IllegalStateException(e2);
                }
                throw new NullPointerException();
            }
        }
        Iterator it;
        try {
            it = Arrays.asList(new CommonUtils2[0]).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            try {
                if (it.next() != null) {
                    throw new ClassCastException();
                }
            } catch (ServiceConfigurationError e3) {
                // A loader that fails to load is logged and skipped.
                Logger.getLogger(ProtoWriter2.class.getName()).logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load", "Unable to load ".concat(InstanceProvider.class.getSimpleName()), e3);
                continue;
            }
            throw new NullPointerException();
        }
        // A single loader is returned as it is, none gives null, and several are merged through
        // InstanceProvider's static combine method, found by reflection.
        if (arrayList.size() == 1) {
            return (InstanceProvider) arrayList.get(0);
        }
        if (arrayList.size() == 0) {
            return null;
        }
        try {
            return (InstanceProvider) InstanceProvider.class.getMethod("combine", new Class[]{Collection.class}).invoke((Object) null, new Object[]{arrayList});
        } catch (ReflectiveOperationException e4) {
            throw new IllegalStateException(e4);
        }
    }
}
