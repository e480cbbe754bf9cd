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

    /** Types the values into the form on screen, in order, and presses its OK button. */
    static AlertDialog submit(String... values) {
        waitFor(() -> true);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < values.length; i++) {
            ChannelGuideMappingTest.inputs(form.getWindow().getDecorView()).get(i).setText(values[i]);
        }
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

    @Test
    public void movedAndRankedChannelsTakeTheirNewPlaceInTheChannelList() {
        MainActivity activity = withHome(server);
        assertEquals(List.of("Alpha TV", "Beta TV", "Gamma FM"), names(activity).subList(0, 3));
        openChannel(activity, "General", "Alpha TV");
        option(activity, activity.getString(R.string.channels_move_down));
        waitFor(() -> names(activity).indexOf("Beta TV") < names(activity).indexOf("Alpha TV"));

        openChannel(activity, "General", "Beta TV");
        option(activity, activity.getString(R.string.channels_move_to_group));
        submit("Music");
        waitFor(() -> "Music".equals(LiveTvTest.channel(activity, "Beta TV").getGroup()));

        // The group's name: every channel of the group (Alpha TV's General) is listed under the new one.
        openChannel(activity, "General", "Alpha TV");
        option(activity, activity.getString(R.string.main_group_name_93167e));
        submit("Daily");
        waitFor(() -> "Daily".equals(LiveTvTest.channel(activity, "Alpha TV").getGroup()));
    }

    @Test
    public void aGroupLockedFromItsChannelAsksForThePinToUnlock() {
        MainActivity activity = withHome(server);
        ParentalGate gate = activity.getRecordingsState();
        activity.openSettings(null);
        window(activity).findViewWithTag("parental").performClick();
        waitFor(() -> true);
        window(activity).findViewWithTag("action:parental.pin").performClick();
        submit("2468", "2468");
        assertTrue(gate.hasPin() && !gate.isUnlocked());

        openChannel(activity, "General", "Beta TV");
        option(activity, activity.getString(R.string.channels_lock_group));
        waitFor(() -> gate.isGroupEnabled("home", "General"));
        waitFor(() -> activity.screen.filterState().lockedChannels.contains(LiveTvTest.channel(activity, "Alpha TV").getId()));

        openChannel(activity, "General", "Beta TV");
        option(activity, activity.getString(R.string.channels_unlock_group));
        // A wrong PIN keeps the group locked.
        AlertDialog form = submit("1357");
        assertTrue(form.isShowing());
        submit("2468");
        // Then the form for a new PIN (DispatchTask 11), after which the group's lock is toggled.
        assertTrue(LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.parental_new_title)) != null);
        submit("1357", "1357");
        waitFor(() -> !gate.isGroupEnabled("home", "General"));

        // One channel of an open group, locked from its options.
        openChannel(activity, "Music", "Gamma FM");
        option(activity, activity.getString(R.string.channels_lock_channel));
        waitFor(() -> activity.screen.filterState().lockedChannels.contains(LiveTvTest.channel(activity, "Gamma FM").getId()));
        assertTrue(!activity.screen.filterState().lockedChannels.contains(LiveTvTest.channel(activity, "Beta TV").getId()));
    }

    /** The texts of the manager's rows on screen. */
    static List<String> rows(MainActivity activity) {
        return bg.orbit.tv.StartAppTexts.shown(window(activity).findViewWithTag("channelManager:list"));
    }

    @Test
    public void theManagersSearchFiltersAGroupsChannelsAndBackGoesUpALevel() {
        MainActivity activity = withHome(server);
        openManager(activity);
        row(activity, "Home");
        row(activity, "General");
        waitFor(() -> rows(activity).equals(List.of("Alpha TV", "Beta TV")));
        ((android.widget.EditText) window(activity).findViewWithTag("channelManager:searchField")).setText("bet");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> rows(activity).equals(List.of("Beta TV")));
        ((android.widget.EditText) window(activity).findViewWithTag("channelManager:searchField")).setText("zzz");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> rows(activity).isEmpty() && bg.orbit.tv.StartAppTexts.texts(activity).contains(activity.getString(R.string.channel_manager_no_matches)));

        // Back: the playlist's groups, then its playlists; at the top the manager closes.
        ChannelManagerScreen manager = (ChannelManagerScreen) activity.findLayers().getTopLayer();
        assertEquals(BackResult.HANDLED, manager.getScreen());
        waitFor(() -> rows(activity).size() == 2 && rows(activity).get(0).startsWith("General"));
        assertEquals(BackResult.HANDLED, manager.getScreen());
        waitFor(() -> rows(activity).equals(List.of("Home")));
        assertEquals(BackResult.POP, manager.getScreen());
    }

    /** Job: provider group order (group_order): the channel list lists the groups in the order set. */
    @Test
    public void groupOrderSetFromAChannelsOptionsOrdersTheChannelListAfterARestart() {
        MainActivity activity = withHome(server);
        openChannel(activity, "General", "Alpha TV");
        option(activity, activity.getString(R.string.channels_group_down));
        ChannelAccess access = activity.getSettings().getChannelAccess();
        assertEquals(List.of("Music", "General"), access.groupOrder());
        waitFor(() -> names(activity).indexOf("Gamma FM") == 0);

        // A name the stored list cannot hold (its separator) is refused and the order stays.
        try {
            access.setGroupOrder(new ArrayList(List.of("News\u001fSport")));
            throw new AssertionError("stored");
        } catch (IllegalArgumentException expected) {
            assertEquals(List.of("Music", "General"), access.groupOrder());
        }

        MainActivity again = started();
        waitFor(() -> again.screen.allChannels.size() > 0 && !again.downloadState.inProgress);
        assertEquals("Gamma FM", names(again).get(0));
    }
}
