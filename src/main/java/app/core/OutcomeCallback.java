package app.core;

/**
 * Told how a pending result ended: its value, or the error it failed with (Guava's FutureCallback
 * contract under the app's names).
 */
public interface OutcomeCallback {
    void onResult(Object value);

    void onError(Throwable error);
}
