/*
 * Suspend lambda of two arguments that collects owner.upstream. With mode 0, the first argument is
 * a Collector wrapped in a DelegatingCollector; otherwise it is a ValueMapper passed to collect as
 * it is. invoke runs a fresh copy made by create, so every call has its own label and input. Label
 * 0 starts the collection and label 1 only rethrows a failed resumption.
 */
package app.core
import kotlin.coroutines.Continuation

/**
 * Suspend lambda that collects the owner's upstream flow into the collector it is invoked with.
 */
internal class SuspendTransformLambda(
    private val owner: UpstreamFlowHolder,
    completion: Continuation<*>?,
    private val mode: Int,
) : IndexedTask(2, completion), (Any?, Any?) -> Any? {

    private var label = 0

    /**
     * The copy carries over owner and mode and takes the new argument as input, keeping this
     * instance unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val copy = SuspendTransformLambda(owner, completion, mode)
        copy.input = value
        return copy
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1, p2 as Continuation<*>) as SuspendTransformLambda).invokeSuspend(Unit)

    internal var input: Any? = null

    override fun invokeSuspend(value: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(value)
                if (mode == 0) {
                    val collector = input as Collector
                    // The label is set before collect, so if collect suspends, the resumption
                    // enters state 1 and only checks the result for a failure.
                    label = 1
                    if (owner.upstream.collect(DelegatingCollector(collector), this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else {
                    val transform = input as ValueMapper
                    label = 1
                    if (owner.upstream.collect(transform, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
            }
            1 -> {
                ResultUtils.throwOnFailure(value)
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
