/*
 * Each instance is a callback bound to one RecordingDialog. Most branches either replace the
 * dialog's draft RecordingRule with a modified copy and return to the summary, or open a picker
 * dialog whose listener writes the choice back. The page branches switch the dialog's mode, add
 * rows and a footer button, and wire those controls to new RecordingDialogAction instances:
 * variants 6 and 7 from the duration page, 8 and 9 from the zone page. Branches that touch
 * errorView or body throw UninitializedPropertyAccessException if the dialog has not created those
 * views yet.
 */
package app.core;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import app.core.Wrapper;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Runs one of fifteen actions on a RecordingDialog, chosen by variant. Every action returns Unit.INSTANCE.
 * Variant 13 builds the duration page and the default branch builds the zone page.
 */
public final class RecordingDialogAction implements ResultTask {
    // Selects which dialog action this instance performs.
    public final int variant;
    public final RecordingDialog dialog;

    @Override
    public final Object call() {
        String zoneLabel;
        int i = this.variant;
        RecordingDialog recordingDialog = this.dialog;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Variant 0 opens the weekly schedule editor without changing the draft.
                recordingDialog.showScheduleEditor();
                return unit;
            case 1:
                RecordingRule currentRule = recordingDialog.draft;
                // Flips only the enabled flag of the draft, keeping every other field, then goes
                // back to the summary with the enabled row's string id.
                recordingDialog.draft = RecordingRule.copy$default(currentRule, null, null, null, null, null, null, 0, !currentRule.isEnabled(), 1791);
                recordingDialog.showSummary(R.string.recording_enabled);
                return unit;
            case 2:
                // The confirmation names the draft's title and its described recording time.
                // Cancel has no listener and only closes; DiscardClickListener runs only on the
                // positive button.
                AlertDialog alertDialogCreate = new AlertDialog.Builder(recordingDialog.getContext()).setTitle(R.string.recording_remove_confirm).setMessage(recordingDialog.formatString(R.string.recording_remove_message, recordingDialog.draft.getTitle(), RecordingRules.describeRecordingTime(recordingDialog.getContext(), recordingDialog.draft))).setNegativeButton(R.string.form_cancel, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.recording_remove, new DiscardClickListener(recordingDialog, 1)).create();
                // The show listener is attached before show(), so it runs as soon as the dialog
                // appears.
                alertDialogCreate.setOnShowListener(new DialogFocusListener(alertDialogCreate, 1));
                alertDialogCreate.show();
                return unit;
            case 3:
                recordingDialog.handleClose();
                return unit;
            case 4:
                // Saving goes ahead unless the dialog is in schedule mode with no days picked.
                // Example: scheduleMode true with empty days goes to the error branch, while
                // scheduleMode false saves even with no days.
                if (!recordingDialog.draft.getDays().isEmpty() || !recordingDialog.scheduleMode) {
                    // saving is set and the status text changes before onSave is called;
                    // RecordingSaveCallback receives the outcome.
                    recordingDialog.saving = true;
                    TextView textView = recordingDialog.errorView;
                    if (textView == null) {
                        // errorView is filled in when the dialog builds its views; calling this
                        // branch earlier throws here.
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    textView.setText(recordingDialog.formatString(R.string.recording_saving));
                    recordingDialog.onSave.invoke(recordingDialog.draft, new RecordingSaveCallback(recordingDialog, 1));
                } else {
                    TextView textView2 = recordingDialog.errorView;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    textView2.setText(recordingDialog.formatString(R.string.recording_pick_day));
                    // The pick-day message is set again after showScheduleEditor, so it stays in
                    // place even if opening the editor changes errorView's text.
                    recordingDialog.showScheduleEditor();
                    TextView textView3 = recordingDialog.errorView;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    textView3.setText(recordingDialog.formatString(R.string.recording_pick_day));
                }
                return unit;
            case 5:
                // Variant 5 returns to the summary, passing the days row's string id.
                recordingDialog.showSummary(R.string.recording_days);
                return unit;
            case 6:
                Context context = recordingDialog.getContext();
                NumberPicker numberPicker = new NumberPicker(context);
                // The allowed range is 1 to 480 minutes; NumberPicker clamps a draft value outside
                // that range into it.
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(480);
                numberPicker.setValue(recordingDialog.draft.getMinutes());
                numberPicker.setContentDescription(recordingDialog.formatString(R.string.recording_duration_desc));
                // Only Done writes the value back, through DialogClickAdapter, which holds the
                // picker; Cancel leaves the draft unchanged.
                new AlertDialog.Builder(recordingDialog.getContext()).setTitle(R.string.recording_minutes_title).setView(numberPicker).setNegativeButton(R.string.form_cancel, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.common_done, new DialogClickAdapter(1, recordingDialog, numberPicker)).show();
                return unit;
            case 7:
                // Variant 7 is the duration page's footer action and returns to the summary.
                recordingDialog.showSummary(R.string.recording_duration);
                return unit;
            case 8:
                RecordingRule recordingRule = recordingDialog.draft;
                // Variant 8 stores the device's current zone id, such as "Europe/Sofia", in the
                // draft and keeps every other field.
                String id = ZoneId.systemDefault().getId();
                Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                recordingDialog.draft = RecordingRule.copy$default(recordingRule, null, null, null, null, id, null, 0, false, 2015);
                recordingDialog.showSummary(R.string.recording_zone);
                return unit;
            case 9:
                // Variant 9 is the zone page's footer action; it returns to the summary and leaves
                // the zone as it was.
                recordingDialog.showSummary(R.string.recording_zone);
                return unit;
            case 10:
                Context context2 = recordingDialog.getContext();
                EditText editText = new EditText(context2);
                editText.setSingleLine();
                editText.setText(recordingDialog.draft.getTitle());
                editText.setContentDescription(recordingDialog.formatString(R.string.recording_title));
                // Done is created with no click listener. DialogShowListener2 gets the alert, the
                // text field and the recording dialog once the alert is shown.
                AlertDialog alertDialogCreate2 = new AlertDialog.Builder(recordingDialog.getContext()).setTitle(R.string.recording_title).setView(editText).setNegativeButton(R.string.form_cancel, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.common_done, (DialogInterface.OnClickListener) null).create();
                alertDialogCreate2.setOnShowListener(new DialogShowListener2(alertDialogCreate2, editText, recordingDialog, 1));
                alertDialogCreate2.show();
                return unit;
            case 11:
                // The draft time must be ISO text such as "21:05", which gives hour 21 and minute
                // 5; malformed text throws DateTimeParseException. The picker runs in 24-hour
                // mode.
                LocalTime localTime = LocalTime.parse(recordingDialog.draft.getTime());
                new TimePickerDialog(recordingDialog.getContext(), R.style.Theme_Orbit_RecordingTime, new TimeSetHandler(recordingDialog), localTime.getHour(), localTime.getMinute(), true).show();
                return unit;
            case 12:
                LocalDate localDate = LocalDate.parse(recordingDialog.draft.getFirstDate());
                // DatePickerDialog counts months from 0, so 1 is subtracted: March, month 3 in
                // LocalDate, is passed as 2. getFirstDate must be ISO date text or parse throws.
                new DatePickerDialog(recordingDialog.getContext(), new RecordingDateListener(recordingDialog), localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth()).show();
                return unit;
            case 13:
                recordingDialog.switchMode("duration");
                // Preset durations in minutes. Each becomes a row labelled with the plural form
                // for that count, and its ActionTask6 carries the same number.
                Iterator it = CollectionsKt.listOf(new Integer[]{15, 30, 60, 90, 120, 180, 240}).iterator();
                while (it.hasNext()) {
                    int iIntValue = ((Number) it.next()).intValue();
                    String quantityString = recordingDialog.getContext().getResources().getQuantityString(R.plurals.recording_minutes_long, iIntValue, Integer.valueOf(iIntValue));
                    Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                    recordingDialog.addRow(quantityString, new ActionTask6(recordingDialog, iIntValue, 0));
                }
                // The last row opens the free minute picker (variant 6); the footer goes back to
                // the schedule summary (variant 7).
                recordingDialog.addRow(recordingDialog.formatString(R.string.recording_other_duration), new RecordingDialogAction(recordingDialog, 6));
                recordingDialog.addFooterButton(R.string.recording_to_schedule, new RecordingDialogAction(recordingDialog, 7));
                View view = recordingDialog.body;
                if (view != null) {
                    // Focus is posted to the body's queue, so it runs after the current call
                    // returns and the rows added above are in place.
                    view.post(new RecordingPageFocus(recordingDialog, 1));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("body");
                throw null;
            default:
                recordingDialog.switchMode("zones");
                Context contextOnDss = recordingDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(contextOnDss, "getContext(...)");
                String id2 = ZoneId.systemDefault().getId();
                Intrinsics.checkNotNullExpressionValue(id2, "getId(...)");
                // Device zone label: a fixed string for Europe/Sofia; otherwise the part after the
                // last slash, with underscores as spaces, then " · ", then the part before the
                // first slash. Example: "America/Argentina/Buenos_Aires" becomes "Buenos Aires ·
                // America", and an id without a slash such as "UTC" becomes "UTC · UTC".
                if (id2.equals("Europe/Sofia")) {
                    zoneLabel = contextOnDss.getString(R.string.recording_zone_sofia);
                } else {
                    zoneLabel = StringBuilders.concat(StringsKt.replace(StringsKt.substringAfterLast(id2, '/', id2), '_', ' ', false), " · ", StringsKt.substringBefore(id2, '/', id2));
                }
                Intrinsics.checkNotNull(zoneLabel);
                recordingDialog.addRow(recordingDialog.formatString(R.string.recording_device_zone, zoneLabel), new RecordingDialogAction(recordingDialog, 8));
                Context context3 = recordingDialog.getContext();
                EditText editText2 = new EditText(context3);
                editText2.setHint(recordingDialog.formatString(R.string.recording_zone_search));
                editText2.setContentDescription(editText2.getHint());
                editText2.setSingleLine();
                Context context4 = editText2.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                // Padding is 14dp left and right and 10dp top and bottom, each converted to pixels
                // for this device.
                int iDpToPx = DeviceUtils.dpToPx(context4, 14);
                Context context5 = editText2.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                int iDpToPx2 = DeviceUtils.dpToPx(context5, 10);
                Context context6 = editText2.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                int iDpToPx3 = DeviceUtils.dpToPx(context6, 14);
                Context context7 = editText2.getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                editText2.setPadding(iDpToPx, iDpToPx2, iDpToPx3, DeviceUtils.dpToPx(context7, 10));
                ViewGroup viewGroup = recordingDialog.body;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("body");
                    throw null;
                }
                Context context8 = recordingDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
                // The EditText goes into a ClearableSearchField, and that frame, not the bare
                // field, is what is added to body.
                ClearableSearchField searchFieldFrame = new ClearableSearchField(context8, editText2);
                // The field gets 8dp margins above
                // and below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Context context9 = recordingDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                layoutParams.topMargin = DeviceUtils.dpToPx(context9, 8);
                Context context10 = recordingDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
                layoutParams.bottomMargin = DeviceUtils.dpToPx(context10, 8);
                viewGroup.addView(searchFieldFrame, layoutParams);
                Context context11 = recordingDialog.getContext();
                ListView listView = new ListView(context11);
                ViewGroup viewGroup2 = recordingDialog.body;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("body");
                    throw null;
                }
                Context context12 = recordingDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
                // The zone list gets a fixed height of 320dp and the full width of the body.
                viewGroup2.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context12, 320)));
                Iterable availableZoneIds = ZoneId.getAvailableZoneIds();
                Intrinsics.checkNotNullExpressionValue(availableZoneIds, "getAvailableZoneIds(...)");
                ArrayList arrayList = new ArrayList();
                for (Object obj : availableZoneIds) {
                    String zoneId = (String) obj;
                    Intrinsics.checkNotNull(zoneId);
                    // Only ids that contain a slash are kept, so entries such as "UTC" do not
                    // appear in the list.
                    if (StringsKt.contains(zoneId, '/', false)) {
                        arrayList.add(obj);
                    }
                }
                // The filtered ids are ordered with FieldComparator variant 12, which is bound to
                // this dialog.
                List sortedZones = CollectionsKt.sortedWith(arrayList, new FieldComparator(12, recordingDialog));
                // zonesRef is a shared mutable holder that starts with the full sorted list. The
                // text watcher, the click listener and populateZoneList all receive the same
                // holder, so each one reads whatever list it holds at the time.
                Wrapper zonesRef = new Wrapper();
                zonesRef.value = sortedZones;
                editText2.addTextChangedListener(new ZoneSearchWatcher(zonesRef, sortedZones, listView, recordingDialog, editText2));
                listView.setOnItemClickListener(new ZoneSelectListener(recordingDialog, zonesRef));
                // Fills the ListView once now, before any text has been typed in the search field.
                RecordingDialog.populateZoneList(zonesRef, sortedZones, listView, recordingDialog, editText2);
                // Footer returns without changing the zone (variant 9); the device-zone row above
                // uses variant 8.
                recordingDialog.addFooterButton(R.string.recording_to_schedule, new RecordingDialogAction(recordingDialog, 9));
                View view2 = recordingDialog.body;
                if (view2 != null) {
                    // Same posted focus step as the duration page, with page code 2.
                    view2.post(new RecordingPageFocus(recordingDialog, 2));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("body");
                throw null;
        }
    }

    public RecordingDialogAction(RecordingDialog recordingDialog, int i) {
        this.variant = i;
        this.dialog = recordingDialog;
    }
}
