/*
 * Holds everything needed to start a channel at a seek time. When called, it schedules that start
 * on the settings' playback coordinator 5000 ms later instead of starting it at once, and returns
 * Unit. The restart, position, session, autoPlay and options fields only pass through to the
 * MainActivityTask5 that the StartupTask receives.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedPlayTask implements ResultTask {
    public final MainActivity activity;
    public final long timestamp;
    public final Channel channel;
    public final RequestAudience audience;
    public final boolean live;
    public final PinRetryAction callback;
    public final boolean restart;
    public final long position;
    public final IntBox session;
    public final boolean autoPlay;
    public final Target options;

    public DelayedPlayTask(MainActivity activity, long timestamp, Channel channel, RequestAudience audience,
            boolean live, PinRetryAction callback, boolean restart, long position,
            IntBox session, boolean autoPlay, Target options) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.channel = channel;
        this.audience = audience;
        this.live = live;
        this.callback = callback;
        this.restart = restart;
        this.position = position;
        this.session = session;
        this.autoPlay = autoPlay;
        this.options = options;
    }

    @Override
    public final Object call() {
        LinkedHashSet set = MainActivity.preserveKeys;
        MainActivity activity = this.activity;
        PlaybackCoordinator coordinator = activity.getSettings().getCoordinator();
        // The seek command holds only the timestamp; the channel reaches StartupTask through its
        // source id.
        ArchiveSeekCommand command = new ArchiveSeekCommand(this.timestamp);
        Channel channel = this.channel;
        String sourceId = channel.getSourceId();
        String name = channel.getName();
        boolean isLive = this.live;
        // The label pairs the channel name with live or archive, following the live field.
        String label = ChannelKeys.buildLabel(name, " ", isLive ? "live" : "archive");
        MainActivityTask5 task = new MainActivityTask5(this.restart, activity, this.position, this.session, this.autoPlay, channel, isLive, this.options);
        coordinator.getClass();
        RequestAudience audience = this.audience;
        // These checks throw before anything is posted if audience or label is null.
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(label, "label");
        // The startup runs on the coordinator's scheduler after 5000 ms, not on the calling
        // thread.
        coordinator.scheduler.postDelayed(5000L, new StartupTask(coordinator, sourceId, audience, command, this.callback, label, task));
        return Unit.INSTANCE;
    }
}
