/*
 * Matches a char only when both wrapped matchers accept it; the second matcher is not consulted
 * once the first rejects.
 */
package app.core;

public final class AndMatcher extends CharMatcher {

    public final CharMatcher first;
    public final CharMatcher second;

    @Override
    public final boolean apply(Object item) {
        return matches((Character) item);
    }

    public AndMatcher(CharMatcher fp, CharMatcher fp2) {
        // Calling getClass() acts as a null check, throwing NullPointerException before a null
        // matcher can be stored.
        fp.getClass();
        this.first = fp;
        fp2.getClass();
        this.second = fp2;
    }

    @Override
    public final boolean matches(char item) {
        return this.first.matches(item) && this.second.matches(item);
    }

    @Override
    public final String toString() {
        return "CharMatcher.and(" + this.first + ", " + this.second + ")";
    }
}
