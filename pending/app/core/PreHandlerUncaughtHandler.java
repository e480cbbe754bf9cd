/*
 * Forwards an uncaught throwable, on API levels 26 and 27 only, to the handler returned by
 * Thread's getUncaughtExceptionPreHandler, which is found by reflection. The lookup runs on the
 * first call, and its outcome, a Method or null, is cached in _preHandler so later calls skip
 * reflection.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerUncaughtHandler extends AbstractContextElement implements KeyedItem {
    /**
     * Holds this as a sentinel meaning the lookup has not run yet. Afterwards it holds the Method
     * or null, and volatile makes that store visible to other threads.
     */
    private volatile Object _preHandler;

    public PreHandlerUncaughtHandler() {
        super(SubtitleStore.KEY);
        this._preHandler = this;
    }

    public final void handleUncaught(Throwable th) throws IllegalAccessException, InvocationTargetException {
        Method preHandlerMethod;
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object obj = this._preHandler;
        PreHandlerUncaughtHandler preHandler = PreHandlerUncaughtHandler.this;
        if (obj != preHandler) {
            preHandlerMethod = (Method) obj;
        } else {
            Method preHandlerMethod2 = null;
            try {
                preHandlerMethod2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // Only a public static method is kept, since it is later invoked with a null
                // receiver.
                if (!Modifier.isPublic(preHandlerMethod2.getModifiers()) || !Modifier.isStatic(preHandlerMethod2.getModifiers())) {
                    preHandlerMethod2 = null;
                }
            } catch (Throwable th2) {
                // The pre-handler lookup is unavailable; leave it unset.
            }
            // A failed lookup caches null, so later calls go straight to doing nothing.
            this._preHandler = preHandlerMethod2;
            preHandlerMethod = preHandlerMethod2;
        }

        Object preHandler2 = null;
        if (preHandlerMethod != null) {
            // Anything the invoked method throws propagates as InvocationTargetException.
            preHandler2 = preHandlerMethod.invoke(null, new Object[0]);
        }

        Thread.UncaughtExceptionHandler customHandler = null;
        // A result that is not an UncaughtExceptionHandler, including null, means no handler is
        // called.
        if (preHandler2 instanceof Thread.UncaughtExceptionHandler) {
             customHandler = (Thread.UncaughtExceptionHandler) preHandler2;
        }

        if (customHandler != null) {
            customHandler.uncaughtException(Thread.currentThread(), th);
        }
    }
}
