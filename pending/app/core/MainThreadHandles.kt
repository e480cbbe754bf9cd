package app.core

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Main-looper dispatcher backed by an asynchronous handler where the platform provides one.
 */
internal object MainThreadHandles {
    @Volatile private var choreographer: Choreographer? = null

    /**
     * Null when handler creation throws, so callers must handle a missing dispatcher.
     */
    internal val mainHandler: MainLooperDispatcher? = runCatching {
        MainLooperDispatcher(asyncHandler(Looper.getMainLooper()), false)
    }.getOrNull()

    /**
     * Creates an asynchronous handler for [looper]. The platform factory and the hidden
     * constructor are reached through reflection; a plain handler is used when neither exists.
     */
    @JvmStatic
    fun asyncHandler(looper: Looper): Handler {
        // From API 28 the static Handler.createAsync factory is used. A reflection failure
        // propagates.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            ).invoke(null, looper) as Handler
        }
        // Below API 28, the hidden constructor taking an async flag is used when present.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            return Handler(looper)
        }
        // No callback; the final argument true makes the handler asynchronous.
        return constructor.newInstance(looper, null, true)
    }
}
