/*
 * Loads with the flag fixed to true; any throwable becomes a LoadFailure carrying the scope's
 * current status, still paired with true.
 */
package app.core

class TryInvokeCoroutine(
    private val source: ContinuationScope,
) {

    suspend operator fun invoke(): Pair<LoadResult, Boolean> = try {
        val result = source.load(true)
        Pair(result, true)
    } catch (throwable: Throwable) {
        val fallbackStatus = source.statusSource().currentStatus()
        val errorResult = LoadFailure(fallbackStatus, throwable)
        Pair(errorResult, true)
    }
}
