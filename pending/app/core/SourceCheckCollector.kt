package app.core

/**
 * Runs every step that applies to the current value, in order, and hands the updated value to the next one.
 */
internal class SourceCheckCollector(
    private val sources: List<SourceStep>,
    private val collected: ArrayList<Any?>
) : suspend (Any?) -> Any? {

    /**
     * Steps run in list order; each applied step gets the value returned by the previous applied
     * step, and skipped steps leave it unchanged.
     */
    override suspend fun invoke(input: Any?): Any? {
        var value = input
        for (step in sources) {
            if (step.shouldApply(value)) {
                collected.add(SourceCheckResult(step, null, 0))
                value = step.update(
                    SharedPrefsHolder(step.preferences.value, step.keys),
                    value
                )
            }
        }
        return value
    }
}
