package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Pair;
import android.widget.TextView;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import app.core.BG;
import app.core.Dp0;
import app.core.ZX;
import app.core.cy0;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/**
 * Media3 session's legacy-stub command dispatch (kind 5) and Media3 analytics' timeline change
 * (kind 6), as they stood in DispatchTask13: a copy of the library's code that stays out of the
 * build with the other Media3 copies.
 */
public final class SessionCommandTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int number;
    public final Object third;
    public final Object fourth;

    public SessionCommandTask(Object first, Object second, int number, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.number = number;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 6: forwards a timeline change.
     */
    public SessionCommandTask(RendererBinding rendererBinding, Pair pair, SourceInfo2 sourceInfo2, ResultSink resultSink, int i) {
        this.kind = 6;
        this.first = rendererBinding;
        this.second = pair;
        this.third = sourceInfo2;
        this.fourth = resultSink;
        this.number = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                MediaItemList stub = (MediaItemList) this.first;
                Dp0 sessionCommand = (Dp0) this.second;
                int commandCode = this.number;
                PackageName caller = (PackageName) this.third;
                SessionDispatcher dispatcher = (SessionDispatcher) this.fourth;
                cy0 commandChecker = stub.commandChecker;
                // Commands after release are dropped silently; commands before the session is
                // active are logged and dropped.
                if (stub.state.isReleased()) {
                    return;
                }
                if (!((ProviderRef) stub.holder.value).session.isActive()) {
                    StringBuilder message = new StringBuilder("Ignore incoming session command before initialization. command=");
                    // With no command object, the log shows the bare command code instead.
                    message.append(sessionCommand == null ? (Object) Integer.valueOf(commandCode) : (Object) sessionCommand.b);
                    message.append(", pid=");
                    message.append(caller.remoteUser.pid);
                    CommonUtils3.logWarning("MediaSessionLegacyStub", message.toString());
                    return;
                }
                ZX controller = stub.controllerFor(caller);
                // An object command and a bare code go through different commandChecker calls; a
                // false result drops the command without logging.
                if (sessionCommand != null) {
                    if (!commandChecker.H(controller, sessionCommand)) {
                        return;
                    }
                } else {
                    if (!commandChecker.G(controller, commandCode)) {
                        return;
                    }
                }
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    dispatcher.dispatch(controller);
                    return;
                } catch (RemoteException e) {
                    CommonUtils3.logWarningWithThrowable("MediaSessionLegacyStub", "Exception in " + controller, e);
                    return;
                }
            case 6:
                RendererBinding rendererBinding = (RendererBinding) this.first;
                Pair<Integer, PlaybackPosition> timelineChange = (Pair) this.second;
                SourceInfo2 mediaSourceHolder = (SourceInfo2) this.third;
                ResultSink timeline = (ResultSink) this.fourth;
                int index = this.number;
                Transport2 transport2 = (Transport2) rendererBinding.owner.target;
                transport2.notifyChange(timelineChange.first, timelineChange.second, mediaSourceHolder, timeline, index);
                return;
        }
    }
}
