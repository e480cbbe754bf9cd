/*
 * Both checks return false unless a subclass overrides them.
 */
package app.core;

public abstract class FeatureGate {
    public boolean isSupported() {
        return false;
    }

    public boolean supportsFeatures(int[] flags) {
        return false;
    }
}
