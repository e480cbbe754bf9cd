/*
 * Holds a static map that registers one algorithm name string against a CipherFactory built with
 * 4.
 */
package app.core;

import java.util.HashMap;

public abstract class KeyDerivationRegistry {

    public static final HashMap registry;

    static {
        registry = new HashMap();
        registry.put("KDF/Counter/HMACSHA256", new CipherFactory(4));
    }
}
