/*
 * Combines several ServiceLocators, checking them in array order so the first one that has a
 * provider for a class supplies it.
 */
package app.core;

public final class CompositeFactory implements ServiceLocator {
    public ServiceLocator[] factories;

    @Override
    public final boolean hasProvider(Class cls) {
        for (ServiceLocator locator : this.factories) {
            if (locator.hasProvider(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Provider getProvider(Class cls) {
        for (ServiceLocator locator : this.factories) {
            if (locator.hasProvider(cls)) {
                return locator.getProvider(cls);
            }
        }
        // Reached when no locator has a provider for the class, including when the array is empty.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }
}
