/*
 * Runs one suspend step that is picked by mode and takes a boolean flag. Mode 0 loads through the
 * scope and turns any thrown error into a LoadFailure. Any other mode fetches and wraps the result
 * in an ItemSnapshot.
 */
package app.core

class ToggleCoroutine(
    private val mode: Int,
    private val source: ContinuationScope,
    private val fallback: Int,
) {

    private var flag = false

    /**
     * The copy shares mode, source and fallback, and stores the given flag in its own private
     * field.
     */
    fun create(flag: Boolean): ToggleCoroutine {
        val created = ToggleCoroutine(mode, source, fallback)
        created.flag = flag
        return created
    }

    suspend operator fun invoke(flag: Boolean): Any = if (mode == 0) {
        invokeResult(flag)
    } else {
        invokeIndexed(flag)
    }

    private suspend fun invokeResult(flag: Boolean): Pair<Any, Boolean> = try {
        val result = source.load(flag)
        Pair(result, flag)
    } catch (throwable: Throwable) {
        // The live status is only queried when the flag is set; otherwise the fixed fallback is used.
        val fallbackStatus = if (flag) source.statusSource().currentStatus() else fallback
        val errorResult = LoadFailure(fallbackStatus, throwable)
        Pair(errorResult, flag)
    }

    private suspend fun invokeIndexed(flag: Boolean): ItemSnapshot {
        val result = source.fetch()
        val fallbackStatus = if (flag) source.statusSource().currentStatus() else fallback
        // A null fetch result gets id 0; otherwise the id is its hash code.
        val fallbackId = result?.hashCode() ?: 0
        return ItemSnapshot(
            result,
            fallbackId,
            fallbackStatus,
        )
    }
}
