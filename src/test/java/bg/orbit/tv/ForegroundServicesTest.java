package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import app.core.KeyStoreStandIn;
import bg.orbit.tv.download.MediaDownloadService;
import bg.orbit.tv.recording.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The foreground services are declared with the types they run as, and make their notification
 * channels when they start: recordings and programme reminders, media downloads.
 */
@RunWith(RobolectricTestRunner.class)
public final class ForegroundServicesTest {

    @Test
    public void theServicesHaveTheirTypesAndTheirChannels() throws PackageManager.NameNotFoundException {
        KeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK | ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
                packages.getServiceInfo(new ComponentName(app, RecordingService.class), 0).getForegroundServiceType());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
                packages.getServiceInfo(new ComponentName(app, MediaDownloadService.class), 0).getForegroundServiceType());

        Robolectric.buildService(RecordingService.class).create();
        Robolectric.buildService(MediaDownloadService.class).create();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("recordings").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("programme_reminders").getImportance());
        assertNotNull(notifications.getNotificationChannel("media_downloads"));
    }
}
