/*
 * Runs one of two unrelated jobs chosen by variant, casting the generic fields to the types that
 * job needs. Variant 0 claims an archive turn for a channel, acquires its stream and posts the
 * outcome, success or failure, to the controller's main handler as a DispatchTask13. Any other
 * variant handles a predefined custom session command for a subscribed controller. It either
 * rejects the command with an error code or dispatches or finishes it, enqueuing delivery on the
 * event bus after a finish or a dispatch by code.
 */
package app.core;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;


public final class TaskRunnable8 implements Runnable {
    public final int variant;
    public final Object owner;
    public final Object subject;
    public final Object payload;
    public final Object attachment;
    public final int sequence;
    public final Object extra;

    public TaskRunnable8(Object owner, Object subject, Object payload, Object attachment, int sequence, Object extra, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.subject = subject;
        this.payload = payload;
        this.attachment = attachment;
        this.sequence = sequence;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ChannelPlaybackController controller = (ChannelPlaybackController) this.owner;
                Handler handler = controller.mainHandler;
                SourceRepository sourceRepository = controller.repository;
                ArchiveKey key = (ArchiveKey) this.subject;
                Channel channel = (Channel) this.payload;
                RequestHandle handle = (RequestHandle) this.attachment;
                int tag = this.sequence;
                ArchivePlayback<?> decoder = (ArchivePlayback) this.extra;
                try {
                    // A refused claim is raised as a CancellationException so it takes the same
                    // quiet path as a cancelled handle: the handle is closed and nothing is
                    // posted.
                    if (!controller.turns.claim(key, sourceRepository.findSource(channel.getSourceId()), new GenerationGuard(tag, controller, handle, 2))) {
                        throw new CancellationException("zap superseded");
                    }
                    // Cancellation is checked on both sides of acquireStream, so a handle
                    // cancelled in the meantime stops before the success task is posted.
                    handle.throwIfCancelled();
                    sourceRepository.acquireStream(channel.getSourceId(), handle);
                    handle.throwIfCancelled();
                    handler.post(new DispatchTask13(tag, controller, handle, channel, decoder, 1));
                    return;
                } catch (CancellationException e) {
                    handle.close();
                    return;
                } catch (Exception exc) {
                    StackTraceElement[] frames = exc.getStackTrace();
                    Intrinsics.checkNotNullExpressionValue(frames, "getStackTrace(...)");
                    // An empty stack trace uses SequenceBuilderIterator.INSTANCE instead of
                    // wrapping the array.
                    CharSequenceSource trace = frames.length == 0 ? SequenceBuilderIterator.INSTANCE : new SourceIterable(0, frames);
                    DispatchFunction3 framePredicate = new DispatchFunction3(25);
                    // Frames are filtered through FrameFilter with DispatchFunction3(25), the
                    // first 6 remaining frames are dropped, and the rest are joined with " <- ". A
                    // limit of -1 means no truncation.
                    String joined = kotlin.sequences.SequencesKt.joinToString(kotlin.sequences.SequencesKt.drop(new FrameFilter(trace, true, framePredicate), 6), " <- ", "", "", -1, "...", new DispatchFunction3(26));
                    Log.w("OrbitPlayback", CommonUtils.buildLabel("Archive upstream failed: ", ErrorMessages.getErrorKey(exc), " (", exc.getClass().getSimpleName(), ")").append(joined).toString());
                    // The handle is closed before the failure task is posted, so that task
                    // receives an already closed handle along with the exception.
                    handle.close();
                    handler.post(new DispatchTask13(tag, controller, handle, channel, exc, 2));
                    return;
                }
            default:
                ControllerConnectionTask controllerConnectionTask = (ControllerConnectionTask) this.owner;
                ControllerInfo controllerInfo = (ControllerInfo) this.subject;
                SessionCommand sessionCommand = (SessionCommand) this.payload;
                String customAction = sessionCommand.customAction;
                ControllerSession controllerSession = (ControllerSession) this.attachment;
                int sequenceNumber = this.sequence;
                RemoteCallback remoteCallback = (RemoteCallback) this.extra;
                EventBus eventBus = controllerConnectionTask.bus;
                // Without a subscription for this controller, the command is dropped with no
                // reply, rejection or delivery.
                if (eventBus.hasSubscription(controllerInfo)) {
                    PredefinedCommand predefined;
                    try {
                        predefined = PredefinedCommand.of(sessionCommand);
                    } catch (RuntimeException e) {
                        CommonUtils3.logWarningWithThrowable("MediaSessionStub", "Failed to convert predefined custom command: " + customAction, e);
                        ControllerConnectionTask.reject(controllerSession, controllerInfo, sequenceNumber, new ResultCode2(-3));
                        return;
                    }
                    Object value = predefined.value;
                    int code = predefined.code;
                    if (!predefined.isExecutable()) {
                        CommonUtils3.logWarning("MediaSessionStub", "Can't execute predefined custom command: " + customAction);
                        ControllerConnectionTask.reject(controllerSession, controllerInfo, sequenceNumber, new ResultCode2(-6));
                    } else {
                        SessionCommand command = predefined.command;
                        // A non-null command must carry code 40010, or Preconditions.checkArgument
                        // throws IllegalArgumentException. This path returns without
                        // enqueueDelivery.
                        if (command != null) {
                            Preconditions.checkArgument(command.commandCode == 40010);
                            ResultSupplier resultSupplier = new ResultSupplier(predefined);
                            controllerConnectionTask.dispatchWithTransform(remoteCallback, sequenceNumber, null, 40010, new AsyncTransform(resultSupplier, 1));
                        } else {
                            ActionTarget actionTarget = controllerSession.actionTarget;
                            boolean finishDirectly = false;
                            // Only code 1 can finish directly: a Boolean value decides on its own,
                            // and a missing value finishes when actionTarget lacks the capability.
                            if (code == 1) {
                                if (value == null) {
                                    if (!actionTarget.hasCapability()) {
                                        finishDirectly = true;
                                    }
                                } else {
                                    finishDirectly = ((Boolean) value).booleanValue();
                                }
                            }
                            if (finishDirectly) {
                                controllerConnectionTask.finishCommand(controllerInfo, sequenceNumber);
                            } else if (code == 31) {
                                // getClass throws NullPointerException on a null value before the
                                // MediaItem cast is attempted.
                                value.getClass();
                                MediaItem mediaItem = (MediaItem) value;
                                PlayerCommand playerCommand = new PlayerCommand(0, mediaItem, true);
                                CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(27);
                                controllerConnectionTask.dispatchResult(controllerInfo, sequenceNumber, 31, new AsyncTransform(new TaskRouter(14, playerCommand, callbackDispatcher2), 1));
                            } else {
                                controllerConnectionTask.dispatchResult(controllerInfo, sequenceNumber, code, ControllerConnectionTask.wrapResult(new ResultSupplier(predefined)));
                            }
                            // Reached after finishing, after the code 31 dispatch or after the
                            // generic dispatch, but never after a rejection or the 40010 path.
                            eventBus.enqueueDelivery(controllerInfo);
                        }
                    }
                }
                return;
        }
    }
}
