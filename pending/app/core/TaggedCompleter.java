/*
 * Builds the text returned by i(): "tag=[...]" around field a of the Qd from owner.A.get(), or a
 * fixed message when that get() returns null.
 */
package app.core;

public final class TaggedCompleter extends U0 {

    public final Sd owner;

    public TaggedCompleter(Sd owner) {
        this.owner = owner;
    }

    @Override
    public final String i() {
        Qd completer = (Qd) this.owner.A.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + completer.a + "]";
    }
}
