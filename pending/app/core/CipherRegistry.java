/*
 * Maps two cipher transformation names to factory objects, filled once by a static block when the
 * class is first loaded.
 */
package app.core;

import java.util.HashMap;

public abstract class CipherRegistry {
    public static final HashMap PROVIDERS = new HashMap();

    static {
        PROVIDERS.put("DES/ECB/NoPadding", new CipherFactory(2));
        PROVIDERS.put("RC4", new CipherFactory(3));
    }
}
