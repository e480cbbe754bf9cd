package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: My list (PersonalMyListScreen): a programme added from its panel shows under TV programmes and
 * removing it takes it away; a reminder set from a panel shows under Reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListTest extends EpgTestApp {
    /** The first view under root whose tag starts with prefix, or null. */
    static View tagged(View root, String prefix) {
        if (root.getTag() instanceof String && ((String) root.getTag()).startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aProgrammeAddedFromItsPanelShowsInMyListAndGoesWhenRemoved() {
        MainActivity activity = EpgTestApp.withHome(server);
        EpgDao epg = activity.getOptionsStore().getDatabase().getEpgStore();
        long now = System.currentTimeMillis();
        EpgTestApp.waitFor(() -> epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv").size() == 2);
        Programme live = epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv").stream()
                .filter(p -> p.getTitle().equals("Alpha Live")).findFirst().get();
        View window = activity.getWindow().getDecorView();

        // The programme's panel: "Add to My list".
        new ProgrammeMenuAction(activity, LiveTvTest.channel(activity, "Alpha TV"), live, 0).call();
        String add = activity.getString(R.string.personal_add);
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, add) != null);
        LiveTvTest.find(window, add).performClick();
        EpgTestApp.waitFor(() -> activity.getOptionsStore().getDatabase().bookmarkStore.listBookmarks(0, 10).size() == 1);

        // A reminder of a later programme, from its panel.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Programme derby = epg.getEpgPrograms(now, now + 6 * 3600000L, "home", "alpha.tv").stream()
                .filter(p -> p.getTitle().equals("Derby Night")).findFirst().get();
        new ProgrammeMenuAction(activity, LiveTvTest.channel(activity, "Alpha TV"), derby, 0).call();
        String remind = activity.getString(R.string.main_reminder_9cf9c5);
        EpgTestApp.waitFor(() -> LiveTvTest.find(window, remind) != null);
        LiveTvTest.find(window, remind).performClick();

        // The guide's rail: My list, its TV programmes tab.
        activity.openScreen("my_list");
        View list = window.findViewWithTag("personal:myList");
        assertNotNull(list);
        EpgTestApp.waitFor(() -> list.findViewWithTag("personal:section:programmes") != null);
        list.findViewWithTag("personal:section:programmes").performClick();
        EpgTestApp.waitFor(() -> LiveTvTest.find(list, "Alpha Live") != null);

        tagged(list, "personal:programme:remove:").performClick();
        String none = activity.getString(R.string.personal_no_programmes);
        EpgTestApp.waitFor(() -> LiveTvTest.find(list, "Alpha Live") == null && LiveTvTest.find(list, none) != null);

        // The reminders tab: the reminder set.
        list.findViewWithTag("personal:section:reminders").performClick();
        EpgTestApp.waitFor(() -> LiveTvTest.find(list, "Derby Night") != null);
    }

    /** A long programme that ended inside the channel's catch-up days (Alpha TV keeps two) is still in catch-up. */
    @Test
    public void aLongProgrammeThatEndedInsideTheCatchUpDaysShowsInCatchUp() {
        MainActivity activity = EpgTestApp.withHome(server);
        Channel alpha = LiveTvTest.channel(activity, "Alpha TV");
        long now = System.currentTimeMillis();
        ProgrammeKey key = new ProgrammeKey(new SourceChannelKey("home", alpha.getId()), "", now - 50 * 3600000L, now - 46 * 3600000L);
        activity.getOptionsStore().getDatabase().bookmarkStore.save(new ProgrammeBookmark(key, "Night Marathon", "Alpha TV", now), true);

        activity.openScreen("my_list");
        View list = activity.getWindow().getDecorView().findViewWithTag("personal:myList");
        EpgTestApp.waitFor(() -> list.findViewWithTag("personal:section:programmes") != null);
        list.findViewWithTag("personal:section:programmes").performClick();
        EpgTestApp.waitFor(() -> LiveTvTest.find(list, "Night Marathon") != null);
        String detail = ((android.widget.TextView) tagged(list, "personal:item:detail:")).getText().toString();
        assertTrue(detail, detail.endsWith(activity.getString(R.string.personal_programme_archive)));
    }
}
