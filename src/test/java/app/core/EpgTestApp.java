package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bg.orbit.tv.MainActivity;

import iptv.stub.PlaylistServer;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the app with one source added the way the web panel adds it, and waits on its work. The guide's
 * tests extend it for the server of the test playlist (src/test/resources/iptv), open for each test.
 */
public abstract class EpgTestApp {
    PlaylistServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath());
    }

    @After
    public void stopServer() {
        Players.releaseAll();
        server.close();
    }

    /** Runs the main looper until the condition holds (the app's workers run on their own threads). */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000L;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started with the server's playlist as the M3U source "home", its channels loaded. */
    static MainActivity withHome(PlaylistServer server) {
        return withSource("{\"id\":\"home\",\"name\":\"Home\",\"kind\":\"M3U\",\"address\":\""
                + server.baseUrl() + "/playlist.m3u\"}", "home");
    }

    /** The app started with the source given, its channels loaded. */
    static MainActivity withSource(String sourceJson, String id) {
        MainActivity activity = started();
        activity.getOptionsStore().addSources("[" + sourceJson + "]", config -> Unit.INSTANCE);
        activity.loadSource(id);
        waitFor(() -> activity.channelGroup != null && !activity.downloadState.inProgress && !activity.downloadState.active);
        return activity;
    }

    /** The app started on a device with the key store, and no source yet. */
    static MainActivity started() {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device always names the app's native library folder (the update check reads it).
        activity.getApplicationContext().getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
        return activity;
    }
}
