/*
 * Implements transform as a switch on kind. Kind 0 reads a StepResult: a failure rethrows its
 * error, a DataState forwards its value to the delegate mapper, and any other state throws. Kind 1
 * refreshes the scope unless its state is ClosedState, and any other kind stores the input in a
 * Wrapper and then throws RetryException.
 */
package app.core

class SuspendInvoker(@JvmField val kind: Int, @JvmField val delegate: Any?) : ValueMapper {
    override suspend fun transform(i: Any?): Any? {
        when (kind) {
            0 -> {

                val downstream = delegate as ValueMapper
                val state = i as StepResult

                if (state is StepFailure) {
                    throw state.error
                }

                if (state !is DataState<*>) {
                    if (state is ClosedState || state is UnsetIndex) {
                        throw IllegalStateException(
                                "This is a bug in DataStore. Please file a bug at: " + "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )
                    }

                    throw FormattedException(false)
                }

                val b = state.value
                downstream.transform(b)

                return Unit
            }

            1 -> {
                val scope = delegate as ContinuationScope
                val idx = scope.state.current()

                // Reads as (idx is ClosedState) == false, so a closed scope is left alone and only
                // an open one gets refresh(true).
                if (idx is ClosedState == !true) {
                    scope.refresh(true)
                }

                return Unit
            }

            else -> {
                val device = delegate as Wrapper

                device.value = i

                throw RetryException(this)
            }
        }
    }
}
