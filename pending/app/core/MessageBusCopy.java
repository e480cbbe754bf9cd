package app.core;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import java.util.Collections;
import java.util.Objects;
import java.io.EOFException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;
import java.nio.Buffer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * MBassador's message bus wiring (the handler invocation chain, the invocation factory and the
 * subscription builder) as it stood in PlatformServices: a copy of library code that stays in
 * pending/ and is not built, with the bus's other copied pieces (GuardedDispatcher, ListVisitor,
 * LifecycleScope, ElConditionEvaluator, ElContextImpl, ExpressionFunctionMapper).
 */
public final class MessageBusCopy {

    private MessageBusCopy() {
    }

    /**
     * Wrapping order: ListVisitor, then the envelope if enabled, then the guard outermost. Filters
     * or a non-blank condition both add the same guard.
     */
    public static Dispatcher2 buildInvocationChain(MultiTask context, ResultHandler2 invocation) {
        Dispatcher2 dispatcher = new ListVisitor(context, invocation);
        FieldInfo handler = (FieldInfo) context.handler;
        if (handler.enveloped) {
            dispatcher = new EnvelopedDispatcher(dispatcher);
        }
        if (handler.filters.length > 0) {
            return new GuardedDispatcher(dispatcher);
        }
        String condition = handler.condition;
        if (condition == null || condition.trim().length() <= 0) {
            return dispatcher;
        }
        return new GuardedDispatcher(dispatcher);
    }

    public static ResultHandler2 createHandler(MultiTask context) throws BusException {
        FieldInfo handler = (FieldInfo) context.handler;
        Class handlerClass = handler.invocationClass;
        // A non-static member class needs an outer instance, so it cannot be built through a
        // constructor taking only MultiTask.
        if (handlerClass.isMemberClass() && !Modifier.isStatic(handlerClass.getModifiers())) {
            throw new BusException("The handler invocation must be top level class or nested STATIC inner class");
        }
        ResultHandler2 invocation;
        try {
            // The invocation class must have a public constructor taking MultiTask. A missing one
            // gets its own message.
            invocation = (ResultHandler2) handlerClass.getConstructor(MultiTask.class).newInstance(context);
        } catch (NoSuchMethodException e) {
            throw new BusException("The provided handler invocation did not specify the necessary constructor " + handlerClass.getSimpleName() + "(SubscriptionContext);", e);
        } catch (Exception e) {
            throw new BusException("Could not instantiate the provided handler invocation ".concat(handlerClass.getSimpleName()), e);
        }
        // When synchronizedAccess is set, the invocation must be a BaseChannel. The synchronized
        // wrapper goes inside the async one.
        if (handler.synchronizedAccess) {
            SynchronizedChannel synchronizedInvocation = new SynchronizedChannel(3, (MultiTask) ((BaseChannel) invocation).context);
            synchronizedInvocation.delegate = invocation;
            invocation = synchronizedInvocation;
        }
        if (handler.invocationMode.equals(ExecutionMode.Asynchronously)) {
            return new AsyncBusDispatcher(invocation);
        }
        return invocation;
    }

    public static LifecycleScope createBus(BusRuntime runtime, FieldInfo handler) {
        try {
            try {
                Collection errorHandlers = (Collection) runtime.get("bus.handlers.error");
                MultiTask context = new MultiTask(0, runtime, handler, errorHandlers);
                Dispatcher2 dispatcher = buildInvocationChain(context, createHandler(context));
                // A null listenerConfig throws here, and that exception is then wrapped in
                // BusException.
                handler.listenerConfig.getClass();
                WeakValueSet listeners = new WeakValueSet(new WeakHashMap(), 1);
                return new LifecycleScope(context, dispatcher, listeners);
            } catch (BusException e) {
                throw e;
            } catch (Exception e) {
                throw new BusException(e);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Type erasure turns the cast into a no-op, so a checked exception leaves undeclared. The
     * RuntimeException return type lets callers write `throw`.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
