package app.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class PasswordMask
        extends PasswordTransformationMethod {

    /**
     * Each call wraps the source in a new MaskedText. Null arguments are rejected.
     */
    public final CharSequence getTransformation(
           CharSequence source,
                   View view) {
        NullChecks.checkParameter(source, "source");
        NullChecks.checkParameter(view, "view");
        return (CharSequence) (new MaskedText(source));
    }
}
