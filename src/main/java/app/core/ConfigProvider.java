/*
 * Abstract base whose subclasses build a WindowInsetsCompat in createConfig. The no-arg
 * constructor passes one built from null, which the other constructor ignores, and init does
 * nothing.
 */
package app.core;

import androidx.core.view.WindowInsetsCompat;
public abstract class ConfigProvider {

    public ConfigProvider() {
        this(new WindowInsetsCompat((WindowInsetsCompat) null));
    }

    // The configuration argument is not used.
    public ConfigProvider(WindowInsetsCompat config) {
    }

    public final void init() {
    }

    public abstract WindowInsetsCompat createConfig();
}
