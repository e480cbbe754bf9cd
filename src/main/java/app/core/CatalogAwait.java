package app.core;

/**
 * Hands back a result a catalogue call already has, once the caller's check that its work is
 * still wanted has passed (as the agent's awaitCancellable does); a check that fails throws.
 */
public final class CatalogAwait {
    private CatalogAwait() {
    }

    /** Runs {@code checkActive}, then returns {@code result}. */
    public static Object awaitResult(Object result, ResultTask checkActive) {
        checkActive.call();
        return result;
    }

    /** The same as awaitResult. */
    public static Object transform(Object result, ResultTask checkActive) {
        return awaitResult(result, checkActive);
    }
}
