/*
 * Callback that receives an array of float values together with an amount.
 */
package app.core;

public interface FloatArrayConsumer {
    void applyValues(float[] values, float amount);
}
