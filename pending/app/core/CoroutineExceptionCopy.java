package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * kotlinx.coroutines' handleCoroutineException as the app carries it: a copy of library code
 * that stays in pending/ and is not built.
 */
public final class CoroutineExceptionCopy {

    private CoroutineExceptionCopy() {
    }

    /**
     * Every registered handler sees the exception, and the thread's uncaught handler always
     * receives it at the end.
     */
    public static final void handleCoroutineException(Throwable exception, ExecutionContext context) {
        for (ExceptionHandler handler : (List<ExceptionHandler>) ExceptionHandlers.handlers) {
            try {
                handler.handleException(exception);
            } catch (Throwable handlerError) {
                Throwable reported;
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ExceptionsKt.addSuppressed(reported, exception);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        try {
            // A failure to attach the context diagnostic must not stop the final report.
            ExceptionsKt.addSuppressed(exception, new ContextDiagnostic(context));
        } catch (Throwable ignored) {
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    public static final NamedMarker NONE = new NamedMarker("NONE", 2);

    public static final NamedMarker PENDING = new NamedMarker("PENDING", 2);

    public static final Disposable toRetryable(FlowJob FlowJob, boolean z, CancelHandler2 CancelHandler2) {
        if (FlowJob instanceof JobCancellation) {
            return ((JobCancellation) FlowJob).attachHandler(z, CancelHandler2);
        }
        boolean k = CancelHandler2.handlesCancelling();
        ActionDispatcher2 actionDispatcher2 = new ActionDispatcher2(1, CancelHandler2, CancelHandler2.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 24);
        return ((JobCancellation) FlowJob).attachHandler(z, k ? new InvokeOnceHandler(actionDispatcher2) : new ResumeHandler(1, actionDispatcher2));
    }
}
