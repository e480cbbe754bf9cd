/*
 * Shows a series as a horizontal strip of season chips above a vertical list of episode rows for
 * the selected season. populate rebuilds both parts from the seasons, selectedSeason and
 * watchProgress fields, so callers set those fields and then call populate. Each episode row gets
 * a thumbnail, a title, a metadata line of duration and progress, an accessibility description,
 * and click and long-click handlers. Image views for episodes that have a poster are stored in
 * thumbnails, keyed by the poster string. Tags starting with "catalog:" are set on the strip,
 * list, chips, titles and rows.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SeasonEpisodeView extends LinearLayout {

    public final Context context;
    public final BitmapLoader images;
    public final ScreenActionHandler onSeasonClick;
    public final EpisodePlayHandler onEpisodeClick;
    public final ScreenActionHandler onSeasonLongClick;

    /**
     * Seasons drawn by populate; the constructor sets an empty grouping, and populate shows
     * nothing for it until callers replace it.
     */
    public SeriesBrowserState seasons;
    /**
     * Season whose episodes are listed; null, or a number that matches no season, leaves the
     * episode list empty.
     */
    public Integer selectedSeason;
    /**
     * Progress keyed by episode id; an episode with no entry gets no progress text.
     */
    public Map watchProgress;
    public final MediaDetailsFormatter episodeFormatter;

    public final LinearLayout seasonRow;
    public final HorizontalScrollView seasonScroll;
    public final LinearLayout episodeList;

    /**
     * Poster string to image view for the rows currently listed, in insertion order; two episodes
     * with the same poster keep only the later view.
     */
    public final LinkedHashMap thumbnails;

    /**
     * context and images must be non-null; the three handlers are stored without checks.
     */
    public SeasonEpisodeView(Context context, BitmapLoader images, ScreenActionHandler onSeasonClick, EpisodePlayHandler onEpisodeClick, ScreenActionHandler onSeasonLongClick) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(images, "images");
        this.context = context;
        this.images = images;
        this.onSeasonClick = onSeasonClick;
        this.onEpisodeClick = onEpisodeClick;
        this.onSeasonLongClick = onSeasonLongClick;
        // Starts with an empty grouping and no selected season, so populate draws nothing until
        // these are set.
        this.seasons = DummyDrmSupport.buildGroupedEntries(null, EmptyList.INSTANCE);
        this.watchProgress = EmptyReadOnlyMap.INSTANCE;
        this.episodeFormatter = new MediaDetailsFormatter(context, 2);

        this.seasonRow = DeviceUtils.createHorizontalLayout(context);
        HorizontalScrollView seasonScroll = new HorizontalScrollView(context);
        seasonScroll.setTag("catalog:seasons");
        seasonScroll.setHorizontalScrollBarEnabled(false);
        seasonScroll.addView(this.seasonRow);
        this.seasonScroll = seasonScroll;

        LinearLayout episodeList = DeviceUtils.createVerticalLayout(context);
        episodeList.setTag("catalog:episodes");
        this.episodeList = episodeList;
        this.thumbnails = new LinkedHashMap();

        setOrientation(VERTICAL);
        // The season strip is fixed at 48dp tall.
        addView(this.seasonScroll, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 48)));
        addView(this.episodeList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the view in two passes: first the chip strip, then the rows for the selected
     * season. It clears the old children first, so repeated calls do not stack views.
     */
    public final void populate() {
        Context context = this.context;
        // Chip text is 14 scaled by the font scale, read once per call: a scale of 1.3 gives 18.2.
        float fontScale = ViewHelper.currentUiLayout(context).fontScale;
        LinearLayout linearLayout = this.seasonRow;
        linearLayout.removeAllViews();
        // With zero or one season the strip is hidden, but its chips are still built.
        this.seasonScroll.setVisibility(this.seasons.seasons.size() > 1 ? VISIBLE : GONE);
        for (SeasonEntry seasonData : (List<SeasonEntry>) this.seasons.seasons) {
            int seasonNumber = seasonData.number;
            Integer num = this.selectedSeason;
            boolean selected = num != null && seasonNumber == num.intValue();
            // A season number of 0 or less gets the generic "unknown" label in place of a number.
            String string = seasonNumber > 0
                    ? context.getString(R.string.media_details_season, seasonNumber)
                    : context.getString(R.string.media_details_season_unknown);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The selected chip uses the accent colour and the others surfaceVariant; the chip's
            // action receives the selected flag, this view and the season.
            ActionButton actionButtonCreateChip = DeviceUtils.createChip(context, string, selected ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.surfaceVariant, new ActionTask4(selected, this, seasonData, 5));
            actionButtonCreateChip.setTag("catalog:season:" + seasonNumber);
            actionButtonCreateChip.setSelected(selected);
            actionButtonCreateChip.setTextColor(ThemeDrawables.chipColors());
            actionButtonCreateChip.setTextSize(14.0f * fontScale);
            actionButtonCreateChip.setPadding(DeviceUtils.dpToPx(context, 14), 0, DeviceUtils.dpToPx(context, 14), 0);
            actionButtonCreateChip.setMinHeight(DeviceUtils.dpToPx(context, 36));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(context, 36));
            layoutParams.setMarginEnd(DeviceUtils.dpToPx(context, 8));
            linearLayout.addView(actionButtonCreateChip, layoutParams);
        }
        // Clearing before the rows are rebuilt keeps views from the previous season out of the
        // map.
        this.thumbnails.clear();
        LinearLayout linearLayout2 = this.episodeList;
        linearLayout2.removeAllViews();
        // Finds the first season whose number equals selectedSeason; if two seasons share a
        // number, the first one wins.
        Iterator it = this.seasons.seasons.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            } else {
                Object next = it.next();
                int number = ((SeasonEntry) next).number;
                Integer num2 = this.selectedSeason;
                if (num2 != null && number == num2.intValue()) {
                    found = next;
                    break;
                }
            }
        }
        SeasonEntry seasonEntry = (SeasonEntry) found;
        // With no matching season the list stays empty, but the chip strip drawn above remains.
        if (seasonEntry == null) {
            return;
        }
        for (CatalogItem mediaEntry2 : seasonEntry.episodes) {
            ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(ThemeDrawables.currentPalette.surface);
            imageView.setImageDrawable(new PlaceholderDrawable(null));
            Map map = this.thumbnails;
            // A blank poster keeps the placeholder and is not added to thumbnails.
            if (!StringsKt.isBlank(mediaEntry2.getPoster())) {
                map.put(mediaEntry2.getPoster(), imageView);
                // A non-null cached bitmap replaces the placeholder at once; otherwise the
                // placeholder stays.
                Bitmap bitmap = BitmapLoader.getCached(this.images, mediaEntry2.getPoster(), null, null, 6);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            WatchProgress watchProgress2 = (WatchProgress) this.watchProgress.get(mediaEntry2.getId());
            // Episodes numbered above 0 use the formatted episode title; others show the raw
            // title.
            String title = mediaEntry2.getEpisode() > 0
                    ? context.getString(R.string.media_details_episode_title, mediaEntry2.getEpisode(), mediaEntry2.getTitle())
                    : mediaEntry2.getTitle();
            Intrinsics.checkNotNull(title);
            TextView textViewCreateTextViewDefaultSize = DeviceUtils.createTextViewDefaultSize(context, title, metrics.titleSize, 4);
            textViewCreateTextViewDefaultSize.setTag("catalog:episode:title:" + mediaEntry2.getId());
            textViewCreateTextViewDefaultSize.setMaxLines(2);
            textViewCreateTextViewDefaultSize.setEllipsize(TextUtils.TruncateAt.END);
            String strFormatDuration = this.episodeFormatter.formatDuration(mediaEntry2);
            String progressText;
            // No progress entry gives no text; otherwise a watched episode shows the watched
            // label, and any other shows the in-progress label with its percent.
            if (watchProgress2 == null) {
                progressText = null;
            } else {
                progressText = (watchProgress2.isWatched() ? context.getString(R.string.media_details_watched) : context.getString(R.string.media_details_in_progress, watchProgress2.getPercent()));
            }
            // Null parts are dropped before joining: a duration of "42 min" with no progress gives
            // just "42 min", and with both present they are joined by the separator string.
            ArrayList parts = (ArrayList) ArraysKt.filterNotNull(new String[]{strFormatDuration, progressText});
            String separator = context.getString(R.string.media_details_metadata_separator);
            Intrinsics.checkNotNullExpressionValue(separator, "getString(...)");
            String metadata = CollectionsKt.joinToString(parts, separator, "", "", -1, "...", null);
            TextView textViewCreateStyledTextView = DeviceUtils.createStyledTextView(context, metadata, metrics.bodySize, ThemeDrawables.currentPalette.textSecondary);
            LinearLayout linearLayoutCreateVerticalLayout = DeviceUtils.createVerticalLayout(context);
            linearLayoutCreateVerticalLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayoutCreateVerticalLayout.setPadding(DeviceUtils.dpToPx(context, 12), 0, 0, 0);
            linearLayoutCreateVerticalLayout.addView(textViewCreateTextViewDefaultSize, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            linearLayoutCreateVerticalLayout.addView(textViewCreateStyledTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout linearLayoutCreateHorizontalLayout = DeviceUtils.createHorizontalLayout(context);
            linearLayoutCreateHorizontalLayout.setTag("catalog:episodeRow:" + mediaEntry2.getId());
            linearLayoutCreateHorizontalLayout.setClickable(true);
            linearLayoutCreateHorizontalLayout.setBackground(ThemeDrawables.defaultStateDrawable(context));
            linearLayoutCreateHorizontalLayout.setPadding(DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8));
            linearLayoutCreateHorizontalLayout.setMinimumHeight(DeviceUtils.dpToPx(context, metrics.rowHeight));
            // Joins the title and metadata with ", " and skips empty texts, so a row with an empty
            // metadata line is described by its title alone.
            Iterable texts = CollectionsKt.listOf(new CharSequence[]{textViewCreateTextViewDefaultSize.getText(), textViewCreateStyledTextView.getText()});
            ArrayList arrayList = new ArrayList();
            for (Object text : texts) {
                CharSequence charSequence = (CharSequence) text;
                Intrinsics.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    arrayList.add(text);
                }
            }
            linearLayoutCreateHorizontalLayout.setContentDescription(CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null));
            // The thumbnail is fixed at 112 by 63 dp; the text column has zero width and weight 1,
            // so it fills the remaining space.
            linearLayoutCreateHorizontalLayout.addView(imageView, new LayoutParams(DeviceUtils.dpToPx(context, 112), DeviceUtils.dpToPx(context, 63)));
            linearLayoutCreateHorizontalLayout.addView(linearLayoutCreateVerticalLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            // Both handlers receive this view and the episode the row was built for.
            linearLayoutCreateHorizontalLayout.setOnClickListener(new ClickHandler2(7, this, mediaEntry2));
            linearLayoutCreateHorizontalLayout.setOnLongClickListener(new LongClickListener(1, this, mediaEntry2));
            linearLayout2.addView(linearLayoutCreateHorizontalLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
