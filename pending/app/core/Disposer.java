/*
 * Registers cleanup handles for an AutoCloseable resource in the registry held by the container's
 * resources. Classes already in the skip set are ignored. A resource that already has handles is
 * registered with each of them. Otherwise the class description is read, one handle is built per
 * described field, and that array is registered for the resource. Any exception is rethrown
 * wrapped in a RuntimeException.
 */
package app.core;

import java.util.ArrayList;
import java.util.Objects;

public final class Disposer {
    public static final Logger2 log = LoggerProvider.forClass(Disposer.class);
    public EventBus container;

    public final void disposeResource(AutoCloseable resource) {
        ResourceRegistry resourceRegistry = (ResourceRegistry) this.container.resources;
        WeakValueSet skippedClasses = (WeakValueSet) resourceRegistry.skippedClasses;
        RegistrationHandle[] cleanupHandles;
        try {
            Class resourceClass = resource.getClass();
            if (!skippedClasses.contains(resourceClass)) {
                RegistrationHandle[] existingHandles = resourceRegistry.findHandlers(resource);
                if (existingHandles == null) {
                    ClassInfo classInfo = ((Downloader) resourceRegistry.classReader).describe(resourceClass);
                    ArrayList fieldList = classInfo.fields;
                    FieldInfo[] fields = (FieldInfo[]) fieldList.toArray(new FieldInfo[fieldList.size()]);
                    cleanupHandles = new RegistrationHandle[fields.length];
                    // A class describing no fields joins the skip set, so later resources of that
                    // class return before any handler lookup.
                    if (fields.length == 0) {
                        skippedClasses.add(resourceClass);
                    } else {
                        for (int index = 0; index < cleanupHandles.length; ++index) {
                            FieldInfo field = fields[index];
                            PlatformServices services = (PlatformServices) resourceRegistry.services;
                            Scope3 scope = (Scope3) resourceRegistry.scope;
                            // A null services reference throws here and, through the catch below,
                            // surfaces as a RuntimeException.
                            Objects.requireNonNull(services);
                            cleanupHandles[index] = MessageBusCopy.createBus(scope, field);
                        }
                        resourceRegistry.register(resource, cleanupHandles);
                    }
                } else {
                    for (int i = 0; i < existingHandles.length; ++i) {
                        existingHandles[i].registerCloseable(resource);
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
