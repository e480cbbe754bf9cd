/*
 * Contract that reports whether a class is supported and provides an instance for it.
 */
package app.core;

public interface ProviderRegistry2 {
    boolean supports(Class cls);

    ProvidedInstance provide(Class cls);
}
