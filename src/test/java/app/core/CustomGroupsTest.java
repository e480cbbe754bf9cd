package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: custom channel groups (premium CHANNEL_GROUPS): create, pick channels, set a channel's groups, rename, remove. */
@RunWith(RobolectricTestRunner.class)
public class CustomGroupsTest extends EpgTestApp {

    static List<ChannelGroup> groups(MainActivity activity) {
        return (List<ChannelGroup>) activity.getSettings().getChannelAccess().groupPreferences.getGroups();
    }

    static Set<String> members(MainActivity activity) {
        return (Set<String>) groups(activity).get(0).getChannelIds();
    }

    /** The billing stand-in answers unpaid: the premium sheet shows; it is closed again. */
    static void assertPremiumGate(MainActivity activity) {
        String title = activity.getString(R.string.premium_title);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void customGroupsAreTriedFromBehindTheGateThenEditedAndKeptAfterARestart() {
        MainActivity activity = withHome(server);
        // The channel list's group sheet, "Custom groups": the billing stand-in answers unpaid.
        GuideBrowseTest.openGuide(activity);
        ((GuideView) activity.screen.content).showGroupSheet();
        ChannelManagerTest.option(activity, activity.getString(R.string.guide_custom_groups));
        assertPremiumGate(activity);
        // The same from a channel's options in the channel manager.
        ChannelManagerTest.openChannel(activity, "General", "Beta TV");
        ChannelManagerTest.option(activity, activity.getString(R.string.main_custom_groups_94208d));
        assertPremiumGate(activity);
        assertTrue(groups(activity).isEmpty());

        // What the gate opens for a paid account: the groups editor.
        ChannelGroups editor = (ChannelGroups) activity.audioLazy2.getValue();
        editor.showGroupsList();
        ChannelManagerTest.option(activity, activity.getString(R.string.groups_new));
        ChannelManagerTest.submit("Sports");
        assertEquals("Sports", groups(activity).get(0).getName());
        // The new group's menu: choose its channels.
        ChannelManagerTest.option(activity, activity.getString(R.string.groups_pick_channels));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> members(activity).size() == 1);
        Channel alpha = LiveTvTest.channel(activity, "Alpha TV");
        assertTrue(members(activity).contains(alpha.getId()));

        // A channel's groups: Beta TV joins Sports.
        Channel beta = LiveTvTest.channel(activity, "Beta TV");
        editor.showChannelGroups(beta);
        ChannelManagerTest.option(activity, "Sports");
        waitFor(() -> members(activity).contains(beta.getId()));

        // Renamed from its menu; a blank name is refused.
        editor.showGroupMenu(groups(activity).get(0).getId());
        ChannelManagerTest.option(activity, activity.getString(R.string.groups_rename));
        AlertDialog form = ChannelManagerTest.submit("  ");
        assertTrue(LiveTvTest.find(form.getWindow().getDecorView(), activity.getString(R.string.groups_name_invalid)) != null);
        ChannelManagerTest.submit("Sport");
        waitFor(() -> "Sport".equals(groups(activity).get(0).getName()));

        MainActivity again = started();
        assertEquals("Sport", groups(again).get(0).getName());
        assertEquals(Set.of(alpha.getId(), beta.getId()), members(again));

        ((ChannelGroups) again.audioLazy2.getValue()).showGroupMenu(groups(again).get(0).getId());
        ChannelManagerTest.option(again, again.getString(R.string.groups_remove));
        waitFor(() -> groups(again).isEmpty());
    }

    /** The TV guide's groups: "Custom groups" offers the custom groups, the first chosen; each shows its channels under its name. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void aCustomGroupIsWatchedAsTheGuidesChannelList() {
        MainActivity activity = withHome(server);
        ChannelAccess access = activity.getSettings().getChannelAccess();
        access.storeItems(new ChannelGroup("g1", "Sports", Set.of(LiveTvTest.channel(activity, "Beta TV").getId())));
        access.storeItems(new ChannelGroup("g2", "Evening", Set.of(LiveTvTest.channel(activity, "Gamma FM").getId())));
        View window = GuideBrowseTest.openGuide(activity);
        // The groups panel the remote's Left opens, once the library has read the groups again.
        ((TvGuideView) activity.screen.content).openGroups();
        waitFor(() -> LiveTvTest.find(window, activity.getString(R.string.guide_custom_groups)) != null);
        LiveTvTest.click(window, activity.getString(R.string.guide_custom_groups));
        waitFor(() -> GuideBrowseTest.rows(window).size() == 1 && GuideBrowseTest.rows(window).get(0).startsWith("Beta TV"));
        assertTrue(bg.orbit.tv.StartAppTexts.shown(window).contains("Sports (1)"));
        ((TvGuideView) activity.screen.content).openGroups();
        LiveTvTest.click(window, "Evening");
        waitFor(() -> GuideBrowseTest.rows(window).size() == 1 && GuideBrowseTest.rows(window).get(0).startsWith("Gamma FM"));
    }

    @Test
    public void aFiftyFirstGroupIsNotOfferedAndNotSaved() {
        MainActivity activity = withHome(server);
        ChannelAccess access = activity.getSettings().getChannelAccess();
        for (int i = 0; i < 50; i++) {
            access.storeItems(new ChannelGroup("g" + i, "Group " + i, Set.of()));
        }
        ChannelGroups editor = (ChannelGroups) activity.audioLazy2.getValue();
        editor.showGroupsList();
        waitFor(() -> true);
        assertTrue(LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.groups_new)) == null);

        // A name form opened before the fiftieth group was added: its save is refused with the limits.
        editor.showGroupNameDialog(null);
        ChannelManagerTest.submit("Extra");
        assertTrue(LiveTvTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.groups_limits)) != null);
        assertEquals(50, groups(activity).size());
    }
}
