/*
 * Converter that trims a string with Kotlin's trim and returns it as a String; TRIM is a shared
 * instance whose constructor arguments describe that function to the reflective base.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringTrimmer extends ReflectiveFunction implements Converter {
    public static final StringTrimmer TRIM = new StringTrimmer(1, StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public final Object convert(Object obj) {
        String str = (String) obj;
        // A null input throws here rather than inside trim.
        Intrinsics.checkNotNullParameter(str, "");
        return StringsKt.trim(str).toString();
    }

    public StringTrimmer(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
