package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.core.StartupWakeReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** "Open when the device starts" (settings, Start page): the boot broadcast opens the app only with it on. */
@RunWith(RobolectricTestRunner.class)
public final class BootStartTest {

    @Test
    public void theBootOpensTheAppOnceTheStartSettingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertTrue(receivers.stream().anyMatch(r -> r.activityInfo.name.equals(StartupWakeReceiver.class.getName())));

        // Off by default: the boot opens nothing.
        new StartupWakeReceiver().onReceive(app, boot);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "startup_boot");
        Screens.tap(activity, "setting:startup_boot");
        assertTrue(activity.getPrefsState().getBoolean("startup_boot", false));

        new StartupWakeReceiver().onReceive(app, boot);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
