/*
 * Produces a WindowInsetsCompat from a platform WindowInsets.Builder: createConfig runs build()
 * first, wraps the builder's result without a view, and clears its root insets.
 */
package app.core;

import android.view.WindowInsets;

public class WindowInsetsBuilderCompat extends ConfigProvider {

    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderCompat() {
        this.builder = WindowInsetsApi.newBuilder();
    }

    @Override
    public WindowInsetsCompat createConfig() {
        build();
        final WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(this.builder.build(), null);
        insets.impl.setRootInsets(null);
        return insets;
    }
}
