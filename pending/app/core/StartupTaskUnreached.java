package app.core;

import kotlin.Unit;

/**
 * StartupTask's kind 0 and its constructor: its only creator is DelayedPlayTask, which no code in
 * the app creates. They name classes the app does not have, so they cannot compile and nothing
 * could run them. Kept here as written, out of the build.
 */
final class StartupTaskUnreached {
    Object target;
    Object first;
    Object second;
    Object third;
    Object fourth;
    Object fifth;
    Object sixth;

    final Object call(int kind) {
        switch (kind) {
            case 0:
                PlaybackCoordinator coordinator = (PlaybackCoordinator) this.target;
                String channelId = (String) this.first;
                RequestAudience audienceLevel = (RequestAudience) this.third;
                ArchiveSeekCommand rejectionCommand = (ArchiveSeekCommand) this.fourth;
                PinRetryAction showPinEntry = (PinRetryAction) this.fifth;
                String source = (String) this.second;
                MainActivityTask5 result = (MainActivityTask5) this.sixth;
                // Must run on the main thread. With no current host screen it throws "unavailable"
                // before any start command is resolved.
                coordinator.requireMainThread();
                Screen screen = coordinator.currentHost;
                if (screen == null) {
                    throw new StateCheckException("unavailable");
                }
                BlockedType start = CommonUtils2.resolveStreamStatus(coordinator.findOverriddenChannels(channelId), channelId, audienceLevel, rejectionCommand);
                // A blocked result prompts for the PIN here, and that same result is still passed
                // on to handleStartResult.
                if (start instanceof BlockedStatus) {
                    showPinEntry.run();
                }
                coordinator.handleStartResult(screen, start, source, new ValueSupplier2(1), showPinEntry, new ArchiveSeekAction(12, result));
                return Unit.INSTANCE;
      // (end of moved kinds)
        }
        return null;
    }

    /** Kind 0's constructor as it stood in StartupTask. */
    static final class StartupTask {
        int kind;
        Object target;
        Object first;
        Object second;
        Object third;
        Object fourth;
        Object fifth;
        Object sixth;

    public StartupTask(PlaybackCoordinator owner, String channelId, RequestAudience audienceLevel, ArchiveSeekCommand rejectionCommand, PinRetryAction showPinEntry, String source, MainActivityTask5 result) {
        this.kind = 0;
        this.target = owner;
        this.first = channelId;
        this.third = audienceLevel;
        this.fourth = rejectionCommand;
        this.fifth = showPinEntry;
        this.second = source;
        this.sixth = result;
    }
    // (end of moved kinds)
    }
}
