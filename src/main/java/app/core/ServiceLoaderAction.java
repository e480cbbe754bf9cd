/*
 * A PrivilegedAction whose run returns a ServiceLoader for CatalogSource built with the stored
 * class loader. Providers are found and instantiated lazily as the loader is iterated.
 */
package app.core;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final ClassLoader loader;

    public ServiceLoaderAction(ClassLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object run() {
        return ServiceLoader.load(CatalogSource.class, loader);
    }
}
