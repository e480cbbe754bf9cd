package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import app.core.KeyStoreStandIn;
import app.core.ServerType;

import iptv.stub.PlaylistServer;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The phone layout's home once a playlist is there: the guide with the tabs under it. */
@RunWith(RobolectricTestRunner.class)
public final class HomeShellTest {

    @Test
    public void thePhoneHomeHasItsTabsAndTheyOpenTheirScreens() throws Exception {
        KeyStoreStandIn.install();
        try (PlaylistServer server = new PlaylistServer(0, Paths.get("src/test/resources/iptv"))) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // No playlist yet: the welcome screen, no tabs.
            assertNull(activity.getWindow().getDecorView().findViewWithTag("shell:bar"));
            Screens.tap(activity, "welcome:add");
            Dialog wizard = Screens.dialog();
            wizard.getWindow().getDecorView().findViewWithTag(ServerType.M3U).performClick();
            ShadowLooper.idleMainLooper();
            ((EditText) wizard.getWindow().getDecorView().findViewWithTag("source:address")).setText(server.baseUrl() + "/playlist.m3u");
            wizard.getWindow().getDecorView().findViewWithTag("source:submit").performClick();
            Screens.await(() -> activity.channelGroup != null);

            assertTrue(activity.getWindow().getDecorView().findViewWithTag("shell:bar").isShown());
            List<String> texts = Screens.texts(activity);
            for (int tab : new int[]{R.string.nav_live, R.string.nav_guide, R.string.nav_movies, R.string.nav_more}) {
                assertTrue(texts.contains(activity.getString(tab)));
            }
            Screens.tap(activity, "shell:tab:more");
            assertEquals("settings", activity.findLayers().getTopLayer().getId());
            // Guide after More: the guide shows, the settings close.
            Screens.tap(activity, "shell:tab:guide");
            assertFalse(activity.findLayers().isInStack("settings"));
            assertTrue(activity.screen.content.getView().isShown());
            Screens.tap(activity, "shell:tab:movies");
            assertEquals("catalog:sources", activity.findLayers().getTopLayer().getId());

            // An M3U source offers no series: no Series tab, until a source offers them.
            assertNull(activity.getWindow().getDecorView().findViewWithTag("shell:tab:series"));
            activity.getOptionsStore().addSources("[{\"id\":\"series\",\"name\":\"Series\",\"kind\":\"M3U\",\"address\":\""
                    + server.baseUrl() + "/playlist.m3u\",\"options\":{\"modules\":\"TELEVISION,SERIES\"}}]", config -> kotlin.Unit.INSTANCE);
            activity.loadSource("series");
            Screens.await(() -> activity.getWindow().getDecorView().findViewWithTag("shell:tab:series") != null);
            Screens.tap(activity, "shell:tab:series");
            assertEquals("catalog:sources", activity.findLayers().getTopLayer().getId());
        }
    }
}
