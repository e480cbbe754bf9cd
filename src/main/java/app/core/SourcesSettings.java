/*
 * Stateless settings key for the sources category: all instances are equal, share one fixed hash
 * and print the same text.
 */
package app.core;

public final class SourcesSettings implements Marker22 {
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof SourcesSettings;
    }

    @Override
    public int hashCode() {
        return -2021876808;
    }

    @Override
    public String toString() {
        return "Settings(category=sources)";
    }
}
