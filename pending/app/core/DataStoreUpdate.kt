package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import app.core.un
import app.core.xp

/**
 * Suspend blocks of the data store: the initial read (mode 0) and a transform-and-write (mode 1).
 */
class DataStoreUpdate private constructor(
    val mode: Int,
    val ffmpegSourceSet: xp,
    val applyPrimary: Any,
    val dataStore1: Any,
) : suspend () -> Any? {

    constructor(ffmpegSourceSet: xp, context: CoroutineContext, transform: suspend (Any?) -> Any?) :
        this(1, ffmpegSourceSet, context, transform)

    constructor(data: Ref.ObjectRef<Any?>, ffmpegSourceSet: xp, version: Ref.IntRef) :
        this(0, ffmpegSourceSet, data, version)

    /**
     * Mode 0 fills the data and version holders, and mode 1 returns the transformed value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        when (mode) {
            0 -> {
                val data = applyPrimary as Ref.ObjectRef<Any?>
                val version = dataStore1 as Ref.IntRef
                try {
                    // The data is assigned before the version is read, so if that read throws, the
                    // new data is what gets written back.
                    data.element = ffmpegSourceSet.i()
                    version.element = (ffmpegSourceSet.f().a() as Number).toInt()
                } catch (e: un) {
                    // The stored data could not be read; write the current value back.
                    version.element = (ffmpegSourceSet.j(data.element, true) as Number).toInt()
                }
                return Unit
            }
            else -> {
                // current.c is the hash taken at read time, and the check below compares the value
                // against it.
                val current = xp.e(ffmpegSourceSet, true)
                val transform = dataStore1 as suspend (Any?) -> Any?
                val transformed = withContext(applyPrimary as CoroutineContext) { transform(current.b) }
                // The value handed to the transform must not have been changed in place.
                check((current.b?.hashCode() ?: 0) == current.c) {
                    "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
                }
                // An equal result is not written.
                if (current.b != transformed) {
                    ffmpegSourceSet.j(transformed, true)
                }
                return transformed
            }
        }
    }
}
