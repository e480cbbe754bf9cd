package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The extras of the films and series source picker (SourceSelector.openPicker), for the activity.
 * Kind 0: films and series come from media servers, so the picker offers to add one (the server
 * kind choice, as in the library's "Add a media server"), whatever sources are listed above it.
 */
public final class ActivityCommand implements SourceProvider {
    public final int kind;
    public final MainActivity activity;

    public ActivityCommand(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Iterable extrasFor(List sources) {
        Intrinsics.checkNotNullParameter(sources, "sources");
        ResultTask addServer = () -> {
            ((MediaServerController) activity.langLoader.getValue()).chooseServerKind(null);
            return Unit.INSTANCE;
        };
        return CollectionsKt.listOf(new ExtraSource("add-media-server", R.string.library_add_media_server, addServer));
    }
}
