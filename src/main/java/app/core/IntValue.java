/*
 * Holds one int fixed at construction; the class is not final.
 */
package app.core;

public class IntValue {
    public final int value;

    public IntValue(int i) {
        this.value = i;
    }
}
