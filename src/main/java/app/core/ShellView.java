/*
 * Builds the app's bottom chrome: a mini player strip, holding a transparent 16:9 slot, a title
 * and subtitle column with a thin progress bar, and play and close buttons, stacked above a tab
 * bar. rebuildTabs recreates the tab views from sections, then replays the stored metrics and
 * lastState so new tabs pick up current sizes and selection. applyMetrics restyles colors and
 * sizes, and bindState sets tab selection and tint, mini player visibility, texts, progress and
 * play symbol. Each layout pass cuts the slot out of the mini background and posts a task to the
 * host's view when the slot rect changes.
 */
package app.core;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

import static app.core.ThemeDrawables.chipColors;
import static app.core.ThemeDrawables.currentPalette;
import static app.core.DeviceUtils.createColumn;
import static app.core.DeviceUtils.createRow;
import static app.core.DeviceUtils.createStyledTextView;
import static app.core.DeviceUtils.createSymbolButtonWithLabel;
import static app.core.DeviceUtils.createTextViewDefaultSize;
import static app.core.DeviceUtils.dpToPx;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Root shell: a vertical container holding the mini player strip above the
 * bottom tab bar.
 */
public final class ShellView extends LinearLayout {

    /**
     * Only its view is used here, as the target onLayout posts to after the slot rect changes.
     */
    public final PlayerPane host;

    /**
     * Created with this shell as its first argument; bindState calls resetPosition on it each time
     * its visibility flips.
     */
    public final SwipeDismissLayout miniPlayer;

    /**
     * The slot must stay child 0 of this row, because applyMetrics fetches it by that index.
     */
    public final LinearLayout slotRow;

    // ── Mini player children ──────────────────────────────────────────────────
    /**
     * The slot at the mini player's leading edge. Its rect is what
     * {@link #computeSlotRect()} reports and what the mini background leaves out.
     */
    public final View slot;
    /**
     * Drawn behind the mini player; applyMetrics sets its color and onLayout updates its
     * excludeRect, each followed by invalidateSelf so the change is repainted.
     */
    public final ExcludeRectColorDrawable miniBackground;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ProgressBar progressBar;
    /**
     * Starts with the PAUSE symbol; bindState swaps its symbol and content description by
     * state.paused, using the GroupIcon expected at child 0.
     */
    public final LinearLayout playButton;
    public final LinearLayout closeButton;
    /**
     * Refilled by rebuildTabs and hidden by setKeyboardOpen while the keyboard is open.
     */
    public final LinearLayout tabBar;

    // An open keyboard hides the tab bar.
    public boolean getKeyboardOpen() { return keyboardOpen; }
    /**
     * Only setKeyboardOpen keeps tabBar's visibility in step with this flag; assigning the field
     * directly changes neither.
     */
    public boolean keyboardOpen;
    public void setKeyboardOpen(boolean open) {
        // A repeated value returns early, so no relayout is requested when nothing changes.
        if (keyboardOpen == open) return;
        keyboardOpen = open;
        tabBar.setVisibility(keyboardOpen ? GONE : VISIBLE);
        // Hiding the tab bar with GONE frees its 56dp, which getChromeHeight then leaves out, so
        // the shell needs a new layout.
        requestLayout();
    }

    /** Slot rect last reported to the host. */
    public Rect lastSlotRect;

    // -----------------------------------------------------------------------
    // Tab views, keyed by their section ───────────────────────────────────────

    public final LinkedHashMap<ShellTab, View> tabViews = new LinkedHashMap<>();

    /**
     * Starts as SectionConfig(false, false); setSections replaces it only with a value that is not
     * equal, and rebuildTabs reads its series flag.
     */
    public SectionConfig sections = new SectionConfig(false, false);

    /**
     * Null until applyMetrics runs; rebuildTabs replays it only when it is set.
     */
    public ScreenMetrics metrics;
    /**
     * Pair of the last ShellState and MiniPlayerState given to bindState, kept so rebuildTabs can
     * restyle freshly built tabs.
     */
    public Pair lastState;

    // -----------------------------------------------------------------------
    // Computed helpers ────────────────────────────────────────────────────────

    private int getSlotHeight() {
        return dpToPx(getContext(), 56);
    }

    private int getSlotWidth() {
        // Integer arithmetic truncates: a 112px height gives 112 * 16 / 9 = 199px wide.
        return getSlotHeight() * 16 / 9;
    }

    public ShellView(MainActivity context, PlayerPane host) {
        super(context);
        this.host = host;
        this.miniPlayer = new SwipeDismissLayout(this, context);
        this.slotRow = createRow(context);
        this.slot = new View(context);
        miniBackground = new ExcludeRectColorDrawable(currentPalette.surfaceColor);
        this.titleView = createTextViewDefaultSize(context, "", 14f, 4);
        this.subtitleView = createStyledTextView(context, "", 12f, currentPalette.secondaryTextColor);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // With a max of 1000, bindState maps a progress fraction onto 0..1000; the bar stays
        // hidden until a state carries a progress.
        bar.setMax(1000);
        bar.setVisibility(GONE);

        this.progressBar = bar;
        LinearLayout playBtn = createSymbolButtonWithLabel(context, IconSymbol.PAUSE, context.getString(R.string.player_pause), new ShellClickListener(this, 0));
        playBtn.setTag("shell:mini:play");
        this.playButton = playBtn;

        LinearLayout closeBtn = createSymbolButtonWithLabel(context, IconSymbol.CLEAR, context.getString(R.string.shell_mini_close), new ShellClickListener(this, 1));
        closeBtn.setTag("shell:mini:close");
        this.closeButton = closeBtn;
        this.tabBar = createRow(context);

        setOrientation(VERTICAL);
        setTag("shell:root");

        // ── Mini player: region tag, background and accessibility pane title
        Context context2 = getContext();
        miniPlayer.setTag("shell:mini");
        miniPlayer.setBackground(miniBackground);
        // The mini player starts hidden; only bindState shows it, for MINI mode with a non-null
        // state.
        miniPlayer.setVisibility(GONE);
        miniPlayer.setClickable(true);
        miniPlayer.setContentDescription(context2.getString(R.string.shell_mini_expand));
        String paneTitle = context2.getString(R.string.shell_mini_player);
        // The pane title lets accessibility services announce the mini player as a pane.
        ViewCompat.setAccessibilityPaneTitle(miniPlayer, paneTitle);

        String dismissLabel = context2.getString(R.string.shell_mini_dismiss);
        // The dismiss action closes the mini player, as its close button does.
        ViewCompat.addAccessibilityAction(miniPlayer, dismissLabel, new ViewCommand(27, this));
        slot.setTag("shell:mini:slot");
        // The slot is transparent and the background leaves its rect out, so whatever lies behind
        // the shell shows through the slot.
        slot.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // ── Text column: title, subtitle, progress ────────────────────────────
        LinearLayout textCol = createColumn(context2);
        textCol.setGravity(Gravity.CENTER_VERTICAL);
        textCol.setPadding(dpToPx(context2, 12), 0, dpToPx(context2, 4), 0);
        // Both lines are kept to one line and ellipsized at the end, so a long channel or
        // programme name cannot grow the 64dp strip.
        for (TextView view : CollectionsKt.listOf(new TextView[]{titleView, subtitleView})) {
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        textCol.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textCol.addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A 2dp bar with a 4dp top margin sits under the subtitle.
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context2, 2));
        progressParams.topMargin = dpToPx(context2, 4);
        textCol.addView(progressBar, progressParams);

        // This local shadows the field of the same name; both refer to the same row.
        LinearLayout slotRow = this.slotRow;
        slotRow.setGravity(Gravity.CENTER_VERTICAL);
        slotRow.setPadding(dpToPx(context2, 4), dpToPx(context2, 4), dpToPx(context2, 4), dpToPx(context2, 4));
        // Sized by the same getSlotWidth and getSlotHeight that applyMetrics uses later, so both
        // passes give the slot the same size.
        slotRow.addView(slot, new LayoutParams(getSlotWidth(), getSlotHeight()));
        // Width 0 with weight 1 gives the text column whatever width is left after the slot and
        // the two 48dp buttons.
        slotRow.addView(textCol, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        slotRow.addView(playButton,  new LayoutParams(dpToPx(context2, 48), dpToPx(context2, 48)));
        slotRow.addView(closeButton, new LayoutParams(dpToPx(context2, 48), dpToPx(context2, 48)));
        miniPlayer.addView(slotRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // ── Tab bar — bottom navigation strip ─────────────────────────────────
        rebuildTabs();

        // ── Assemble — mini player, tab bar ───────────────────────────────────
        addView(miniPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 64)));
        // These heights, 64dp for the mini player and 56dp for the tab bar, must match the sums in
        // getChromeHeight.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 56)));
    }

    // -----------------------------------------------------------------------
    // Section config ──────────────────────────────────────────────────────────

    /** Apply metrics — background, label sizes. */
    public void applyMetrics(ScreenMetrics metrics) {
        // Stored so that a later rebuildTabs can apply it to the new tab views.
        this.metrics = metrics;

        // Mini player background + tab bar background from theme
        int surface = currentPalette.surfaceColor;
        // The drawable's color field is written in place, and invalidateSelf makes it repaint.
        miniBackground.color = surface;
        miniBackground.invalidateSelf();
        tabBar.setBackgroundColor(surface);

        // Mini player text — palette colours
        titleView.setTextColor(currentPalette.textColor);
        subtitleView.setTextColor(currentPalette.secondaryTextColor);
        titleView.setTextSize(metrics.titleSize);
        subtitleView.setTextSize(metrics.subtitleSize);

        // Slot keeps a 16:9 window
        View slot = slotRow.getChildAt(0);
        // Fetches the slot by index 0, where the constructor added it first.
        slot.setLayoutParams(new LayoutParams(getSlotWidth(), getSlotHeight()));

        // Tab sizes and label text size
        for (View tabView : tabViews.values()) {
            // Width 0 with weight 1 splits the bar evenly among the tabs: four, or five when the
            // series tab is shown.
            tabView.setLayoutParams(new LayoutParams(0, dpToPx(getContext(), 56), 1f));
            // Child 1 is taken as the label; the instanceof check leaves the size unchanged if
            // that child is not a TextView.
            View labelView = ((ViewGroup) tabView).getChildAt(1);
            if (labelView instanceof TextView) ((TextView) labelView).setTextSize(metrics.subtitleSize);
        }

        requestLayout();
    }

    public SectionConfig getSections() {
        return sections;
    }

    /** Bind section config — show only configured sections. */
    public void setSections(SectionConfig value) {
        // An equal config returns early and keeps the current tab views.
        if (value.equals(sections)) return;
        sections = value;
        rebuildTabs();
    }

    /** Bind section & state — update tab styling and mini player. */
    public void bindState(ShellState value, MiniPlayerState state) {
        // Update tab styling
        lastState = new Pair(value, state);

        // Iterates in insertion order, which matches the order of the tabs in the bar.
        for (Map.Entry<ShellTab, View> entry : tabViews.entrySet()) {
            ShellTab s = entry.getKey();
            View tabView = entry.getValue();
            boolean active = s == value.section;

            // setSelected is called only on a change; the label follows the selected state through
            // duplicateParentState.
            if (tabView.isSelected() != active) tabView.setSelected(active);

            var icon = ((ViewGroup) tabView).getChildAt(0);
            if (icon instanceof GroupIcon g) {
                int color = active ? currentPalette.accentColor : currentPalette.textColor;
                // The accent color marks the active tab and the text color the rest; the tint is
                // reset and redrawn only when it differs.
                if (!Objects.equals(g.getTint(), color)) {
                    g.setTint(color);
                    g.invalidate();
                }
            }
        }

        // Mini player — visibility + content
        boolean wantMini = value.mode == ShellMode.MINI && state != null;
        // Acts only when visibility must flip, calling resetPosition first and then requesting a
        // layout, because the 64dp strip appears or disappears.
        if ((miniPlayer.getVisibility() == VISIBLE) != wantMini) {
            miniPlayer.resetPosition();
            miniPlayer.setVisibility(wantMini ? VISIBLE : GONE);
            requestLayout();
        }

        // A null state still hides the mini player, but leaves its texts, progress and button as
        // they were.
        if (state == null) return;

        boolean paused = state.paused;
        Number progress = state.progress;
        String programme       = state.programme;
        String channel     = state.channel;
        // The title shows the channel and the subtitle the programme; each is set only when its
        // text differs.
        if (!Objects.equals(titleView.getText(), channel)) titleView.setText(channel);
        if (!Objects.equals(subtitleView.getText(), programme)) subtitleView.setText(programme);

        boolean showProgress = progress != null;
        progressBar.setVisibility(showProgress ? VISIBLE : GONE);
        // The fraction is scaled and truncated: 0.25 gives 250 of 1000, and 0.9999 gives 999.
        if (showProgress)
            progressBar.setProgress((int)(progress.floatValue() * progressBar.getMax()));
        // The tint is reapplied on every bind, so a change of palette reaches the bar.
        progressBar.setProgressTintList(ColorStateList.valueOf(currentPalette.accentColor));

        // A paused state offers PLAY with the play label, and a playing one offers PAUSE.
        IconSymbol symbol = paused ? IconSymbol.PLAY : IconSymbol.PAUSE;
        int labelRes  = paused ? R.string.player_play : R.string.player_pause;
        String label = getContext().getString(labelRes);
        playButton.setContentDescription(label);
        var symbolView = playButton.getChildAt(0);
        // The symbol is replaced and redrawn only when it differs from the current one.
        if (symbolView instanceof GroupIcon g && g.getSymbol() != symbol) {
            g.setSymbol(symbol);
            g.invalidate();
        }

        // Node-level announcement
        miniPlayer.setContentDescription(getContext().getString(R.string.player_channel_description, channel, programme,
        getContext().getString(R.string.shell_mini_expand)));
    }

    /** Slot rect in this view's coordinates while the mini player is
     *  visible and the slot is laid out and attached, null otherwise. */
    public Rect computeSlotRect() {
        // Returns null while the mini player is hidden, while the slot has no width yet, or while
        // it is not attached to a window.
        if (miniPlayer.getVisibility() != VISIBLE) return null;
        if (slot.getWidth() == 0 || !slot.isAttachedToWindow()) return null;

        Rect r = new Rect(0, 0, slot.getWidth(), slot.getHeight());
        // Maps the rect from the slot's own coordinates into the shell's, whereas onLayout maps
        // the exclude rect into the mini player's coordinates for its background.
        offsetDescendantRectToMyCoords(slot, r);
        return r;
    }

    /** Rebuild tab bar — clear and re-add tab views. */
    public void rebuildTabs() {
        Context context = getContext();

        LinearLayout bar = tabBar;
        bar.setTag("shell:bar");
        bar.setBackgroundColor(currentPalette.surfaceColor);
        bar.setGravity(Gravity.CENTER);
        // Clearing both the bar's views and the map lets repeated calls rebuild without leaving
        // duplicate tabs.
        bar.removeAllViews();
        tabViews.clear();

        // Series tab only when the section config enables it
        ShellTab series = !sections.series ? null : ShellTab.SERIES;
        // A null series entry is dropped, leaving the order LIVE, GUIDE, MOVIES, then SERIES if
        // enabled, then MORE.
        ArrayList tabs = (ArrayList) ArraysKt.filterNotNull(new ShellTab[]{ShellTab.LIVE, ShellTab.GUIDE, ShellTab.MOVIES, series, ShellTab.MORE});
        for (Object item : tabs) {
            ShellTab s = (ShellTab) item;
            // Any tab other than these five throws FormattedException here and in the symbol
            // switch below.
            int labelResId = switch (s) {
                case LIVE   -> R.string.nav_live;
                case GUIDE  -> R.string.nav_guide;
                case MOVIES -> R.string.nav_movies;
                case SERIES -> R.string.nav_series;
                case MORE   -> R.string.nav_more;
                default     -> throw new FormattedException(false);
            };
            String label = context.getString(labelResId);
            IconSymbol symbol = switch (s) {
                case LIVE   -> IconSymbol.TV;
                case GUIDE  -> IconSymbol.CALENDAR;
                case MOVIES -> IconSymbol.MOVIES;
                case SERIES -> IconSymbol.SERIES;
                case MORE   -> IconSymbol.MORE;
                default -> throw new FormattedException(false);
            };

            LinearLayout tvLinear = createSymbolButtonWithLabel(context, symbol, label, new DispatchTask(15, this, s));
            // The tag is built from the lower-cased enum name, so MOVIES gives "shell:tab:movies".
            tvLinear.setTag("shell:tab:" + s.name().toLowerCase(Locale.ROOT));

            // Label below symbol
            TextView labelView = createTextViewDefaultSize(context, label, 11f, 4);
            labelView.setGravity(Gravity.CENTER);
            labelView.setMaxLines(1);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            // Lets the label take its parent's selected state, so the selected state set on a tab
            // in bindState reaches the label's chipColors text colors.
            labelView.setDuplicateParentStateEnabled(true);
            labelView.setTextColor(chipColors());
            labelView.setPadding(dpToPx(context, 2), dpToPx(context, 4), dpToPx(context, 2), 0);
            tvLinear.addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Puts follow bar order, which keeps the map's iteration order the same as the visible
            // tab order.
            tabViews.put(s, tvLinear);
            bar.addView(tvLinear, new LayoutParams(0, dpToPx(context, 56), 1f));
        }
        // During construction both metrics and lastState are null, so neither is replayed; neither
        // applyMetrics nor bindState calls rebuildTabs again.
        if (metrics != null) applyMetrics(metrics);
        if (lastState != null) bindState((ShellState) lastState.getFirst(), (MiniPlayerState) lastState.getSecond());
    }

    public int getChromeHeight() {
        // Counts only the visible parts: with the keyboard open and the mini player showing, the
        // result is 64dp alone.
        return (tabBar.getVisibility() == VISIBLE ? dpToPx(getContext(), 56) : 0) +
               (miniPlayer.getVisibility() == VISIBLE ? dpToPx(getContext(), 64) : 0);
    }

    // -----------------------------------------------------------------------
    // Layout pass — refresh exclude rect and notify the host ─────────────────

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Mini background exclude
        Rect exclude = null;
        // Measured in the mini player's coordinates, because the drawable is the mini player's
        // background.
        if (miniPlayer.getVisibility() == VISIBLE && slot.getWidth() > 0) {
            exclude = new Rect(0, 0, slot.getWidth(), slot.getHeight());
            miniPlayer.offsetDescendantRectToMyCoords(slot, exclude);
        }
        if (!Objects.equals(exclude, miniBackground.excludeRect)) {
            Rect q = miniBackground.excludeRect;
            // The drawable's own Rect is changed in place, emptied when there is nothing to
            // exclude, rather than being replaced.
            if (exclude == null) q.setEmpty(); else q.set(exclude);
            miniBackground.invalidateSelf();
        }

        Rect rect = computeSlotRect();
        // A pass that neither changed the layout nor moved the slot rect posts nothing; a pass
        // with changed set always posts.
        if (!changed && Objects.equals(rect, lastSlotRect)) return;
        // The rect is recorded before posting, so a later pass with the same rect and no layout
        // change stays quiet.
        lastSlotRect = rect;
        // Tell the host after this layout pass
        MainView view = host.view;
        view.post(new MainViewTask(view, 8));
    }
}
