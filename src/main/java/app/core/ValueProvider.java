/*
 * Supplies one value, plus an indexed, sized sequence of Locale values.
 */
package app.core;

import java.util.Locale;

public interface ValueProvider {
    Object provide();

    Locale get(int index);

    int size();
}
