/*
 * Immutable wrapper holding one RequestExtras reference in a public field.
 */
package app.core;

public final class Holder4 {

    public final RequestExtras delegate;

    public Holder4(RequestExtras requestExtras) {
        this.delegate = requestExtras;
    }
}
