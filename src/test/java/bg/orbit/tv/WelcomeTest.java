package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.core.Config;
import app.core.KeyStoreStandIn;
import app.core.ServerType;
import app.core.SourceSummary;
import app.core.WelcomeView;

import iptv.stub.PlaylistServer;

import java.nio.file.Paths;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The welcome screen's two buttons on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public final class WelcomeTest {

    @Test
    public void addAPlaylistOpensTheSourceTypePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:add");
        Dialog wizard = Screens.dialog();
        assertNotNull(wizard.getWindow().getDecorView().findViewWithTag("source:typePicker"));
        List<String> texts = Screens.texts(wizard);
        assertTrue(texts.contains(activity.getString(R.string.wizard_kind_title)));
        // One button per kind of source, its name over a line of detail.
        for (int kind : new int[]{R.string.wizard_kind_m3u, R.string.wizard_kind_xtream, R.string.wizard_kind_stalker}) {
            assertTrue(texts.stream().anyMatch(text -> text.startsWith(activity.getString(kind) + "\n")));
        }
        // Cancel closes the wizard; the welcome screen is still there.
        wizard.getWindow().getDecorView().findViewWithTag("source:cancel").performClick();
        assertTrue(!wizard.isShowing());
        assertTrue(activity.findLayers().isInStack("welcome"));
    }

    @Test
    public void settingsOpensTheSettingsScreenOverTheWelcome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        assertEquals("settings", activity.findLayers().getTopLayer().getId());
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.contains(activity.getString(R.string.settings_group_privacy)));
        assertTrue(texts.contains(activity.getString(R.string.main_parental_control_36967b)));
        assertTrue(texts.contains(activity.getString(R.string.main_backup_5c5486)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-television")
    public void downFromTheSideBySideButtonsGoesToTheFirstCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WelcomeView welcome = activity.screen.welcomeView;
        assertEquals(((View) welcome.cards.get(0)).getId(), welcome.addButton.getNextFocusDownId());
        assertEquals(((View) welcome.cards.get(0)).getId(), welcome.settingsButton.getNextFocusDownId());
    }

    @Test
    public void aPlaylistAddedFromTheWelcomeIsStoredAndTheGuideTakesItsPlace() throws Exception {
        KeyStoreStandIn.install();
        try (PlaylistServer server = new PlaylistServer(0, Paths.get("src/test/resources/iptv"))) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Screens.tap(activity, "welcome:add");
            Dialog wizard = Screens.dialog();
            wizard.getWindow().getDecorView().findViewWithTag(ServerType.M3U).performClick();
            ShadowLooper.idleMainLooper();
            String address = server.baseUrl() + "/playlist.m3u";
            ((EditText) wizard.getWindow().getDecorView().findViewWithTag("source:address")).setText(address);
            wizard.getWindow().getDecorView().findViewWithTag("source:submit").performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(wizard.isShowing());

            // The checked source is saved, the playlist asked for, and the library replaces the welcome.
            Screens.await(() -> activity.channelGroup != null);
            Config saved = ((SourceSummary) activity.getOptionsStore().getDatabase().getAllSources().get(0)).config;
            assertEquals(ServerType.M3U, saved.getKind());
            assertEquals(address, saved.getAddress());
            assertTrue(server.requests.keySet().stream().anyMatch(path -> path.contains("playlist.m3u")));
            assertFalse(activity.findLayers().isInStack("welcome"));
        }
    }
}
