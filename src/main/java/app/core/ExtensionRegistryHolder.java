/*
 * Looks up the protobuf ExtensionRegistry class by name once, leaving extensionRegistryClass null
 * when the class cannot be found.
 */
package app.core;

public abstract class ExtensionRegistryHolder {
    public static final Class extensionRegistryClass;

    static {
        Class cls = null;
        try {
            cls = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
        }
        extensionRegistryClass = cls;
    }
}
