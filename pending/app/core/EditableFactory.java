/*
 * Builds each Editable as a ClassEditable around the static editableClass once one is set, and
 * falls back to the platform factory while it is null.
 */
package app.core;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {
    public static volatile EditableFactory instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        Class cls = editableClass;
        return cls != null ? new ClassEditable(cls, charSequence) : super.newEditable(charSequence);
    }
}
