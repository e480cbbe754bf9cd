/*
 * Hands out one lazily loaded instance by double-checked locking: the volatile cachedInstance is
 * read without a lock, then checked again under the class lock before ExtensionRegistryLoader
 * runs. The loader runs again only if it returned null. DEFAULT_INSTANCE is built separately.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public final class InstanceProvider {
    public static final InstanceProvider DEFAULT_INSTANCE;
    public static volatile InstanceProvider cachedInstance;

    static {
        InstanceProvider provider = new InstanceProvider();
        Map map = Collections.EMPTY_MAP;
        DEFAULT_INSTANCE = provider;
    }

    public static InstanceProvider getInstance() {
        InstanceProvider it = cachedInstance;
        if (it != null) {
            return it;
        }
        synchronized (InstanceProvider.class) {
            InstanceProvider it2 = cachedInstance;
            if (it2 != null) {
                return it2;
            }
            return cachedInstance = ExtensionRegistryLoader.loadExtensionRegistry();
        }
    }
}
