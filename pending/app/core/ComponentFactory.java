/*
 * Builds one of three objects on demand, chosen by the int passed to the constructor. Type 0
 * assembles a ServiceRegistry from a Request and fills each of the Request's five supplier slots
 * that is still null with a default. Type 1 wraps a Phenotype ServiceClient in a FutureSupplier,
 * and any other type loads hermetic overrides from the context. Type 0 puts a type-1 factory on
 * the same context into the registry's store slot, so the two cases chain.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import com.google.common.base.Supplier;

/** Suppliers selected by {@link #type}: the service registry, its Phenotype client, or the hermetic overrides. */
public final class ComponentFactory implements Supplier {
    /**
     * Branch selector read by get(): 0 and 1 have their own cases, and every other value falls to
     * the hermetic-override default.
     */
    public final int type;
    public final Context context;

    public ComponentFactory(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Context context = this.context;
        switch (i) {
            case 0:
                Object lock = ServiceRegistry.lock;
                Request request = new Request(10);
                request.context = context;
                // Called only for its side effect: it throws NullPointerException here if the
                // factory was built with a null context.
                context.getClass();
                if (((Supplier) request.clientSupplier) == null) {
                    request.clientSupplier = ServiceRegistry.defaultSupplier;
                }
                if (((Supplier) request.storeSupplier) == null) {
                    Context appContext2 = (Context) request.context;
                    // The store slot is filled by a type-1 factory on the same context, passed
                    // through FormatSupport2.memoize.
                    request.storeSupplier = FormatSupport2.memoize(new ComponentFactory(appContext2, 1));
                }
                if (((GmsInfoProvider) request.timerSupplier) == null) {
                    request.timerSupplier = new GmsInfoProvider(request, 1);
                }
                if (((Supplier) request.cacheSupplier) == null) {
                    Context appContext3 = (Context) request.context;
                    ArrayList documentStorages = new ArrayList();
                    DmCodecAdapterFactory cacheDirSupplier = new DmCodecAdapterFactory(appContext3, 2);
                    StorageDelegate storageDelegate = new StorageDelegate(cacheDirSupplier);
                    new ConcurrentHashMap();
                    // The storages are added in order, delegate first and FileStorage second, and
                    // the list is handed to the ListSupplier in that order.
                    Collections.addAll(documentStorages, new DocumentStorage[] { storageDelegate, new FileStorage() });
                    request.cacheSupplier = FormatSupport2.memoize(new ListSupplier(0, documentStorages));
                }
                if (((GmsInfoProvider) request.configStore) == null) {
                    request.configStore = new GmsInfoProvider(request, 0);
                }
                return new ServiceRegistry((Context) request.context,
                        (Supplier) request.clientSupplier,
                        (Supplier) request.storeSupplier,
                        (GmsInfoProvider) request.timerSupplier,
                        (Supplier) request.cacheSupplier,
                        (GmsInfoProvider) request.configStore);
            case 1:
                Object lock2 = ServiceRegistry.lock;
                return new FutureSupplier(
                        new ServiceClient(context, PhenotypeApi.API, PlaybackDefaults.DEFAULTS,
                                MainThreadHolder.DEFAULT));
            default:
                return HermeticFileOverrides.loadHermeticOverrides(context);
        }
    }
}
