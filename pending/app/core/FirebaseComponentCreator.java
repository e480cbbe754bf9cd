package app.core;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

/**
 * Firebase components' factories (the user agent publisher, the shared executors and the
 * installations component), as they stood in ServiceFactory2: a copy of the library's code that
 * stays out of the build with the other Firebase copies.
 */
public final class FirebaseComponentCreator implements ComponentCreator {
    public final int kind;

    public FirebaseComponentCreator(int kind) {
        this.kind = kind;
    }

    /**
     * The parent is ignored; this instance always has kind 29.
     */
    public FirebaseComponentCreator(ParentComponent parent) {
        this.kind = 29;
    }

    @Override
    public Object create(MySubscriber cy) {
        switch (this.kind) {
            case 3:
                {
                    Set set = cy.getSubscriberSet(ComponentEntry.class);
                    SharedRegistry registry = SharedRegistry.lastInstance;
                    if (registry == null) {
                        synchronized (SharedRegistry.class) {
                            registry = SharedRegistry.lastInstance;
                            if (registry == null) {
                                registry = new SharedRegistry(0);
                                SharedRegistry.lastInstance = registry;
                            }
                        }
                    }
                    return new AgentInfo(set, registry);
                }
            case 8:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 9:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 10:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 11:
                {
                    LazyValue executors = ExecutorsRegistrar.a;
                    return DirectRunner.INSTANCE;
                }
            // Every other kind, including 29 from the parent constructor, goes to
            // FirebaseInstallationsRegistrar.a.
            default:
                return FirebaseInstallationsRegistrar.a(cy);
        }
    }
}
