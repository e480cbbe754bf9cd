/*
 * Builds a Component for a class, with or without a CtorBuilder.
 */
package app.core;

public interface ComponentFactory3 {
    Component create(Class cls, CtorBuilder builder);

    Component create(Class cls);
}
