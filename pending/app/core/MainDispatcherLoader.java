/*
 * Builds the shared MAIN_DISPATCHER once, at class initialisation, so that work can be posted to
 * Android's main thread. The static block gathers the available main-dispatcher factories and
 * keeps the first. It requires that a factory exists and that a main looper is present, then wraps
 * a handler for that looper in a Timer. Any failure here surfaces as an error when the class first
 * loads.
 */
package app.core;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import kotlin.jvm.internal.Intrinsics;

public abstract class MainDispatcherLoader {
    public static final Timer MAIN_DISPATCHER;

    static {
        // reading the field makes sure SystemProps is initialised first
        int flag = SystemProps.initFlag;
        Object next = null;
        String property;
        // A SecurityManager may forbid reading system properties; that case is treated the same as
        // an absent property.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
            property = null;
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            // The factory list is fixed to a single AndroidMainFactory, and any failure while
            // building it is rethrown as a ServiceConfigurationError.
            iterator = Arrays.asList(new AndroidMainFactory[]{new AndroidMainFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        IteratorWrapper iteratorWrapper = new IteratorWrapper(4, iterator);
        Iterator factories = SequenceExt.toList(new OnceSequence(iteratorWrapper)).iterator();
        // Only the first factory is kept as the choice; any further ones are just walked through.
        if (factories.hasNext()) {
            next = factories.next();
            if (factories.hasNext()) {
                ((AndroidMainFactory) next).getClass();
                do {
                    ((AndroidMainFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        // next stays null only when the sequence yielded nothing, and that case is reported with a
        // hint about the missing dependency.
        if ((AndroidMainFactory) next == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        MAIN_DISPATCHER = new Timer(MainThreadHandles.createMainHandler(mainLooper), false);
    }
}
