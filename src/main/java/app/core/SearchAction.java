/*
 * A stateless singleton focus place for search. Every instance equals every other, all share one
 * fixed hash, and each prints as "Search".
 */
package app.core;

public final class SearchAction implements FocusPlace {
    public static final SearchAction INSTANCE = new SearchAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1977259985;
    }

    @Override
    public final String toString() {
        return "Search";
    }
}
