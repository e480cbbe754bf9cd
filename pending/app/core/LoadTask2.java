/*
 * Runs a ConnectionStep only after the owning task's event bus approves it. Nothing happens
 * without a subscription for info; a rejected command is reported through reportFailure with the
 * session, info and index; otherwise step.execute receives the same three values.
 */
package app.core;

import app.core.Dp0;
import app.core.ZX;

public final class LoadTask2 implements Runnable {

    public final ControllerConnectionTask task;
    public final ZX info;
    public final Dp0 command;
    public final ControllerSession session;
    public final int index;
    public final int commandCode;
    public final ConnectionStep step;

    public LoadTask2(ControllerConnectionTask task, ZX info, Dp0 command, ControllerSession session, int index, int commandCode, ConnectionStep step) {
        this.task        = task;
        this.info        = info;
        this.command     = command;
        this.session     = session;
        this.index       = index;
        this.commandCode = commandCode;
        this.step        = step;
    }

    @Override
    public final void run() {
        CallbackSegment callbackSegment               = this.task.eventBus;
        // This exit reports nothing, unlike the command checks below.
        if (!callbackSegment.hasSubscription(this.info)) {
            return;
        }
        // Without the required command (or command code) the request is answered with result -4
        if (this.command != null) {
            if (!callbackSegment.hasCommandAllowed(this.info, this.command)) {
                ControllerConnectionTask.reportFailure(this.session, this.info, this.index, new ResultCode2(-4));
                return;
            }
        } else if (!callbackSegment.hasCommand(this.info, this.commandCode)) {
            ControllerConnectionTask.reportFailure(this.session, this.info, this.index, new ResultCode2(-4));
            return;
        }
        this.step.execute(this.session, this.info, this.index);
    }
}
