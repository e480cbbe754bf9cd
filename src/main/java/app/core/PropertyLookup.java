/*
 * Looks a property up in three steps and returns the first non-null value: a privileged
 * SystemPropertyAction with 0, then the calling thread's override map, then a privileged
 * SystemPropertyAction with 1.
 */
package app.core;

import java.security.AccessController;
import java.util.Map;

public abstract class PropertyLookup {
    public static final ThreadLocal localOverrides = new ThreadLocal();

    public static String getProperty(String key) {
        String actualValue = (String) AccessController.doPrivileged(new SystemPropertyAction(key, 0));
        if (actualValue != null) {
            return actualValue;
        }
        // A thread with no map set, or a map without the key, falls through to the last step.
        Map overrides = (Map) localOverrides.get();
        String overrideValue = overrides != null ? (String) overrides.get(key) : null;
        if (overrideValue != null) {
            return overrideValue;
        }
        return (String) AccessController.doPrivileged(new SystemPropertyAction(key, 1));
    }
}
