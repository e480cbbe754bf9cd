/*
 * Holds a Consumer3 pager and an AppInitializer loader in final fields set once.
 */
package app.core;

public final class SourceBinding {
    public final Consumer3 pager;
    public final AppInitializer loader;

    public SourceBinding(final Consumer3 pager, final AppInitializer loader) {
        this.pager = pager;
        this.loader = loader;
    }
}
