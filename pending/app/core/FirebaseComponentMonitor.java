package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.components.ComponentRegistrar;

/**
 * Firebase components' registrar steps (the blocking executor's provider, and the components of a
 * registrar rebuilt with a tracing factory), as they stood in ResultConstants: a copy of the
 * library's code that stays out of the build with the other Firebase copies.
 */
public final class FirebaseComponentMonitor {
    /**
     * Order is preserved. Named components are rebuilt with a tracing factory around the
     * original, and unnamed ones pass through unchanged.
     */
    public List<RegistrarComponent> wrapComponents(ComponentRegistrar registrar) {
        ArrayList<RegistrarComponent> result = new ArrayList<>();
        Iterator<RegistrarComponent> it = ((List<RegistrarComponent>) registrar.getComponents()).iterator();
        while (it.hasNext()) {
            RegistrarComponent next = it.next();
            String str = next.name;
            if (str != null) {
                FirebaseComponentFactory componentFactory = new FirebaseComponentFactory(1, str, next);
                next = new RegistrarComponent(str, next.dependencies, next.interfaces, next.componentType, next.eagerness, componentFactory, next.flags);
            }
            result.add(next);
        }
        return result;
    }

    /**
     * Wraps the Executor registered under BlockingQualifier; a null lookup fails the not-null
     * check.
     */
    public Object provideExecutor(EventBus container) {
        Executor executor = (Executor) container.get(new ClassPairKey(BlockingQualifier.class, Executor.class));
        Intrinsics.checkNotNullExpressionValue(executor, "get(...)");
        return new ExecutorHolder(executor);
    }
}
