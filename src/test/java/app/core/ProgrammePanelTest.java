package app.core;

import static app.core.LiveTvTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: a programme's details and its actions (ProgrammePanel, ProgrammeMenuAction). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ProgrammePanelTest extends EpgTestApp {
    @Test
    public void programmeOnNowOffersItsActionsAndGoesOnMyList() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = GuideBrowseTest.openGuide(activity);
        Channel alpha = (Channel) activity.screen.channelRows.get(0);

        // The channel panel's long press: the programme on air gets its panel.
        new ChannelPanelLink(activity.screen).openProgramme(alpha);
        EpgTestApp.waitFor(() -> find(window, activity.getString(R.string.personal_add)) != null);
        List<String> texts = bg.orbit.tv.StartAppTexts.shown(window);
        assertTrue(texts.toString(), texts.contains("Alpha Live"));
        assertTrue(texts.contains(activity.getString(R.string.main_watch_live_481e7c)));
        assertTrue(texts.contains(activity.getString(R.string.main_record_programme_66a8e7)));
        // It is on now: no reminder for it.
        assertFalse(texts.contains(activity.getString(R.string.main_reminder_9cf9c5)));

        find(window, activity.getString(R.string.personal_add)).performClick();
        BookmarkStore personal = activity.getOptionsStore().getDatabase().bookmarkStore;
        EpgTestApp.waitFor(() -> personal.exists(ProgrammeKey.Companion.of(new SourceChannelKey(alpha.getSourceId(), alpha.getId()),
                (Programme) ((List) activity.screen.scheduleByChannel.get(alpha.getEpgId())).get(0))));
    }
}
