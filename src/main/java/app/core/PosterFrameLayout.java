package app.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The picture frame of a {@link MediaPosterCard}: it stacks the poster with the rating, watch and
 * info badges over it, and knows the card it belongs to.
 */
public final class PosterFrameLayout extends FrameLayout {
    public final MediaPosterCard card;

    public PosterFrameLayout(Context context, MediaPosterCard card) {
        super(context);
        this.card = card;
    }
}
