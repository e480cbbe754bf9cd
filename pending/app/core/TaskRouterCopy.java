package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Surface;
import bg.orbit.tv.MainActivity;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Media3 session's future chaining that stood in TaskRouter, moved out unchanged; a copy of the library's code that stays out of the build with the other library copies.
 */
public final class TaskRouterCopy {
    @Override
    public Object chainFuture(ControllerSession session, ConnectedController controller, int seq) {
        return switch (type) {
            case 14 -> {
                ChainStep step = (ChainStep) arg1;
                SessionCallback callback = (SessionCallback) arg2;
                // A closed session returns result code -100 right away and never runs the step.
                if (session.isClosed()) {
                    yield AbstractListenableFuture.immediateFuture(new ResultCode2(-100));
                }
                // Otherwise the step's future result goes through a PostingFunction that uses the
                // callback, mode 0.
                yield MediaUtil.transformFuture(
                        (ListenableFuture) step.chainFuture(session, controller, seq),
                        new PostingFunction(session, controller, callback, 0));
            }
            default -> {
                ChainStep step = (ChainStep) arg1;
                ControllerNotifier notifier = (ControllerNotifier) arg2;
                if (session.isClosed()) {
                    yield AbstractListenableFuture.immediateFuture(new ResultCode2(-100));
                }
                // Same as the callback branch, but the PostingFunction uses the notifier, mode 1.
                yield MediaUtil.transformFuture(
                        (ListenableFuture) step.chainFuture(session, controller, seq),
                        new PostingFunction(session, controller, notifier, 1));
            }
        };
    }
}
