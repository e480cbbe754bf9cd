package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One episode row of the season list: artwork on the left, title and progress line on the right.
 * The adapter binds entry and the texts; click, long press, key and focus go back to the season list.
 */
public final class CatalogEpisodeView extends LinearLayout {

    public final SeasonListView seasonList;
    /** The bound episode, or null before the first bind. */
    public CatalogItem entry;
    public final ImageView artwork;
    /** The artwork view under the name the poster loader uses. */
    public final ImageView poster;
    public final TextView title;
    public final TextView progress;

    public CatalogEpisodeView(SeasonListView seasonList) {
        super(seasonList.getContext());
        this.seasonList = seasonList;
        Context context = seasonList.getContext();
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        setOrientation(HORIZONTAL);
        setClickable(true);
        setFocusable(true);
        setBackground(ThemeDrawables.defaultStateDrawable(context));
        int padding = DeviceUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(DeviceUtils.dpToPx(context, metrics.rowHeight));

        this.artwork = new ImageView(context);
        this.artwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.artwork.setBackgroundColor(ThemeDrawables.currentPalette.surface);
        this.artwork.setImageDrawable(new PlaceholderDrawable(null));
        this.poster = this.artwork;

        this.title = DeviceUtils.createTextViewDefaultSize(context, "", metrics.titleSize, 4);
        this.title.setMaxLines(2);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.progress = DeviceUtils.createStyledTextView(context, "", metrics.bodySize, ThemeDrawables.currentPalette.textSecondary);

        LinearLayout column = DeviceUtils.createVerticalLayout(context);
        column.setGravity(Gravity.CENTER_VERTICAL);
        column.setPadding(DeviceUtils.dpToPx(context, 12), 0, 0, 0);
        column.addView(this.title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(this.progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The artwork box is 112x63dp, about 16:9, as in the season view.
        addView(this.artwork, new LayoutParams(DeviceUtils.dpToPx(context, 112), DeviceUtils.dpToPx(context, 63)));
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        setOnClickListener(new ClickHandler2(17, this, seasonList));
        // A long press (or a held OK) opens the episode's sheet: watch, download, My list.
        setOnLongClickListener(view -> entry != null && seasonList.getOnLongPress().convert(entry) != null);
        setOnKeyListener(new KeyHandler2(seasonList, this, 1));
        setOnFocusChangeListener((view, hasFocus) -> post(new TaskRunnable(21, this, seasonList)));
    }
}
