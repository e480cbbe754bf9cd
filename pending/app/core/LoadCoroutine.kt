/*
 * Performs one suspend load picked by mode: mode 0 turns the first element observed from a
 * StoreReader's backend into a map, and any other mode loads an item through an ItemRepository's
 * client.
 */
package app.core

class LoadCoroutine(
    private val source: Any,
    private val mode: Int,
) {

    fun create(value: Any?): LoadCoroutine = LoadCoroutine(source, mode)

    suspend operator fun invoke(value: Any?): Any? = if (mode == 0) invokeLoad() else invokeClient()

    private suspend fun invokeLoad(): Any? {
        val target = source as StoreReader
        val context = (target.host.backend as Backend).observe()
        val element = FlowReader.firstOrNull(context)
        // A missing first element yields the shared empty map rather than null.
        return if (element != null) element.toMap() else EmptyReadOnlyMap.EMPTY
    }

    private suspend fun invokeClient(): Any? {
        val target = source as ItemRepository
        return target.client.loadItem()
    }
}
