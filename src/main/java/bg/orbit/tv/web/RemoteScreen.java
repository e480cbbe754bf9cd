package bg.orbit.tv.web;

import androidx.media3.common.Player;

import app.core.ActivityTask;
import app.core.AgentSettings;
import app.core.RequestAudience;
import app.core.Channel;
import app.core.ChannelGuideView;
import app.core.SourceChannelKey;
import app.core.ClearCaptionsAction;
import app.core.ChangeView;
import app.core.CloseEvent;
import app.core.CommandEvent;
import app.core.CommonUtils3;
import app.core.Day;
import app.core.GuideBrowserDestination;
import app.core.GuideLayout;
import app.core.JsonParsing;
import app.core.OpenChannelKey;
import app.core.Permission;
import app.core.PermissionEvent;
import app.core.PermissionTier;
import app.core.Phase;
import app.core.Programme;
import app.core.ProgrammeKey;
import app.core.ProgrammeMenuAction;
import app.core.ResetCommand;
import app.core.ScreenCommand;
import app.core.SelectProgramme;
import app.core.SubtitleAiEvent;
import app.core.SubtitleController;
import app.core.GuideTimeSpan;
import app.core.UnknownActionEvent;
import bg.orbit.tv.MainActivity;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

/**
 * The remote's screen commands that the TV's guide answers (MainActivity.screenCommands hands on
 * those it does not run itself): the guide actions, the programme browser, the current video, the
 * agent's subtitles and captions, and the permission pages.
 */
public final class RemoteScreen {
    private RemoteScreen() {
    }

    public static Object run(MainActivity activity, ScreenCommand command) {
        ChannelGuideView screen = activity.screen;
        if (command instanceof CommandEvent) {
            guide(activity, ((CommandEvent) command).phase);
            return browser(screen);
        }
        if (command instanceof GuideBrowserDestination) {
            screen.openGuide();
            return browser(screen);
        }
        if (command instanceof UnknownActionEvent) {
            return status(activity);
        }
        if (command instanceof SubtitleAiEvent) {
            // Subtitles from the agent's captions: the viewer's subtitle mode setting.
            AgentSettings.sendChangesWithDefaults(activity.getSettings().getAgentSettings(),
                    JsonParsing.parse("{\"subtitle_mode\":\"ai\"}").asDict(), null, PermissionTier.VIEWER, 0L, 24);
            return Unit.INSTANCE;
        }
        if (command instanceof ResetCommand) {
            // The agent's captions: shown over the player at its position by the controller's loop.
            SubtitleController captions = (SubtitleController) activity.lazyGuideState.getValue();
            captions.state = ((ResetCommand) command).cues;
            captions.view.removeCallbacks(captions.hideRunnable);
            captions.view.post(captions.hideRunnable);
            return Unit.INSTANCE;
        }
        if (command instanceof ClearCaptionsAction) {
            ((SubtitleController) activity.lazyGuideState.getValue()).reset();
            return Unit.INSTANCE;
        }
        if (command instanceof PermissionEvent) {
            // The system page of the permission, as its settings row opens it.
            return new ActivityTask(((PermissionEvent) command).permission == Permission.OVERLAY ? 23 : 25, activity).call();
        }
        throw new IllegalStateException("unavailable");
    }

    /** Runs a guide action on the TV's guide. */
    static void guide(MainActivity activity, Phase phase) {
        ChannelGuideView screen = activity.screen;
        if (phase instanceof OpenChannelKey) {
            // The channel's schedule on that day.
            screen.scrollTo(rowOf(screen, ((OpenChannelKey) phase).channel));
            screen.selectedDay = ((OpenChannelKey) phase).date;
            screen.showLayout(GuideLayout.CHANNEL);
        } else if (phase instanceof CloseEvent) {
            screen.getLayers().close("programme:detail");
        } else if (phase instanceof SelectProgramme) {
            ProgrammeKey key = ((SelectProgramme) phase).programme;
            Channel channel = (Channel) screen.channelRows.get(rowOf(screen, key.getChannel()));
            List programmes = (List) activity.getServices().getGuideRepository()
                    .groupProgrammesForChannels(List.of(channel), new GuideTimeSpan(key.getStartMs(), key.getEndMs()), RequestAudience.REMOTE)
                    .get(channel.getId());
            for (Object item : programmes == null ? List.of() : programmes) {
                Programme programme = (Programme) item;
                if (programme.getStartMs() == key.getStartMs() && programme.getEndMs() == key.getEndMs()) {
                    // The programme's options, as a viewer opens them from the guide.
                    new ProgrammeMenuAction(activity, channel, programme, 0).call();
                    return;
                }
            }
            throw new IllegalStateException("programme_not_found");
        } else if (phase instanceof ChangeView) {
            for (GuideLayout layout : GuideLayout.values()) {
                if (layout.getKey().equals(((ChangeView) phase).view)) {
                    screen.showLayout(layout);
                    return;
                }
            }
            throw new IllegalArgumentException("unknown view");
        } else if (phase instanceof Day) {
            screen.selectDate(((Day) phase).date);
        } else {
            screen.selectDate(LocalDate.now());
        }
    }

    /** The row of the channel in the guide; a channel the guide does not list is refused. */
    static int rowOf(ChannelGuideView screen, SourceChannelKey key) {
        for (int i = 0; i < screen.channelRows.size(); i++) {
            Channel channel = (Channel) screen.channelRows.get(i);
            if (channel.getSourceId().equals(key.getSourceId()) && channel.getId().equals(key.getChannelId())) {
                return i;
            }
        }
        throw new IllegalStateException("channel_not_found");
    }

    /** What the programme browser shows: the guide's view, its day, the focused channel. */
    static Map browser(ChannelGuideView screen) {
        Map state = new LinkedHashMap();
        state.put("view", (screen.viewMode == null ? GuideLayout.GRID : screen.viewMode).getKey());
        state.put("date", String.valueOf(screen.selectedDay == null ? LocalDate.now() : screen.selectedDay));
        Channel channel = screen.currentChannel();
        state.put("channel", channel == null ? null : CommonUtils3.toChannelMap(channel));
        state.put("programmeOpen", screen.getLayers().isInStack("programme:detail"));
        return state;
    }

    /** The current video: the channel that plays, whether it plays, its position and speed. */
    static Map status(MainActivity activity) {
        Map state = new LinkedHashMap();
        Channel channel = activity.screen.playingChannel;
        Player player = activity.player;
        state.put("channel", channel == null ? null : CommonUtils3.toChannelMap(channel));
        state.put("playing", player != null && player.getPlayWhenReady());
        state.put("positionMs", player == null ? 0L : player.getCurrentPosition());
        state.put("speed", player == null ? 1f : player.getPlaybackParameters().speed);
        return state;
    }
}
