/*
 * Builds the initial data. It reads the stored state, runs each registered initialization
 * transform with a StoreUpdater, marks initialization complete under the store lock, and returns a
 * VersionedData holding the data, its hash and the coordinator's version. The code is a state
 * machine: label holds the state to resume in, and the savedLocal fields carry the store, the
 * initialized flag, the current data and the updater across suspensions, with a different slot
 * layout in each state. Each stage checks step, so a resumed run skips the stages already done.
 */
package app.core
import kotlin.coroutines.Continuation

/**
 * Reads the stored data, runs the registered initialization transforms under the lock and
 * returns the resulting data together with its hash and the current version.
 */
internal class UpdateDataLambda(
    private val scope: ContinuationScope,
    private val transforms: EventBus,
    completion: Continuation<*>?,
) : IndexedTask(1, completion), (Any?) -> Any? {
    // Locals kept across suspension points; each state stores its own set.
    private var savedLocal0: Any? = null
    /**
     * Slot layout: state 1 reads 0 as store, 1 as flag and 3 as data; state 2 reads 0 to 3 as
     * store, flag, data and updater; state 3 reads 0 as flag, 1 as data and 2 as store; state 4
     * keeps the data in slot 0.
     */
    private var savedLocal1: Any? = null
    private var savedLocal2: Any? = null
    private var savedLocal3: Any? = null
    private var transformIterator: Iterator<*>? = null
    /**
     * Hash of the final data, kept here because the version read that follows may suspend.
     */
    private var dataHash = 0
    private var label = 0

    /**
     * Each invocation builds a new instance around the given completion and starts it at label 0.
     */
    override fun invoke(completion: Any?) = UpdateDataLambda(
        scope,
        transforms,
        completion as Continuation<*>?
    ).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val step = label
        var value = result
        lateinit var store: StoreLockHolder
        lateinit var initialized: BooleanHolder
        lateinit var currentData: Wrapper
        lateinit var updater: StoreUpdater
        var iterator: Iterator<*>? = null
        var data: Any? = null
        var hash = 0
        when (step) {
            0 -> {
                ResultUtils.throwOnFailure(value)
                store = ContinuationState()
                initialized = BooleanHolder()
                currentData = Wrapper()
                savedLocal0 = store
                savedLocal1 = initialized
                savedLocal2 = currentData
                savedLocal3 = currentData
                label = 1
                // If the read suspends, this lambda resumes in state 1; either way, the value must
                // be a VersionedData, whose value becomes the current data.
                value = ContinuationScope.readState(scope, true, this)
                if (value === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                // State 1 takes the data wrapper from slot 3; slot 2 holds the same wrapper.
                currentData = savedLocal3 as Wrapper
                initialized = savedLocal1 as BooleanHolder
                store = savedLocal0 as StoreLockHolder
                ResultUtils.throwOnFailure(value)
            }
            2 -> {
                iterator = transformIterator
                updater = savedLocal3 as StoreUpdater
                currentData = savedLocal2 as Wrapper
                initialized = savedLocal1 as BooleanHolder
                store = savedLocal0 as StoreLockHolder
                ResultUtils.throwOnFailure(value)
            }
            3 -> {
                store = savedLocal2 as StoreLockHolder
                currentData = savedLocal1 as Wrapper
                initialized = savedLocal0 as BooleanHolder
                ResultUtils.throwOnFailure(value)
            }
            4 -> {
                hash = dataHash
                data = savedLocal0
                ResultUtils.throwOnFailure(value)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (step < 2) {
            currentData.value = (value as VersionedData).value
            updater = StoreUpdater(store, initialized, currentData, scope)
            // A null registry means there are no transforms, so the loop is skipped and
            // initialization completes with the data as read.
            iterator = (transforms.registry as List<*>?)?.iterator()
        }
        if (step < 3) {
            if (iterator != null) {
                while (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    val transform = iterator.next() as (Any?, Any?) -> Any?
                    savedLocal0 = store
                    savedLocal1 = initialized
                    savedLocal2 = currentData
                    savedLocal3 = updater
                    transformIterator = iterator
                    label = 2
                    if (transform(updater, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
            }
            // The registry is cleared after the transforms have run once.
            transforms.registry = null
            savedLocal0 = initialized
            savedLocal1 = currentData
            savedLocal2 = store
            savedLocal3 = null
            transformIterator = null
            label = 3
            // The lock is taken, suspending if needed, before the flag is set; state 3 resumes
            // here already holding it.
            if ((store as ContinuationState).lock(this) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        if (step < 4) {
            try {
                // From here on, StoreUpdater.update throws IllegalStateException for any updater a
                // transform kept.
                initialized.value = true
            } finally {
                (store as ContinuationState).unlock(null)
            }
            data = currentData.value
            // Null data hashes to 0.
            hash = data?.hashCode() ?: 0
            val coordinator = scope.coordinator()
            savedLocal0 = data
            savedLocal1 = null
            savedLocal2 = null
            dataHash = hash
            label = 4
            value = coordinator.getVersion()
            if (value === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        // The version comes from the coordinator as a Number and is converted with toInt.
        return VersionedData(data, hash, (value as Number).toInt())
    }
}
