package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bg.orbit.tv.MainActivity;

import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.robolectric.Robolectric;

/** Starts the app with one source added the way the web panel adds it, and waits on its work. */
final class EpgTestApp {
    private EpgTestApp() {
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

    /** The app started with an M3U source "home" at the given playlist, its channels loaded. */
    static MainActivity withPlaylist(String sourceJson) {
        return withSource(sourceJson, "home");
    }

    /** The app started with the source given, its channels loaded. */
    static MainActivity withSource(String sourceJson, String id) {
        KeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device always names the app's native library folder (the update check reads it).
        activity.getApplicationContext().getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
        activity.getOptionsStore().addSources("[" + sourceJson + "]", config -> Unit.INSTANCE);
        activity.loadSource(id);
        waitFor(() -> activity.channelGroup != null && !activity.downloadState.inProgress && !activity.downloadState.active);
        return activity;
    }
}
