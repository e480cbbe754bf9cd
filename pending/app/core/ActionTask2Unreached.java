package app.core;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * ActionTask2's kinds 14, 15 and 16, which no code in the app creates (no ActionTask2 function
 * reference with these kinds anywhere): they read ChannelLookup2.app as a session with player, shell
 * and close(), which the app's SessionSync does not have, so they cannot compile and nothing could
 * run them. Kept here as written, out of the build.
 */
final class ActionTask2Unreached {
    Object receiver;

    final Object call(int kind) {
        switch (kind) {
            case 14:
                ((ChannelLookup2) this.receiver).app.player.base.skipFully();
                return Unit.INSTANCE;
            case 15:
                ((LayerHost) ((ChannelLookup2) this.receiver).app.shell.resolve()).dismissIfTop("search:global");
                return Unit.INSTANCE;
            case 16:
                ((ChannelLookup2) this.receiver).app.close();
                return Unit.INSTANCE;
        }
        return null;
    }
}
