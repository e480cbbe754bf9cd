/*
 * Masks password text by returning a MaskedText wrapper around the source sequence; both arguments
 * must be non-null or the Kotlin checks throw.
 */
package app.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordMask
        extends PasswordTransformationMethod {

    public final CharSequence getTransformation(
           CharSequence source,
                   View view) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(view, "view");
        return (CharSequence) (new MaskedText(source));
    }
}
