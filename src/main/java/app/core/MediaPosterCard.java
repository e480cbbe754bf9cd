/*
 * Builds a catalog card whose layout is chosen by the mode string: "posters", "list", or any other
 * value. bind() then refills it for an item. The constructor assembles an artwork frame holding
 * the picture and corner badges, plus a text column with the title and, outside posters mode, a
 * description line. bind() compares the incoming item, progress and poster with the cached fields
 * mediaKey, progress, poster and selected, so that unchanged parts are not rebuilt. It then
 * applies the cached bitmap and focus, and setFocused restyles the card from
 * ThemeDrawables.currentPalette.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;

import androidx.appcompat.widget.AppCompatImageView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MediaPosterCard extends LinearLayout {
    /**
     * Id of the last bound item; bind compares against it to skip the tag and marquee reset when
     * the same item is bound again.
     */
    public String mediaKey;
    public final AppCompatImageView picture;
    public final TextView episodeBadge;
    public final TextView ratingBadge;
    public final MarqueeTextView title;
    public final TextView description;
    public final LinearLayout infoButton;
    /**
     * Poster of the item the placeholder was last set for; bind compares it with item.getPoster()
     * to decide whether to reset the picture.
     */
    public String poster;
    public CatalogItem item;
    /**
     * Last applied progress; together with mediaKey it decides whether the badge and content
     * description are rebuilt.
     */
    public WatchProgress progress;
    public final String mode;
    /**
     * Boxed so that null means never styled; the first setFocused call therefore always applies
     * colors, whichever value it gets.
     */
    public Boolean focused;
    public final PlaceholderDrawable placeholder;
    public final SynchronizedLazy folderPlaceholderHolder;
    /**
     * Whether the current placeholder was chosen for a folder; a change forces the placeholder to
     * be reapplied even when the poster is the same.
     */
    public boolean selected;

    private PlaceholderDrawable getFolderPlaceholder() {
        return ((PlaceholderDrawable) this.folderPlaceholderHolder.getValue());
    }

    /**
     * Colors are reapplied only when the value differs from the last one, but the marquee is set
     * on every call, so it follows focus after bind turned it off for a new item.
     */
    public final void setFocused(boolean value) {
        if (!Intrinsics.areEqual(this.focused, value)) {
            this.focused = value;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            this.setBackground(ThemeDrawables.roundedBackground(context, value ? ThemeDrawables.currentPalette.focusedBackground : ThemeDrawables.currentPalette.cardBackground, 5));
            this.title.setTextColor(value ? ThemeDrawables.currentPalette.focusedText : ThemeDrawables.currentPalette.textPrimary);
            this.description.setTextColor(value ? ThemeDrawables.currentPalette.focusedText : ThemeDrawables.currentPalette.textSecondary);
        }

        this.title.setMarqueeEnabled(value);
    }

    public final AppCompatImageView getPicture() {
        return this.picture;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getPoster() {
        return this.poster;
    }

    public final MarqueeTextView getTitle() {
        return this.title;
    }

    public final void bind(CatalogItem item, WatchProgress progress, boolean focused, Bitmap cachedBitmap) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        // Both comparisons are taken before the cached fields are overwritten, and each later step
        // uses them to skip work when the same item is rebound.
        boolean sameItem = Intrinsics.areEqual(this.mediaKey, item.getId());
        boolean sameProgress = Intrinsics.areEqual(this.progress, progress);
        MarqueeTextView title = this.title;
        if (!sameItem) {
            this.setTag("catalog:poster:" + item.getId());
            title.setMarqueeEnabled(false);
            this.mediaKey = item.getId();
        }

        // The badge and content description depend on both the item and the progress, so a change
        // in either one rebuilds them.
        if (!sameItem || !sameProgress) {
            this.progress = progress;
            TextView episodeBadge = this.episodeBadge;
            episodeBadge.setVisibility(progress != null && !item.isFolder() ? View.VISIBLE : View.GONE);
            if (progress != null && !item.isFolder()) {
                String badgeText;
                // Episodic progress (total > 0) uses the plural keyed on totalEpisodes with
                // watched and total as arguments; for example, 3 of 10 selects the form for 10.
                // Otherwise a fully watched item gets the watched label, and any other item gets
                // the partial label with its percent.
                if (progress.getTotalEpisodes() > 0) {
                    badgeText = this.getResources().getQuantityString(R.plurals.catalog_episode_badge, progress.getTotalEpisodes(), progress.getWatchedEpisodes(), progress.getTotalEpisodes());
                    Intrinsics.checkNotNullExpressionValue(badgeText, "getQuantityString(...)");
                } else if (progress.isWatched()) {
                    badgeText = this.getContext().getString(R.string.catalog_watched_badge);
                    Intrinsics.checkNotNullExpressionValue(badgeText, "getString(...)");
                } else {
                    badgeText = this.getContext().getString(R.string.catalog_partial_badge, progress.getPercent());
                    Intrinsics.checkNotNullExpressionValue(badgeText, "getString(...)");
                }

                episodeBadge.setText(badgeText);
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                episodeBadge.setBackground(ThemeDrawables.roundedBackground(context, ThemeDrawables.currentPalette.accent, 5));
                episodeBadge.setTextColor(ThemeDrawables.currentPalette.textPrimary);
                episodeBadge.setContentDescription(this.describeProgress(progress));
            }

            String contentDescription;
            if (item.isFolder()) {
                contentDescription = this.getContext().getString(R.string.catalog_folder_description, item.getTitle());
            } else {
                String itemTitle = item.getTitle();
                String progressText;
                // When progress exists, the describeProgress text is used; without progress, the
                // unwatched string is used instead.
                if (progress == null || (progressText = "".concat(this.describeProgress(progress))) == null) {
                    progressText = this.getContext().getString(R.string.catalog_unwatched_c9584b);
                    Intrinsics.checkNotNullExpressionValue(progressText, "getString(...)");
                }

                contentDescription = StringBuilders.join(itemTitle, progressText);
            }

            this.setContentDescription(contentDescription);
        }

        // The info button exists only when a listener was passed to the constructor; it shows for
        // non-folder items with a non-blank description.
        View infoButton = this.infoButton;
        if (infoButton != null) {
            infoButton.setVisibility(!item.isFolder() && !StringsKt.isBlank(item.getDescription()) ? View.VISIBLE : View.GONE);
        }

        String mode = this.mode;
        // The rating badge is visible only in posters mode, for a non-folder item with a non-blank
        // rating; its text is still updated in other modes, where the badge was never added to the
        // frame.
        int ratingVisibility = !Intrinsics.areEqual(mode, "posters") || item.isFolder() || StringsKt.isBlank(item.getRating()) ? View.GONE : View.VISIBLE;
        TextView ratingBadge = this.ratingBadge;
        ratingBadge.setVisibility(ratingVisibility);
        // Text is set only when it differs, so rebinding the same item issues no setText.
        if (!Intrinsics.areEqual(ratingBadge.getText().toString(), item.getRating())) {
            ratingBadge.setText(item.getRating());
        }

        if (!Intrinsics.areEqual(title.getText().toString(), item.getTitle())) {
            title.setText(item.getTitle());
        }

        boolean postersMode = Intrinsics.areEqual(mode, "posters");
        Bitmap bitmap = null;
        // The description line is built only for a new item and only outside posters mode, because
        // it is attached to the layout only there.
        if (!postersMode && !sameItem) {
            String year = item.getYear();
            String rating = item.getRating();
            // A blank rating turns into null and then an empty part, which the blank filter below
            // removes.
            if (StringsKt.isBlank(rating)) {
                rating = null;
            }

            String ratingText;
            if (rating != null) {
                ratingText = "".concat(rating);
            } else {
                ratingText = null;
            }

            String empty = "";
            if (ratingText == null) {
                ratingText = "";
            }

            // The category counts only in list mode; in the other non-poster modes it becomes
            // empty and is dropped as blank.
            String category = item.getCategory();
            if (!Intrinsics.areEqual(mode, "list")) {
                category = null;
            }

            // Join the non-blank parts into the description line.
            Iterable parts = CollectionsKt.listOf(new String[]{year, ratingText, category != null ? category : empty});
            ArrayList list = new ArrayList<>();
            for (Object part : parts) {
                if (!StringsKt.isBlank((String) part)) {
                    list.add(part);
                }
            }

            // A limit of -1 disables truncation, so the "..." marker is never appended.
            String descriptionText = CollectionsKt.joinToString(list, "", "", "", -1, "...", null);
            this.description.setText(descriptionText);
        }

        boolean samePoster = Intrinsics.areEqual(this.poster, item.getPoster());
        ImageView picture = this.picture;
        // The placeholder is reset when the poster changes, when the picture has no drawable, or
        // when the folder state differs from the one it was chosen for; otherwise the earlier
        // image is kept.
        if (!samePoster || picture.getDrawable() == null || this.selected != item.isFolder()) {
            this.poster = item.getPoster();
            this.selected = item.isFolder();
            // Folders get the lazily built folder placeholder, while other items share the card's
            // own placeholder.
            picture.setImageDrawable(item.isFolder() ? this.getFolderPlaceholder() : this.placeholder);
        }

        // A null cachedBitmap leaves whatever placeholder or earlier image the picture already
        // holds.
        if (cachedBitmap != null) {
            // Only use the cached bitmap if it still belongs to the current poster.
            if (Intrinsics.areEqual(this.poster, item.getPoster())) {
                bitmap = cachedBitmap;
            }

            if (bitmap != null) {
                picture.setImageBitmap(bitmap);
            }
        }

        // Runs on every bind, so focus styling follows the caller even when nothing else changed.
        this.setFocused(focused);
    }

    /**
     * Makes the same three-way choice as the badge text but uses the description strings; the
     * episodic plural also receives the current episode as its third format argument.
     */
    public final String describeProgress(WatchProgress progress) {
        String text;
        if (progress.getTotalEpisodes() > 0) {
            text = this.getResources().getQuantityString(R.plurals.catalog_episode_description, progress.getTotalEpisodes(), progress.getWatchedEpisodes(), progress.getTotalEpisodes(), progress.getCurrentEpisode());
            Intrinsics.checkNotNullExpressionValue(text, "getQuantityString(...)");
        } else if (progress.isWatched()) {
            text = this.getContext().getString(R.string.catalog_watched_description);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        } else {
            text = this.getContext().getString(R.string.catalog_partial_description, progress.getPercent());
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        }

        return text;
    }

    /**
     * heightDp sets only the artwork frame height. A non-null interactionListener adds the info
     * button, and a null one leaves infoButton null for bind to skip.
     */
    public MediaPosterCard(Context context, String mode, int heightDp, ActionDispatcher2 interactionListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        AppCompatImageView picture = new AppCompatImageView(context);
        picture.setTag("media:artwork");
        ImageView.ScaleType scaleType;
        if (mode.equals("posters")) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }

        picture.setScaleType(scaleType);
        picture.setBackgroundColor(ThemeDrawables.currentPalette.artworkBackground);
        this.picture = picture;
        // The non-folder placeholder is created now, while the folder one waits for its lazy
        // holder.
        this.placeholder = new PlaceholderDrawable(null);
        ValueSelector folderPlaceholderFactory = new ValueSelector(3);
        this.folderPlaceholderHolder = new SynchronizedLazy(folderPlaceholderFactory);
        TextView episodeBadge = DeviceUtils.createLabel(context, "", 11.0F, ThemeDrawables.currentPalette.textPrimary);
        episodeBadge.setTag("media:watch");
        episodeBadge.setPadding(DeviceUtils.dpToPx(context, 7), DeviceUtils.dpToPx(context, 3), DeviceUtils.dpToPx(context, 7), DeviceUtils.dpToPx(context, 3));
        episodeBadge.setVisibility(View.GONE);
        this.episodeBadge = episodeBadge;
        TextView ratingBadge = DeviceUtils.createLabel(context, "", 11.0F, ThemeDrawables.currentPalette.textPrimary);
        ratingBadge.setTag("media:rating");
        ratingBadge.setPadding(DeviceUtils.dpToPx(context, 7), DeviceUtils.dpToPx(context, 3), DeviceUtils.dpToPx(context, 7), DeviceUtils.dpToPx(context, 3));
        ratingBadge.setBackground(ThemeDrawables.roundedBackground(context, ThemeDrawables.currentPalette.ratingBackground, 5));
        ratingBadge.setVisibility(View.GONE);
        this.ratingBadge = ratingBadge;
        MarqueeTextView title = new MarqueeTextView(context);
        title.setTag("media:title");
        title.setTextSize(mode.equals("list") ? 17.0F : 15.0F);
        title.setTextColor(ThemeDrawables.currentPalette.textPrimary);
        this.title = title;
        this.description = DeviceUtils.createLabel(context, "", 11.0F, ThemeDrawables.currentPalette.textSecondary);
        LinearLayout infoBadge = null;
        if (interactionListener != null) {
            IconSymbol infoKey = IconSymbol.INFO;
            String label = context.getString(R.string.catalog_synopsis_open);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            infoBadge = DeviceUtils.createIconButton(context, infoKey, label, new TaskRunner3(29, this, interactionListener));
            infoBadge.setTag("media:info");
            infoBadge.setBackground(ThemeDrawables.roundedBackground(context, ThemeDrawables.currentPalette.infoBackground, 14));
        }

        this.infoButton = infoBadge;
        // poster starts non-null, and since the picture has no drawable yet, the first bind always
        // sets a placeholder.
        this.poster = "";
        this.setId(R.id.media_poster_card);
        this.setSoundEffectsEnabled(false);
        int orientation;
        // LinearLayout orientation 0 is horizontal and 1 is vertical, so list cards put the text
        // beside the artwork and other modes put it below.
        if (mode.equals("list")) {
            orientation = 0;
        } else {
            orientation = 1;
        }

        this.setOrientation(orientation);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 6));
        // The artwork fills the frame and the badges are added after it, so the frame draws them
        // on top of the picture.
        ViewGroup stage = new PosterFrameLayout(context, this);
        stage.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mode.equals("posters")) {
            FrameLayout.LayoutParams ratingLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            ratingLayout.setMargins(DeviceUtils.dpToPx(context, 3), 0, 0, DeviceUtils.dpToPx(context, 3));
            stage.addView(this.ratingBadge, ratingLayout);
        }

        FrameLayout.LayoutParams watchLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        watchLayout.setMargins(DeviceUtils.dpToPx(context, 3), DeviceUtils.dpToPx(context, 3), DeviceUtils.dpToPx(context, 3), 0);
        stage.addView(this.episodeBadge, watchLayout);
        if (this.infoButton != null) {
            int buttonSize = DeviceUtils.dpToPx(context, ViewHelper.currentUiLayout(context).infoButtonSize);
            stage.addView(this.infoButton, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.START));
        }

        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, and the -1 below equals MATCH_PARENT.
        int wrapContent = -2;
        int stageWidth;
        if (mode.equals("list")) {
            stageWidth = DeviceUtils.dpToPx(context, 114);
        } else {
            stageWidth = -1;
        }

        // For example, heightDp 160 in list mode gives a frame 114dp wide and 160dp tall; in other
        // modes the frame spans the card width.
        this.addView(stage, new LinearLayout.LayoutParams(stageWidth, DeviceUtils.dpToPx(context, heightDp)));
        LinearLayout textColumn = DeviceUtils.createColumn(context);
        int startPadding;
        if (mode.equals("list")) {
            startPadding = 16;
        } else {
            startPadding = 4;
        }

        textColumn.setPadding(DeviceUtils.dpToPx(context, startPadding), 0, DeviceUtils.dpToPx(context, 4), 0);
        textColumn.addView(this.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 32)));
        // The description label is created in every mode but attached only outside posters mode,
        // matching bind, which fills it only there.
        if (!mode.equals("posters")) {
            textColumn.addView(this.description, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 18)));
        }

        LinearLayout.LayoutParams textLayout;
        // In list mode the text column takes the remaining width through weight 1 beside the
        // fixed-width artwork; otherwise it spans the full width below it.
        if (mode.equals("list")) {
            textLayout = new LinearLayout.LayoutParams(0, wrapContent, 1.0F);
        } else {
            textLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrapContent);
        }

        this.addView(textColumn, textLayout);
    }
}
