/*
 * Factory that builds an IntTriple from a context, a string and options.
 */
package app.core;

import android.content.Context;

public interface ProviderFactory2 {
    IntTriple create(Context context, String str, ProviderOptions options);
}
