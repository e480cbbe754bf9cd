package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: the channel manager (settings, parental page, "Channels and groups"): playlists, groups, channels, a channel's options. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest extends EpgTestApp {

    static View window(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The names of the library's channels, in the channel list's order. */
    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object channel : activity.screen.allChannels) {
            names.add(((Channel) channel).getName());
        }
        return names;
    }

    /** Settings, the parental page, "Channels and groups": the manager opens at its playlists. */
    static void openManager(MainActivity activity) {
        activity.openSettings(null);
        waitFor(() -> window(activity).findViewWithTag("parental") != null);
        window(activity).findViewWithTag("parental").performClick();
        waitFor(() -> window(activity).findViewWithTag("action:parental.scope") != null);
        window(activity).findViewWithTag("action:parental.scope").performClick();
        waitFor(() -> window(activity).findViewWithTag("channelManager") != null);
    }

    /** Clicks the manager's row whose text starts with text, once it is there. */
    static void row(MainActivity activity, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = rowStartingWith(window(activity).findViewWithTag("channelManager:list"), text)) != null);
        found[0].performClick();
        waitFor(() -> true);
    }

    private static View rowStartingWith(View list, String text) {
        android.view.ViewGroup group = (android.view.ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView && ((android.widget.TextView) child).getText().toString().startsWith(text)) {
                return child;
            }
        }
        return null;
    }

    /** In the channel's options sheet on screen, picks the entry with this text. */
    static void option(MainActivity activity, String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View entry = LiveTvTest.find(sheet.getWindow().getDecorView(), text);
        assertTrue(text, entry != null);
        LiveTvTest.click(entry);
        waitFor(() -> true);
    }

    /** Opens a channel of a group from the manager's playlist Home. */
    static void openChannel(MainActivity activity, String group, String channel) {
        openManager(activity);
        row(activity, "Home");
        row(activity, group);
        row(activity, channel);
    }

    static AlertDialog submit(String value) {
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ChannelGuideMappingTest.inputs(form.getWindow().getDecorView()).get(0).setText(value);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        return form;
    }

    @Test
    public void renamedAndHiddenChannelsShowInTheChannelListAndSurviveARestart() {
        MainActivity activity = withHome(server);
        openChannel(activity, "General", "Beta TV");
        option(activity, activity.getString(R.string.main_channel_name_c1c510));
        submit("Beta Plus");
        waitFor(() -> names(activity).contains("Beta Plus"));

        openChannel(activity, "Music", "Gamma FM");
        option(activity, activity.getString(R.string.channels_hide));
        waitFor(() -> !names(activity).contains("Gamma FM"));
        assertTrue(names(activity).contains("Alpha TV"));

        // A new start reads the same settings.
        MainActivity again = started();
        waitFor(() -> again.screen.allChannels.size() > 0 && !again.downloadState.inProgress);
        assertTrue(names(again).toString(), names(again).contains("Beta Plus"));
        assertTrue(!names(again).contains("Gamma FM"));
    }
}
