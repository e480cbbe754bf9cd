/*
 * Runs one of three suspend steps on a StoreController, chosen by kind: 0 awaits updates, 1 waits
 * for initialization and then collects the coordinator's updates, and any other kind returns the
 * store's state after initializing it.
 */
package app.core

/**
 * Suspend block bound to a [StoreController]; [kind] picks the step it runs.
 */
public class ScopeCollector(
    @JvmField public val store: StoreController,
    @JvmField public val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                store.awaitUpdates()
                return Unit
            }
            1 -> {
                (store.initTask.job as Awaitable).await()
                val updates: Holder3 = store.coordinator().updates
                // Both branches build a flow with capacity 0 and DROP_OLDEST.
                val flow: ValueFlow = if (updates is MergeableFlow) {
                    updates.merge(EmptyContext.INSTANCE, 0, OverflowPolicy.DROP_OLDEST)
                } else {
                    BufferedFlow(updates, EmptyContext.INSTANCE, 0, OverflowPolicy.DROP_OLDEST)
                }
                flow.transform(StoreCollector(1, store))
                return Unit
            }
            else -> {
                val stateHolder = store.stateHolder
                // A terminal state is returned as is, without initializing again.
                if (stateHolder.current() is TerminalState) {
                    return stateHolder.current()
                }
                try {
                    store.initialize()
                } catch (e: Throwable) {
                    // Initialization failures are returned as a FailedState with -1, not thrown.
                    return FailedState(-1, e)
                }
                return store.readState(false)
            }
        }
    }
}
