package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start as Android runs it: the application, then the launcher activity up to resumed. */
@RunWith(RobolectricTestRunner.class)
public final class StartTest {

    @Test
    public void freshInstallStartsOnTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OrbitApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.container.isShown());
        assertTrue(MainActivity.instances.contains(activity));
    }

    @Test
    public void notificationWithChannelIdStartsTheSameWay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("channel_id", "src:42");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.container.isShown());
        assertEquals("src:42", activity.pendingChannel);
        controller.pause().stop().destroy();
        assertTrue(!MainActivity.instances.contains(activity));
    }
}
