/*
 * Applies one update transform to the data in updateScope while holding the store lock, and fails
 * once initializer is set. The transform receives the previous value. Only a result not equal to
 * that value is written through transformScope and stored, so an equal result causes no write. The
 * stored value is returned and the lock is always released.
 */
package app.core

/**
 * Applies update transforms to the current data under the store lock while initialization runs.
 */
internal class StoreUpdater(
    val store: StoreLockHolder,
    val initializer: BooleanHolder,
    val updateScope: Wrapper,
    val transformScope: ContinuationScope
) {
    suspend fun update(transform: SourceCheckCollector): Any? {
        (store as ContinuationState).lock()
        try {
            if (initializer.value) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val previousData = updateScope.value
            val transformed = transform.invoke(previousData)
            if (transformed != updateScope.value) {
                transformScope.writeData(transformed, false)
                updateScope.value = transformed
            }
            return updateScope.value
        } finally {
            (store as ContinuationState).unlock(null)
        }
    }
}
