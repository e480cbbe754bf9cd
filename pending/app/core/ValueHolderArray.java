/*
 * Holds two arrays, values and holders, both sized cacheSize; a negative size throws
 * NegativeArraySizeException.
 */
package app.core;

public final class ValueHolderArray {
    public final StreamSource2[] holders;
    public final Object[] values;

    public ValueHolderArray(int cacheSize, ContextChain chain) {
        this.values = new Object[cacheSize];
        this.holders = new StreamSource2[cacheSize];
    }
}
