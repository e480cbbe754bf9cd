/*
 * Finds a ServiceProvider by class, or reports whether one exists.
 */
package app.core;

public interface ServiceLocator {

    ServiceProvider getProvider(Class serviceClass);

    boolean hasProvider(Class serviceClass);
}
