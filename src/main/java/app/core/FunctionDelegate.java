package app.core;

/**
 * What a callable reference reflects to; without reflection support a reference stands for itself.
 */
public interface FunctionDelegate {
}
