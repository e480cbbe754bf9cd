// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

import com.google.common.collect.ImmutableList;
import java.util.List;

/** Edited media items played one after another. */
public final class EditedMediaItemSequence {

    public final ImmutableList<EditedMediaItem> editedMediaItems;

    public EditedMediaItemSequence(List<EditedMediaItem> editedMediaItems) {
        if (editedMediaItems.isEmpty()) {
            throw new IllegalArgumentException("The sequence must contain at least one EditedMediaItem.");
        }
        this.editedMediaItems = ImmutableList.copyOf(editedMediaItems);
    }

    /** Builds an {@link EditedMediaItemSequence}. */
    public static final class Builder {
        private final List<EditedMediaItem> items;

        public Builder(List<EditedMediaItem> editedMediaItems) {
            this.items = editedMediaItems;
        }

        public EditedMediaItemSequence build() {
            return new EditedMediaItemSequence(items);
        }
    }
}
