/*
 * Feeds a RecyclerView list of programme-guide rows of two kinds: Separator day headers, which get
 * a date plus an optional status label, and ProgrammeItem rows, which the ProgrammeGuideView
 * draws. onCreateViewHolder sizes each view from the guide's screen metrics and attaches listeners
 * that hold the view holder and this adapter. The static helpers turn a holder back into its
 * ProgrammeItem and decide from the guide's browser state whether that item counts as current.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.time.LocalDate;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeWindowAdapter extends androidx.recyclerview.widget.ListAdapter {
    public final Context context;
    public final ProgrammeGuideView settings;

    /**
     * Returns the holder's item only when it counts as current, and null otherwise, including when
     * the guide state or its day state is absent. Outside d-pad mode, the window's saved anchor
     * for the item's key must be this item, and some READY or PARTIAL day must hold a programme
     * with that key. In d-pad mode, either the browser phase is READY or PARTIAL and the key is
     * the selected one, or the fallback below applies.
     */
    public static final ProgrammeItem findCurrentItem(
            OwnedState holder, ProgrammeWindowAdapter adapter, ProgrammeGuideView settings) {
        ProgrammeItem getOrNull = getProgrammeItem(holder, adapter);
        if (getOrNull == null) {
            return null;
        }
        ProgrammeKey d = getOrNull.key;
        {
            GuideState guideState = settings.getGuideState();
            if (guideState == null) {
                return null;
            }
            ProgrammeBrowserState browser = guideState.dayState;
            if (browser == null) {
                return null;
            }

            ProgrammeKey selected = browser.selected;

            ProgrammeBrowseWindow window = browser.window;

            if (!settings.isDpadMode()) {
                // If the saved anchor for this key is a different item, or there is none, the
                // result is null without scanning the days.
                if (Intrinsics.areEqual(window.getSavedAnchor(d), getOrNull)) {
                    List<ProgrammeBrowseDay> list = window.days;
                    // A missing or empty day list means no current item.
                    if (list == null || list.isEmpty()) {
                        return null;
                    }
                    for (ProgrammeBrowseDay day : list) {
                        // Only READY or PARTIAL days are searched; days in any other phase are
                        // skipped even if they hold programmes.
                        if (CollectionsKt.listOf(new BrowsePhase[] {
                                    BrowsePhase.READY, BrowsePhase.PARTIAL
                                })
                                .contains(day.phase)) {
                            List<Programme> list2 = day.programmes;
                            if (list2 == null || list2.isEmpty()) {
                                continue;
                            }

                            for (Programme item : list2) {
                                ProgrammeKeyFactory companion = ProgrammeKey.Companion;
                                SourceChannelKey channel = day.query.channel;
                                companion.getClass();
                                // The key is rebuilt from the day's query channel and the
                                // programme, so a match needs the same channel as well as the same
                                // programme.
                                if (ProgrammeKeyFactory.of(channel, item).equals(d)) {
                                    return getOrNull;
                                }
                            }
                        }
                    }
                    return null;
                }
                return null;
            }
            BrowsePhase phase = browser.phase;
            // Holds only when the browser has loaded data (READY or PARTIAL) and this item's key
            // is the selected one.
            boolean ok = (phase == BrowsePhase.READY
                            || phase == BrowsePhase.PARTIAL)
                    && d.equals(selected);
            // The fallback returns this item whenever any key is selected while the guide needs no
            // focus and has no pending snapshot, even if the selected key is not d.
            if (ok
                    || (selected != null
                            && !settings.needsFocus()
                            && !settings.hasPendingSnapshot())) {
                return getOrNull;
            }
            return null;
        }
    }

    /**
     * A negative adapter position, such as RecyclerView.NO_POSITION (-1) while the holder is
     * unbound, gives null. A row that is not a ProgrammeItem, such as a Separator, also gives null
     * instead of a failed cast.
     */
    public static final ProgrammeItem getProgrammeItem(
            OwnedState holder, ProgrammeWindowAdapter adapter) {
        int adapterPosition = holder.getAdapterPosition();
        Number coercedOrNull = adapterPosition;
        if (adapterPosition < 0) {
            coercedOrNull = null;
        }
        if (coercedOrNull == null) {
            return null;
        }
        Object tag = adapter.getItem(coercedOrNull.intValue());
        if (!(tag instanceof ProgrammeItem)) {
            tag = null;
        }
        return (ProgrammeItem) tag;
    }

    public ProgrammeWindowAdapter(Context context, ProgrammeGuideView guide, ProgrammeDiffCallback diffCallback) {
        super(diffCallback);
        this.context = context;
        this.settings = guide;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 is a Separator and type 1 is anything else; onCreateViewHolder depends on these
        // two numbers.
        return !(getItem(i) instanceof Separator) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        Tag row = (Tag) getItem(i);

        ProgrammeGuideView guide = this.settings;
        if (row instanceof Separator) {
            TextView textView = ((TextViewHolder) viewHolder).textView;
            Separator programmeWindowSeparator = (Separator) row;
            BrowsePhase phase = programmeWindowSeparator.phase;
            LocalDate date = programmeWindowSeparator.date;
            Integer num = null;
            // LOCKED, EMPTY, ERROR, SOURCE_REMOVED and LOADING always get a status label. PARTIAL
            // gets one only outside full-screen mode, and only when the header's date differs from
            // the browser query date. READY and any other phase get no label.
            switch (phase != null
                            ? phase
                        :   null) {
                case LOCKED:
                    num = Integer.valueOf(R.string.programme_locked);
                    break;
                case EMPTY:
                    num = Integer.valueOf(R.string.programme_empty);
                    break;
                case ERROR:
                    num = Integer.valueOf(R.string.programme_error);
                    break;
                case SOURCE_REMOVED:
                    num = Integer.valueOf(R.string.programme_removed);
                    break;
                case LOADING:
                    num = Integer.valueOf(R.string.programme_loading);
                    break;
                case PARTIAL:
                    if (!guide.isFullScreenMode()) {
                        GuideState state = guide.getGuideState();
                        LocalDate queryDate = null;
                        if (state != null) {
                            ProgrammeBrowserState browserState = state.dayState;
                            if (browserState != null) {
                                GuideQuery query = browserState.query;
                                if (query != null) {
                                    queryDate = query.date;
                                }
                            }
                        }
                        // A PARTIAL header for the day being queried stays unlabelled.
                        if (Intrinsics.areEqual(date, queryDate)) {
                        } else {
                            num = Integer.valueOf(R.string.programme_partial);
                        }
                    }
                    break;
            }

            Context context2 = this.context;

            String dateText = SystemHelpers.formatProgrammeDate(context2, date);
            if (num != null) {
                // With a status, the text becomes the day-status format of the date and the label;
                // without one it stays the formatted date alone.
                dateText = context2.getString(R.string.programme_window_day_status, dateText, context2.getString(num.intValue()));
                Intrinsics.checkNotNullExpressionValue(dateText, "getString(...)");
            }

            textView.setText(dateText);
            // The tag carries the header's date, so headers for different days get different tags.
            textView.setTag("programme:separator:" + date);
            int phase2 = 2;
            textView.setMaxLines(phase2);
            // Only ERROR headers are focusable, and the state background follows focusability.
            // Because the holder is reused, these values are set again on every bind.
            textView.setFocusable(phase == BrowsePhase.ERROR);
            textView.setClickable(textView.isFocusable());
            textView.setBackground(textView.isFocusable() ? ThemeDrawables.defaultStateDrawable(context2) : null);
            textView.setOnClickListener(new ClickHandler2(4, programmeWindowSeparator, guide));
            return;
        }
        if (!(row instanceof ProgrammeItem)) {
            // A row that is neither a Separator nor a ProgrammeItem throws FormattedException.
            throw new FormattedException(false);
        }

        OwnedState holder = (OwnedState) viewHolder;
        guide.bindProgrammeRow(holder.infoView, ((ProgrammeItem) row).programme);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ProgrammeGuideView guide = this.settings;
        ScreenMetrics metrics = guide.screenMetrics();
        Context context = this.context;

        // Type 0 builds a header text view with the separator text size and a height converted
        // from dp to pixels. It starts unfocusable; binding may make ERROR headers focusable.
        if (i == 0) {
            int n = metrics.separatorTextSize;
            TextView view = DeviceUtils.createStyledTextView(context, "", n, ThemeDrawables.currentPalette.textColor);
            int height = DeviceUtils.dpToPx(context, metrics.separatorHeight);
            view.setLayoutParams(
                    new GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setFocusable(false);
            return new TextViewHolder(view);
        }

        ProgrammeInfoView programmeInfoView = new ProgrammeInfoView(context, metrics);
        // Programme rows take their height from the guide as given, with no dp conversion here.
        int height2 = guide.programmeRowHeight();
        programmeInfoView.setLayoutParams(new GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2));

        OwnedState holder = new OwnedState(programmeInfoView);

        // The listeners are attached once per created holder, before any bind, and receive the
        // holder and this adapter rather than an item, so they are not tied to the first row
        // bound.
        programmeInfoView.setOnDetails(new JobTask(14, guide, holder, this));
        programmeInfoView.setOnClickListener(new ClickHandler3(0, guide, holder, this));
        programmeInfoView.setOnLongClickListener(new ProgrammeLongClickListener(holder, this, guide));
        programmeInfoView.setOnFocusChangeListener(new ProgrammeFocusListener(programmeInfoView, guide, holder, this));

        return holder;
    }
}
