/*
 * Static helpers that read the media URI from a MediaDescription and set it on a builder.
 */
package app.core;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class MediaDescriptionUtil {
    public static Uri getUri(MediaDescription mediaDescription) {
        return mediaDescription.getMediaUri();
    }

    public static void setUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
