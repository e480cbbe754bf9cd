package app.core;

/**
 * Runs wrap-up steps that must all run: each step runs even when an earlier one threw; the first
 * throwable is rethrown at the end with the later ones added to it as suppressed.
 */
public final class WrapUpTask {

    public static void runWrapUpSteps(ResultTask... steps) {
        Throwable first = null;
        for (ResultTask step : steps) {
            try {
                step.call();
            } catch (Throwable thrown) {
                if (first == null) {
                    first = thrown;
                } else {
                    first.addSuppressed(thrown);
                }
            }
        }
        if (first != null) {
            throw rethrow(first);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
