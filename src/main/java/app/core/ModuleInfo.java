/*
 * Keeps a comma-joined list of module names, appending each only once: registering x twice yields
 * media3.common, x.
 */
package app.core;

import java.util.HashSet;

public abstract class ModuleInfo {

    public static final HashSet registeredModules = new HashSet();
    public static String moduleList = "media3.common";

    public static synchronized void registerModule(String str) {
        if (registeredModules.add(str)) {
            moduleList += ", " + str;
        }
    }

    public static synchronized String getModules() {
        return moduleList;
    }
}
