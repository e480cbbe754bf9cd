package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.core.Config;
import app.core.ServerType;

import iptv.stub.PlaylistServer;
import iptv.stub.XtreamServer;
import iptv.stub.StalkerPortal;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Adding IPTV sources through the source wizard, as a user does from the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public final class SourcesTest {

    @org.junit.Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    /** Runs the main looper until the condition holds (work runs on the activity's background executor). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static View withTag(View root, Object tag) {
        View view = root.findViewWithTag(tag);
        assertNotNull("no view tagged " + tag, view);
        return view;
    }

    /** Welcome screen -> Add a playlist -> the wizard's kind button: the wizard's form for that kind. */
    static Dialog openWizardForm(MainActivity activity, ServerType kind) {
        View window = activity.getWindow().getDecorView();
        View add = null;
        for (View v : window.getTouchables()) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(activity.getString(R.string.guide_welcome_add))) {
                add = v;
            }
        }
        assertNotNull("welcome add button", add);
        add.performClick();
        ShadowLooper.idleMainLooper();
        Dialog wizard = ShadowDialog.getLatestDialog();
        assertNotNull("source wizard", wizard);
        View content = wizard.getWindow().getDecorView();
        withTag(content, kind).performClick();
        ShadowLooper.idleMainLooper();
        return wizard;
    }

    static void type(Dialog wizard, String key, String text) {
        ((EditText) withTag(wizard.getWindow().getDecorView(), "source:" + key)).setText(text);
    }

    @Test
    public void addM3uPlaylistByUrl() throws Exception {
        try (PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath())) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog wizard = openWizardForm(activity, ServerType.M3U);
            type(wizard, "address", server.baseUrl() + "/playlist.m3u");
            type(wizard, "name", "Test M3U");
            withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
            waitFor(() -> activity.channelGroup != null && !((List) activity.channelGroup.playlist.channels).isEmpty());
            List<?> sources = activity.getOptionsStore().getDatabase().getAllSources();
            assertEquals(1, sources.size());
            // The channel list holds the playlist's channels, and the screen shows their groups.
            List<String> names = new java.util.ArrayList<>();
            for (Object channel : (List) activity.channelGroup.playlist.channels) {
                names.add(((app.core.Channel) channel).getName());
            }
            assertTrue(names.toString(), names.contains("Alpha TV") && names.contains("Gamma FM"));
            List<String> texts = StartApp.shownTexts(activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("General") && texts.contains("Music"));
            // The playlist's server was asked for the playlist the address names.
            assertTrue(server.requests.containsKey("/playlist.m3u"));
            // Logos, catch-up attributes and #EXTVLCOPT headers come with the channels, and the
            // playlist's url-tvg guide is kept as the source's EPG.
            app.core.Channel alpha = null;
            app.core.Channel beta = null;
            for (Object item : (List) activity.channelGroup.playlist.channels) {
                app.core.Channel channel = (app.core.Channel) item;
                if (channel.getName().equals("Alpha TV")) alpha = channel;
                if (channel.getName().equals("Beta TV")) beta = channel;
            }
            assertEquals(server.baseUrl() + "/logos/alpha.png", alpha.getLogoUrl());
            assertEquals(server.baseUrl() + "/streams/alpha.ts", alpha.getUrl());
            assertEquals(2, alpha.getArchiveDays());
            assertEquals("default", alpha.getCatchupType());
            assertTrue(alpha.getCatchupTemplate(), alpha.getCatchupTemplate().contains("streams/alpha.ts?utc={utc}"));
            assertEquals("OrbitTest/1.0", beta.getHeaders().get("User-Agent"));
            Config stored = ((app.core.SourceSummary) sources.get(0)).config;
            assertTrue(String.valueOf(stored.getOptions()), String.valueOf(stored.getOptions().get("discoveredEpg")).contains(server.baseUrl() + "/epg.xml"));
            // A second playlist is a premium feature: the playlists sheet's add entry asks for it.
            new app.core.MainActivityTask(10, activity).call();
            waitFor(() -> ShadowDialog.getLatestDialog() != wizard);
            ShadowLooper.idleMainLooper();
            assertTrue(StartApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Premium"));
            assertEquals(1, activity.getOptionsStore().getDatabase().getAllSources().size());
        }
    }

    static List<String> channelNames(MainActivity activity) {
        List<String> names = new java.util.ArrayList<>();
        for (Object channel : (List) activity.channelGroup.playlist.channels) {
            names.add(((app.core.Channel) channel).getName());
        }
        return names;
    }

    static XtreamServer xtream() throws java.io.IOException {
        return new XtreamServer(0, XtreamServer.readJson(Path.of("src/test/resources/iptv/xtream.json")));
    }

    static Dialog submitXtream(MainActivity activity, XtreamServer server, String password) {
        Dialog wizard = openWizardForm(activity, ServerType.XTREAM);
        type(wizard, "address", server.baseUrl());
        type(wizard, "username", "viewer");
        type(wizard, "password", password);
        withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
        return wizard;
    }

    static Dialog submitStalker(MainActivity activity, StalkerPortal portal, String mac) {
        Dialog wizard = openWizardForm(activity, ServerType.STALKER);
        type(wizard, "address", portal.baseUrl() + "/c/");
        type(wizard, "mac", mac);
        withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
        return wizard;
    }

    @Test
    public void addXtreamSource() throws Exception {
        try (XtreamServer server = xtream()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            submitXtream(activity, server, "s3cret");
            waitFor(() -> activity.channelGroup != null && !((List) activity.channelGroup.playlist.channels).isEmpty());
            assertTrue(channelNames(activity).toString(), channelNames(activity).containsAll(List.of("News One", "Sport Arena")));
            List<String> texts = StartApp.shownTexts(activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("News") && texts.contains("Sports"));
        }
    }

    @Test
    public void xtreamWrongPasswordShowsProviderError() throws Exception {
        try (XtreamServer server = xtream()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            submitXtream(activity, server, "wrong");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The panel refuses the login (auth 0): the provider's error is shown and no channel loads.
            assertEquals(activity.getString(R.string.provider_xtream_invalid_profile), ShadowToast.getTextOfLatestToast());
            assertEquals(activity.getString(R.string.provider_xtream_invalid_profile), activity.screen.messageState.text);
            assertTrue(activity.channelGroup == null || ((List) activity.channelGroup.playlist.channels).isEmpty());
        }
    }

    @Test
    public void addStalkerPortal() throws Exception {
        try (StalkerPortal portal = new StalkerPortal(0, StalkerPortal.readJson(Path.of("src/test/resources/iptv/stalker.json")))) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            submitStalker(activity, portal, "00:1A:79:12:34:56");
            waitFor(() -> activity.channelGroup != null && !((List) activity.channelGroup.playlist.channels).isEmpty()
                    || ShadowToast.getTextOfLatestToast() != null);
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            // The channels came through the handshake and the profile the portal gave the MAC.
            assertTrue(channelNames(activity).toString(), channelNames(activity).containsAll(List.of("Portal News", "Portal Cinema")));
            List<String> texts = StartApp.shownTexts(activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("News") && texts.contains("Movies"));
            Config portalSource = ((app.core.SourceSummary) activity.getOptionsStore().getDatabase().getAllSources().get(0)).config;
            // Its radio station is stored too, radio being among its modules.
            waitFor(() -> channelNames(activity).contains("Portal FM"));
            Dialog before = ShadowDialog.getLatestDialog();
            new app.core.PlaylistMenuAction(activity, portalSource, 6).call();
            ShadowLooper.idleMainLooper();
            // The playlist sheet's MAG profile editor: a new model is stored on the portal source.
            Dialog editor = ShadowDialog.getLatestDialog();
            assertTrue(editor != before && StartApp.shownTexts(editor.getWindow().getDecorView()).contains("STB profile"));
            ((EditText) withTag(editor.getWindow().getDecorView(), "mag-field-model")).setText("MAG254");
            withTag(editor.getWindow().getDecorView(), "mag-save").performClick();
            waitFor(() -> "MAG254".equals(((app.core.SourceSummary) activity.getOptionsStore().getDatabase().getAllSources().get(0)).config.getModel()));
            waitFor(() -> !editor.isShowing());
        }
    }

    @Test
    public void wizardRefusesAddressThatIsNotHttp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog wizard = openWizardForm(activity, ServerType.M3U);
        type(wizard, "address", "ftp://127.0.0.1/playlist.m3u");
        withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
        ShadowLooper.idleMainLooper();
        EditText address = (EditText) withTag(wizard.getWindow().getDecorView(), "source:address");
        assertEquals(activity.getString(R.string.form_http_address), String.valueOf(address.getError()));
        assertTrue(wizard.isShowing());
        assertTrue(activity.getOptionsStore().getDatabase().getAllSources().isEmpty());
        // The proxy help names the HTTP form once, then the SOCKS one.
        String help = String.join("\n", Screens.texts(wizard));
        String http = activity.getString(R.string.wizard_proxy_help);
        assertTrue(help, help.contains(http) && help.indexOf(http) == help.lastIndexOf(http));
    }
}
