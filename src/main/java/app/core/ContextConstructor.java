/*
 * A singleton one-argument function that builds a ChannelRowView from a Context, carrying
 * reflection metadata that names the ChannelRowView constructor.
 */
package app.core;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ContextConstructor extends ReflectiveFunction implements Converter {
    public static final ContextConstructor INSTANCE = new ContextConstructor(1, ChannelRowView.class, "<init>", "<init>(Landroid/content/Context;)V", 0);

    @Override
    public final Object convert(Object obj) {
        Context context = (Context) obj;
        // A null Context fails here with the Kotlin null-parameter error instead of reaching the
        // view.
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ChannelRowView(context);
    }

    public ContextConstructor(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
