package app.core

class TryInvokeCoroutine(
    private val source: ContinuationScope,
) {

    /**
     * Failures are caught and returned as results, never rethrown.
     */
    suspend operator fun invoke(): Pair2<LoadResult, Boolean> = try {
        val result = source.load(true)
        Pair2(result, true)
    } catch (throwable: Throwable) {
        // The error result carries the live status; the flag is still true.
        val fallbackStatus = source.statusSource().currentStatus()
        val errorResult = LoadFailure(fallbackStatus, throwable)
        Pair2(errorResult, true)
    }
}
