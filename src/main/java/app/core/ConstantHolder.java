/*
 * Holds a single int constant, zero, on top of BaseResources.
 */
package app.core;

public abstract class ConstantHolder extends BaseResources {
    public static final int DEFAULT_VALUE = 0;
}
