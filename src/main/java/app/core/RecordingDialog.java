/*
 * Side dialog for editing a recording rule, either as a one-off recording or as a recurring
 * schedule. It holds a draft RecordingRule and swaps pages inside one body layout. The summary
 * page (mode main) shows one row per field, and sub-pages such as the day picker replace those
 * rows. switchMode clears the body, the footer and the error text on every page change. onCreate
 * must build body, footer and errorView before any page is drawn, since each page method throws on
 * those views while they are uninitialized. handleClose either returns from a sub-page to the
 * summary or closes the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RecordingDialog extends androidx.activity.ComponentDialog {
    public LinearLayout body;
    /**
     * Read by handleClose: while it is false, a draft that differs from the original brings up a
     * discard prompt; while it is true, the dialog is dismissed without asking.
     */
    public boolean dirty;
    public TextView errorView;
    public LinearLayout footer;
    /**
     * Name of the current page: main for the summary and days for the day picker; handleClose also
     * recognises zones, and any other non-main value maps back to the duration row.
     */
    public String mode;
    public final Function2 onSave;
    /**
     * Starts as the same object as draft; handleClose compares draft against it with equals to
     * detect edits.
     */
    public final RecordingRule originalDraft;
    /**
     * When non-null, the summary adds a remove-schedule row.
     */
    public final Converter existing;
    /**
     * Overrides the heading resource chosen in onCreate; the chosen resource is formatted with the
     * channel name.
     */
    public final Integer presetTitle;
    public RecordingRule draft;
    public final boolean scheduleMode;
    /**
     * While true, handleClose refuses to close and shows a wait message instead.
     */
    public boolean saving;

    public RecordingDialog(Context context, RecordingRule rule, Function2 onSave, Converter existing, Integer presetTitle, int defaults) {
        super(context, 0);
        // bit 4 of the defaults mask switches the dialog to the recurring schedule form
        boolean scheduleMode = (defaults & 4) != 0;
        // Bits 0x10 and 0x20 force existing and presetTitle to null whatever is passed. A mask of
        // 0x30 with non-null arguments therefore yields neither a remove row nor a custom title.
        Converter existingRule = (defaults & 0x10) != 0 ? null : existing;
        Integer title = (defaults & 0x20) != 0 ? null : presetTitle;
        this.scheduleMode = scheduleMode;
        this.onSave = onSave;
        this.existing = existingRule;
        this.presetTitle = title;
        // draft and originalDraft start as the same object, so handleClose sees no change until
        // draft is replaced with an unequal rule.
        draft = rule;
        originalDraft = rule;
        mode = "main";
    }

    /**
     * Rebuilds the zone list for the current query. filtered.value receives the kept zone ids in
     * the same order as the adapter's labels, so a list position indexes filtered.value
     * directly.
     */
    public static final void populateZoneList(Wrapper filtered, List zones, ListView listView, RecordingDialog dialog, EditText query) {
        ArrayList matches = new ArrayList<>();
        Iterator iterator = zones.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            String zone = (String) item;
            Intrinsics.checkNotNull(zone);
            Editable text = query.getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            // A zone is kept if its id contains the query, ignoring case; otherwise its display
            // label is tested the same way. An empty query keeps every zone.
            if (!StringsKt.contains(zone, text, true)) {
                Context context = dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                String label;
                if (zone.equals("Europe/Sofia")) {
                    label = context.getString(R.string.recording_zone_sofia);
                } else {
                    // The label is the last path segment with underscores turned into spaces, then
                    // a middle dot, then the first segment: America/New_York becomes New York ·
                    // America. An id without a slash uses the whole id on both sides, so UTC
                    // becomes UTC · UTC.
                    label = StringsKt.replace(StringsKt.substringAfterLast(zone, '/', zone), '_', ' ', false) + " · " + StringsKt.substringBefore(zone, '/', zone);
                }
                Intrinsics.checkNotNull(label);
                Editable labelQuery = query.getText();
                Intrinsics.checkNotNullExpressionValue(labelQuery, "getText(...)");
                if (!StringsKt.contains(label, labelQuery, true)) {
                    continue;
                }
            }
            matches.add(item);
        }
        filtered.value = matches;
        Context context = dialog.getContext();
        Iterable visible = (Iterable) filtered.value;
        // Labels are built again with the same rule instead of being reused from the filter pass,
        // because that pass only built labels for zones whose id did not already match.
        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visible, 10));
        for (String zone : (Iterable<String>) visible) {
            Context localContext = dialog.getContext();
            Intrinsics.checkNotNullExpressionValue(localContext, "getContext(...)");
            Intrinsics.checkNotNull(zone);
            String label;
            if (zone.equals("Europe/Sofia")) {
                label = localContext.getString(R.string.recording_zone_sofia);
            } else {
                label = StringsKt.replace(StringsKt.substringAfterLast(zone, '/', zone), '_', ' ', false) + " · " + StringsKt.substringBefore(zone, '/', zone);
            }
            Intrinsics.checkNotNull(label);
            labels.add(label);
        }
        listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, labels));
    }

    /**
     * Appends a full-width chip 52dp high to the body, with its click wrapped in
     * ConditionalSupplier variant 0. The chip is returned so callers can adjust it, as the enabled
     * row does with setSelected.
     */
    public final ActionButton addRow(String text, ResultTask onClick) {
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ActionButton row = DeviceUtils.createDefaultChip(context, text, new ConditionalSupplier(this, onClick, 0));
        LinearLayout container = this.body;
        if (container == null) {
            // body is assigned only in onCreate, so calling this before onCreate throws an
            // uninitialized-property error.
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }

        Context rowContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(rowContext, "getContext(...)");
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(rowContext, 52)));
        return row;
    }

    /**
     * Checks run in priority order. A save in progress blocks closing, and a sub-page returns to
     * the summary. Only on the summary can the dialog be dismissed or the discard prompt be shown.
     */
    public final void handleClose() {
        if (this.saving) {
            TextView error = this.errorView;
            if (error == null) {
                Intrinsics.throwUninitializedPropertyAccessException("error");
                throw null;
            }
            error.setText(this.formatString(R.string.recording_wait_saving));
            return;
        }
        if (!Intrinsics.areEqual(this.mode, "main")) {
            String current = this.mode;
            // The summary row to focus is picked from the page being left: days goes to the days
            // row, zones to the zone row, and anything else to the duration row.
            this.showSummary(Intrinsics.areEqual(current, "days") ? R.string.recording_days
                    : Intrinsics.areEqual(current, "zones") ? R.string.recording_zone : R.string.recording_duration);
            return;
        }
        // The prompt appears only when dirty is false and draft no longer equals originalDraft.
        // Its positive button goes through DiscardClickListener, and the negative button has no
        // listener, so it only dismisses the prompt.
        if (!this.dirty && !Intrinsics.areEqual(this.draft, this.originalDraft)) {
            AlertDialog dialog = new AlertDialog.Builder(this.getContext()).setTitle(R.string.recording_unsaved)
                    .setMessage(R.string.recording_keep_draft)
                    .setNegativeButton(R.string.recording_continue_editing, null)
                    .setPositiveButton(R.string.recording_discard, new DiscardClickListener(this, 0)).create();
            dialog.setOnShowListener(new AlertShowStyler(dialog, 0));
            dialog.show();
            return;
        }
        this.dismiss();
    }

    public final void addFooterButton(int labelRes, ResultTask onClick) {
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ActionButton button = DeviceUtils.createChipFromResource(context, labelRes, 0, new ConditionalSupplier(this, onClick, 1));
        LinearLayout container = this.footer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("footer");
            throw null;
        }

        Context buttonContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
        // Zero width with weight 1 gives every footer button an equal share of the row, so Cancel
        // and Save each get half.
        container.addView(button, new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(buttonContext, 52), 1.0F));
    }

    /**
     * Rebuilds the summary page from draft, so it shows the current values each time it is called,
     * then posts a focus request for the row identified by focusLabel.
     */
    public final void showSummary(int focusLabel) {
        this.switchMode("main");
        LinearLayout container = this.body;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        boolean schedule = this.scheduleMode;
        String summary;
        // A schedule gets a prose description of its timing. A one-off recording gets its date,
        // start time, a plural-aware minute count and its zone label formatted into one string.
        if (schedule) {
            Context ctx = this.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            summary = RecordingRules.describeRecordingTime(ctx, this.draft);
        } else {
            String firstDate = this.draft.getFirstDate();
            String time = this.draft.getTime();
            int minutes = this.draft.getMinutes();
            String minutesText = this.getContext().getResources()
                    .getQuantityString(R.plurals.guide_minutes, minutes, Integer.valueOf(minutes));
            Intrinsics.checkNotNullExpressionValue(minutesText, "getQuantityString(...)");
            Context ctx = this.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            String zone = this.draft.getZone();
            Intrinsics.checkNotNullParameter(zone, "zone");
            String zoneLabel;
            // Uses the same zone labelling rule as populateZoneList, with the Sofia zone using its
            // own string resource.
            if (zone.equals("Europe/Sofia")) {
                zoneLabel = ctx.getString(R.string.recording_zone_sofia);
            } else {
                zoneLabel = StringsKt.replace(StringsKt.substringAfterLast(zone, '/', zone), '_', ' ', false) + " · " + StringsKt.substringBefore(zone, '/', zone);
            }
            Intrinsics.checkNotNull(zoneLabel);
            summary = this.formatString(R.string.recording_once_summary, firstDate, time, minutesText, zoneLabel);
        }

        container.addView(DeviceUtils.createStyledTextView(context, summary, 14.0F, ThemeDrawables.currentPalette.mutedTextColor));
        // Each row carries its own RecordingDialogAction code, which decides what a click does;
        // these codes are fixed per row and must match that class.
        this.addRow(this.formatString(R.string.recording_title_value, this.draft.getTitle()), new RecordingDialogAction(this, 10));
        this.addRow(this.formatString(R.string.recording_start_value, this.draft.getTime()), new RecordingDialogAction(this, 11));
        this.addRow(this.formatString(R.string.recording_date_value, this.draft.getFirstDate()), new RecordingDialogAction(this, 12));
        int duration = this.draft.getMinutes();
        String durationText = this.getContext().getResources()
                .getQuantityString(R.plurals.guide_minutes, duration, Integer.valueOf(duration));
        Intrinsics.checkNotNullExpressionValue(durationText, "getQuantityString(...)");
        this.addRow(this.formatString(R.string.recording_duration_value, durationText), new RecordingDialogAction(this, 13));
        Context zoneContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(zoneContext, "getContext(...)");
        this.addRow(this.formatString(R.string.recording_zone_value, RecordingRules.describeZone(zoneContext, this.draft.getZone())),
                new RecordingDialogAction(this, 14));

        // The days and enabled rows exist only in schedule mode; the enabled row is drawn selected
        // when the draft is enabled.
        if (schedule) {
            Context daysContext = this.getContext();
            Intrinsics.checkNotNullExpressionValue(daysContext, "getContext(...)");
            this.addRow(this.formatString(R.string.recording_days_value, RecordingRules.describeDays(daysContext, this.draft.getDays())),
                    new RecordingDialogAction(this, 0));
            this.addRow(this.formatString(R.string.recording_enabled_value,
                    this.formatString(this.draft.isEnabled() ? R.string.common_yes : R.string.common_no)),
                    new RecordingDialogAction(this, 1)).setSelected(this.draft.isEnabled());
        }

        if (this.existing != null) {
            this.addRow(this.formatString(R.string.recording_remove_schedule), new RecordingDialogAction(this, 2));
        }

        this.addFooterButton(R.string.form_cancel, new RecordingDialogAction(this, 3));
        this.addFooterButton(R.string.form_save, new RecordingDialogAction(this, 4));
        View view = this.body;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }

        // Focus is posted to the body so it is requested after the views just added are in the
        // layout, not while they are still being built.
        view.post(new DispatchRunnable6(this, focusLabel, 14));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LinearLayout root = DeviceUtils.createVerticalLayout(context);
        root.setBackgroundColor(ThemeDrawables.currentPalette.background);
        Context rootContext = root.getContext();
        Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
        int left = DeviceUtils.dpToPx(rootContext, 18);
        rootContext = root.getContext();
        Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
        int top = DeviceUtils.dpToPx(rootContext, 18);
        rootContext = root.getContext();
        Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
        int right = DeviceUtils.dpToPx(rootContext, 18);
        rootContext = root.getContext();
        Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
        // The padding is 18dp on each side, with each side converted separately through dpToPx.
        root.setPadding(left, top, right, DeviceUtils.dpToPx(rootContext, 18));
        Context titleContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(titleContext, "getContext(...)");
        // The heading is presetTitle if set, otherwise the schedule or the one-off heading
        // depending on scheduleMode; the chosen string is formatted with the channel name.
        Integer preset = this.presetTitle;
        int titleRes;
        if (preset != null) {
            titleRes = preset.intValue();
        } else if (this.scheduleMode) {
            titleRes = R.string.recording_schedule_heading;
        } else {
            titleRes = R.string.recording_once_heading;
        }
        String title = this.formatString(titleRes, this.draft.getChannel().getName());
        root.addView(DeviceUtils.createTextViewDefaultSize(titleContext, title, 20.0F, 4));

        Context bodyContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(bodyContext, "getContext(...)");
        this.body = DeviceUtils.createVerticalLayout(bodyContext);
        ScrollView scroll = new ScrollView(this.getContext());
        LinearLayout content = this.body;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }

        scroll.addView(content);
        // Height 0 with weight 1 lets the scrollable body take all the space left over by the
        // title, the error text and the footer.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        Context errorContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(errorContext, "getContext(...)");
        TextView error = DeviceUtils.createStyledTextView(errorContext, "", 14.0F, ThemeDrawables.currentPalette.errorColor);
        // Live region 1 is the polite mode, so accessibility services announce changes to the
        // error text without interrupting.
        error.setAccessibilityLiveRegion(1);
        this.errorView = error;
        root.addView(error);
        Context footerContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(footerContext, "getContext(...)");
        LinearLayout buttons = DeviceUtils.createHorizontalLayout(footerContext);
        this.footer = buttons;
        root.addView(buttons);
        this.setContentView(root);
        MediaUtils.tagDialog(this);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.background));
        }

        Window gravityWindow = this.getWindow();
        if (gravityWindow != null) {
            // The window sits on the trailing edge.
            gravityWindow.setGravity(Gravity.END);
        }

        DialogCallback backCallback = new DialogCallback(5, this);
        BackHandlers.register(this, backCallback);

        this.setCanceledOnTouchOutside(false);
        // The first summary is drawn only after body, footer and errorView exist, because
        // switchMode touches all three.
        this.showSummary(R.string.recording_title);
        this.setOnShowListener(new DialogShowHandler(this, 2));
    }

    /**
     * Sets the page name that handleClose reads and clears the body, footer and error text. Each
     * page method therefore starts from empty containers and must add its own footer buttons.
     */
    public final void switchMode(String mode) {
        this.mode = mode;
        LinearLayout layout = this.body;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        layout.removeAllViews();
        LinearLayout ft = this.footer;
        if (ft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("footer");
            throw null;
        }
        ft.removeAllViews();
        TextView error = this.errorView;
        if (error == null) {
            Intrinsics.throwUninitializedPropertyAccessException("error");
            throw null;
        }
        error.setText("");
    }

    public final void showScheduleEditor() {
        this.switchMode("days");
        Integer everyDayLabel = R.string.recording_every_day;
        // IntRange is inclusive, so the presets are days 1 to 7, days 1 to 5, and days 6 and 7;
        // day numbers here start at 1.
        List everyDay = CollectionsKt.toList(new IntRange(1, 7));
        Pair everyDayPreset = new Pair(everyDayLabel, everyDay);
        Integer weekdaysLabel = R.string.recording_weekdays;
        List weekdays = CollectionsKt.toList(new IntRange(1, 5));
        Pair weekdaysPreset = new Pair(weekdaysLabel, weekdays);
        Integer weekendLabel = R.string.recording_weekend;
        List weekend = CollectionsKt.listOf(new Integer[]{6, 7});
        for (Pair entry : CollectionsKt.listOf(new Pair[]{everyDayPreset, weekdaysPreset, new Pair(weekendLabel, weekend)})) {
            int label = ((Number) entry.getFirst()).intValue();
            List days = (List) entry.getSecond();
            // Each preset row passes its day list to DispatchTask code 22 when clicked.
            this.addRow(this.formatString(label), new DispatchTask(22, this, days));
        }

        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ArrayList dayNames = RecordingRules.weekdayNames(context);
        int size = dayNames.size();
        int count = 0;
        int position = 0;
        while (position < size) {
            Object obj = dayNames.get(position);
            position++;
            // The checkbox at list index 0 shows day 1, index 1 shows day 2, and so on. The
            // checked state tests the 1-based day, while DayCheckListener receives the 0-based
            // index.
            int day = count + 1;
            // index overflow guard
            if (count < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String label = (String) obj;
            Context context2 = this.getContext();
            CheckBox checkBox = new CheckBox(context2);
            checkBox.setText(label);
            checkBox.setTextSize(16.0f);
            checkBox.setTextColor(ThemeDrawables.currentPalette.textColor);
            checkBox.setChecked(this.draft.getDays().contains(day));
            Context context3 = checkBox.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            checkBox.setMinHeight(DeviceUtils.dpToPx(context3, 48));

            checkBox.setOnCheckedChangeListener(new DayCheckListener(this, count));
            LinearLayout container = this.body;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("body");
                throw null;
            }
            Context context4 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            container.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context4, 48)));
            count = day;
        }

        this.addFooterButton(R.string.recording_done_to_schedule, new RecordingDialogAction(this, 5));
        View container = this.body;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("body");
            throw null;
        }
        // As on the summary page, focus is posted so it lands after the checkboxes have been
        // added.
        container.post(new RecordingPageFocus(this, 0));
    }

    /**
     * Looks up resId and formats it with formatArgs through Context.getString; the argument array
     * is copied before the call.
     */
    public final String formatString(int resId, Object... formatArgs) {
        String string = this.getContext().getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
