/*
 * A privileged action that reads one named property: kind 0 reads a java.security.Security
 * property and any other kind a system property, and run returns null when the property is unset.
 */
package app.core;

import java.security.PrivilegedAction;
import java.security.Security;

public final class SystemPropertyAction implements PrivilegedAction {
    public final int kind;
    public final String name;

    public SystemPropertyAction(String str, int i) {
        this.kind = i;
        this.name = str;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                return Security.getProperty(this.name);
            default:
                return System.getProperty(this.name);
        }
    }
}
