/*
 * Passes an int straight to ProviderUtils and adds nothing of its own.
 */
package app.core;

public final class SmallIntValue extends ProviderUtils {
    
    public SmallIntValue(int value) {
        super(value);
    }
}
