/*
 * Groups chain adapters, keeping the caller's array itself rather than a copy.
 */
package app.core;

public final class ChainHolder implements AdapterGroup {
    public final ChainAdapter[] adapters;

    public ChainHolder(ChainAdapter[] chainAdapters) {
        this.adapters = chainAdapters;
    }
}
