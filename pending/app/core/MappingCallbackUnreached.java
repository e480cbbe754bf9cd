package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * MappingCallback's kinds that no code in the app creates (only kinds 0 and 1 are created) and that
 * name members the app does not have (DialogsKt.fieldsOf, Commands.line), so they cannot compile
 * and nothing could run them. Kept here as written, out of the build.
 */
final class MappingCallbackUnreached {
    int kind;

    final Object convert(Object item) {
        switch (this.kind) {
            case 15:
                ToolSchema shape = (ToolSchema) item;
                Intrinsics.checkNotNullParameter(shape, "shape");
                return ChannelKeys.concat(shape.name, " ", CollectionsKt.joinToString(CollectionsKt.plus(DialogsKt.fieldsOf(shape), (Iterable) shape.alternatives), " or ", "", "", -1, "...", new DispatchLambda(1, Commands.INSTANCE, Commands.class, "line", "line(Lbg/orbit/tv/remote/Shape;)Ljava/lang/String;", 0, 0, 11)));
        }
        return null;
    }
}
