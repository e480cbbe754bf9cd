// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

/** A media item with the edits to apply to it (none in this stand-in beyond the item's clipping). */
public final class EditedMediaItem {

    public final MediaItem mediaItem;

    private EditedMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /** Builds an {@link EditedMediaItem}. */
    public static final class Builder {
        private final MediaItem mediaItem;

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(mediaItem);
        }
    }
}
