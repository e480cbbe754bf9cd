/*
 * Overlay page that lists a channel's archive days as navigation items, today first, each labelled
 * with its date. The constructor computes the day ranges once from the channel's archive length
 * and the current time, then refreshDays builds the list view; release() rebuilds it and carries
 * the selected item over. Back first lets the day list expand and take focus and otherwise pops
 * the page. Most OverlayView hooks are empty or return constants, and choosing a day goes to an
 * ActionFunction built with this page.
 */
package app.core;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bg.orbit.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;

public final class ArchivePage implements OverlayView {
    public int index;
    public final Context context;
    public final Channel channel;
    public final DispatchFunction2 callbacks;
    public final DispatchTask2 programmeFilter;
    public final ChannelActionHandler host;
    public final FrameLayout container;
    /**
     * Replaced on each refreshDays; the list built in the constructor is never added to the
     * container and only supplies the first selected id.
     */
    public NavigationLayout dayList;
    /**
     * A List of ArchiveDay where index i holds the day i days back; empty when the channel has no
     * archive.
     */
    public final Object days;
    public boolean initialized;

    public ArchivePage(Context context, Channel channel, DispatchFunction2 callbacks, DispatchTask2 programmeFilter, ChannelActionHandler host) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.context = context;
        this.channel = channel;
        this.callbacks = callbacks;
        this.programmeFilter = programmeFilter;
        this.host = host;
        this.container = new FrameLayout(context);
        this.dayList = new NavigationLayout(context, ViewHelper.currentUiLayout(context));
        long now = System.currentTimeMillis();
        int archiveDays = channel.getArchiveDays();
        TimeZone defaultTz = TimeZone.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultTz, "getDefault(...)");
        // Archive length is limited to 0 through 60 days; zero or a negative value gives an empty
        // list.
        int clamped = RangesKt.coerceIn(archiveDays, 0, 60);
        Object result;
        if (clamped == 0) {
            result = EmptyList.INSTANCE;
        } else {
            // Midnight of the current day in the default time zone
            Calendar calendar = Calendar.getInstance(defaultTz);
            calendar.setTimeInMillis(now);
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this
            // truncates now to local midnight.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long startOfToday = calendar.getTimeInMillis();
            IntRange rangeTo = RangesKt.until(0, clamped);
            result = new ArrayList(CollectionsKt.collectionSizeOrDefault(rangeTo, 10));
            Iterator iterator = rangeTo.iterator();
            while (true) {
                IntIterator intRangeIterator = (IntIterator) iterator;
                if (!intRangeIterator.hasNext()) {
                    break;
                }
                int daysAgo = intRangeIterator.nextInt();
                calendar.setTimeInMillis(startOfToday);
                // Field 6 is DAY_OF_YEAR, so days are stepped by calendar date rather than 24
                // hours. Example: archiveDays 3 gives offsets 0, 1 and 2, each running from its
                // local midnight to the next one.
                calendar.add(6, -daysAgo);
                long dayStart = calendar.getTimeInMillis();
                calendar.add(6, 1);
                long dayEnd = calendar.getTimeInMillis();
                ((ArrayList) result).add(new ArchiveDay(daysAgo, dayStart, dayEnd));
            }
        }
        this.days = result;
        // Set true here, so getFirstShow reports the first showing until a caller clears it
        // through setFirstShow(false).
        this.initialized = true;
        refreshDays();
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
        View view = this.container;
        // Focus is requested only when nothing inside the container holds it, so a focused day
        // item keeps focus.
        if (view.findFocus() == null) {
            view.requestFocus();
        }
    }

    @Override
    public final void release() {
        // Rebuilding also reapplies the current palette's background color and keeps the selected
        // day.
        refreshDays();
    }

    @Override
    public final String getId() {
        return "archive";
    }

    @Override
    public final BackResult getScreen() {
        NavigationLayout navigationLayout = this.dayList;
        // A true from expandAndFocus means the list used up the back press; otherwise the page is
        // popped.
        if (navigationLayout.expandAndFocus()) {
            return BackResult.HANDLED;
        }
        return BackResult.POP;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void show() {
    }

    @Override
    public final boolean isShowing() {
        return true;
    }

    @Override
    public final void setData(Object obj) {
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    public final void refreshDays() {
        // Read from the old list before it is replaced so the same day can be selected again.
        String selectedId = this.dayList.getSelectedId();
        this.dayList = new NavigationLayout(this.context, ViewHelper.currentUiLayout(this.context));
        this.container.setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
        this.container.removeAllViews();
        // removeAllViews runs first, so the container holds only the newest list.
        this.container.addView(this.dayList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Object obj = this.days;
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) obj, 10));
        for (Object item : (Iterable) obj) {
            ArchiveDay archiveDay = (ArchiveDay) item;
            // Item ids come from the day offset and "day:", so they match across rebuilds and
            // selectId can find the same day again.
            items.add(new NavItem(CoreUtils.concatIntString(archiveDay.offset, "day:"), formatDayLabel(archiveDay)));
        }
        this.dayList.setItems(items, null, new ActionFunction(4, this));
        if (selectedId != null) {
            this.dayList.selectId(selectedId, true);
        }
    }

    /** The id of the latest day request (index); a result for an older one is dropped. */
    public final int getRequestId() {
        return this.index;
    }

    /** True until the first day was shown (initialized): the first showing focuses the programme on now. */
    public final boolean getFirstShow() {
        return this.initialized;
    }

    public final void setFirstShow(boolean firstShow) {
        this.initialized = firstShow;
    }

    public final String formatDayLabel(ArchiveDay archiveDay) {
        // Formats the day's start as weekday abbreviation, day and month in the default locale.
        String formatted = new SimpleDateFormat("EEE dd.MM", Locale.getDefault()).format(new Date(archiveDay.startMillis));
        int daysAgo = archiveDay.offset;
        // Offsets 0 and 1 wrap the date in the today and yesterday strings; older days show the
        // date alone.
        if (daysAgo == 0) {
            String label = this.context.getString(R.string.archive_today, formatted);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
            return label;
        }
        if (daysAgo != 1) {
            Intrinsics.checkNotNull(formatted);
            return formatted;
        }
        String label = this.context.getString(R.string.archive_yesterday, formatted);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        return label;
    }
}
