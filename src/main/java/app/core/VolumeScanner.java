package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the volumes recordings and exports can go to: the app's own files directory first, then
 * the app's folder on each mounted shared volume (the device's shared storage and any USB drive
 * or card), which the app can write without a storage permission.
 */
public final class VolumeScanner {
    private VolumeScanner() {
    }

    public static ArrayList listVolumes(Context context) {
        ArrayList volumes = new ArrayList();
        volumes.add(new RecordingVolume(context.getFilesDir(), context.getString(bg.orbit.tv.R.string.main_device_bc791d), false));
        StorageManager storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? (StorageManager) context.getSystemService(Context.STORAGE_SERVICE) : null;
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; i < dirs.length; i++) {
            File dir = dirs[i];
            // A volume that is not mounted has no folder (null).
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String label = null;
            boolean removable = i > 0;
            if (storage != null) {
                StorageVolume volume = storage.getStorageVolume(dir);
                if (volume != null) {
                    label = volume.getDescription(context);
                    removable = volume.isRemovable();
                }
            }
            // A volume the system gives no description (none found for the folder) is named as the device.
            volumes.add(new RecordingVolume(dir, label != null ? label : context.getString(bg.orbit.tv.R.string.main_device_bc791d), removable));
        }
        return volumes;
    }
}
