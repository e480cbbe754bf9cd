package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The MAG firmware profile editor of a Stalker source (the "MAG" entry of a source's sheet, the
 * firmware chip of the source form): one page per section (identity, firmware, hardware,
 * session) with a field per MagProfiles field, the model presets, a preview of the version line
 * the box reports, save and cancel. Save checks the changed values (MagProfiles.validate) and hands
 * them to listener as (values, done); done hears null when they were saved, which closes the
 * editor, or the error text, which is shown with the fields editable again.
 */
public final class MagEditor {
    public final Context context;
    public final Config profile;
    public final Function2 listener;
    public final Dialog dialog;
    public final LinearLayout rootLayout;
    public Configuration configuration;
    /** What each field holds now, by key; filled from the profile, the fields and presets. */
    public final LinkedHashMap currentValues = new LinkedHashMap();
    /** What each field held when the editor opened; changedValues compares against it. */
    public final LinkedHashMap initialValues = new LinkedHashMap();
    /** The inputs of the section shown, by field key. */
    public final LinkedHashMap inputs = new LinkedHashMap();
    /** The values of the preset picked last. */
    public Map active;
    /** The section shown. */
    public String mode;
    public String errorMessage = "";
    /** Set while a save is on its way: the fields and buttons do not take input. */
    public boolean readOnly;

    public MagEditor(Context context, Config profile, Function2 listener) {
        this.context = context;
        this.profile = profile;
        this.listener = listener;
        this.configuration = context.getResources().getConfiguration();
        this.dialog = new Dialog(context);
        // Feature 1 is Window.FEATURE_NO_TITLE.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rootLayout = DeviceUtils.createVerticalLayout(context);
        int pad = DeviceUtils.dpToPx(context, 16);
        this.rootLayout.setPadding(pad, pad, pad, pad);
        // A sensitive field starts empty: empty means worked out from the box's identity.
        for (FieldSpec field : MagProfiles.FIELDS) {
            String value = MagProfiles.sensitiveFields.contains(field.key) ? "" : MagProfiles.getFieldValue(profile, field.key);
            this.initialValues.put(field.key, value);
            this.currentValues.put(field.key, value);
        }
        this.mode = (String) MagProfileUtils.identityFieldSpecs.keySet().iterator().next();
    }

    public final void show() {
        buildContent();
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rootLayout);
        dialog.setContentView(scrollView);
        MediaUtils.tagDialogWindow(dialog, "MagEditor");
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.background));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        View first = rootLayout.findViewWithTag("mag-section-" + mode);
        if (first != null) {
            first.requestFocus();
        }
    }

    /** Reads the inputs of the section shown into currentValues. */
    public final void collectInput() {
        for (Object item : inputs.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            currentValues.put(entry.getKey(), ((EditText) entry.getValue()).getText().toString());
        }
    }

    /** The fields whose value differs from the one the editor opened with, in field order. */
    public final LinkedHashMap changedValues() {
        LinkedHashMap changed = new LinkedHashMap();
        for (Object item : currentValues.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (!String.valueOf(entry.getValue()).equals(initialValues.get(entry.getKey()))) {
                changed.put(entry.getKey(), entry.getValue());
            }
        }
        return changed;
    }

    /** Puts a preset's values into the fields. */
    public final void apply(Map values) {
        currentValues.putAll(values);
    }

    public final void refresh() {
        buildContent();
    }

    public final ActionButton createButton(String label, String tag, ResultTask onClick) {
        ActionButton button = DeviceUtils.createChip(context, label, 0, onClick);
        button.setTag(tag);
        button.setEnabled(!readOnly);
        return button;
    }

    public final ActionButton createButtonFromRes(int labelRes, String tag, ResultTask onClick) {
        return createButton(context.getString(labelRes), tag, onClick);
    }

    /** Lays the editor out again for the section shown, the current values and the error text. */
    public final void buildContent() {
        rootLayout.removeAllViews();
        inputs.clear();
        ColorPalette palette = ThemeDrawables.currentPalette;
        ScreenMetrics metrics = ViewHelper.buildUiLayout(context, configuration);
        rootLayout.addView(DeviceUtils.createTextViewFromResourceDefaults(context, StringResourceIds.web_mag_title, metrics.headingSize, 0, 4));
        rootLayout.addView(DeviceUtils.createTextViewFromResourceDefaults(context, StringResourceIds.web_mag_intro, metrics.bodySize, 0, 4));
        LinearLayout sections = DeviceUtils.createButtonRow(context);
        for (Object item : MagProfileUtils.identityFieldSpecs.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            final String section = (String) entry.getKey();
            ActionButton chip = createButtonFromRes((Integer) entry.getValue(), "mag-section-" + section, () -> {
                // Input is collected while the old section is still shown.
                collectInput();
                mode = section;
                buildContent();
                View tab = rootLayout.findViewWithTag("mag-section-" + section);
                if (tab != null) {
                    tab.requestFocus();
                }
                return Unit.INSTANCE;
            });
            chip.setSelected(section.equals(mode));
            sections.addView(chip);
        }
        rootLayout.addView(sections);
        Map labels = (Map) MagProfileUtils.fieldSpecs;
        for (FieldSpec field : MagProfiles.FIELDS) {
            if (!field.section.equals(mode)) {
                continue;
            }
            Integer label = (Integer) labels.get(field.key);
            TextView labelView = DeviceUtils.createStyledTextView(context, label != null ? context.getString(label) : field.key, 12.0f, palette.secondaryText);
            labelView.setPadding(0, DeviceUtils.dpToPx(context, 8), 0, DeviceUtils.dpToPx(context, 4));
            rootLayout.addView(labelView);
            EditText input = new EditText(context);
            input.setTag("mag-field-" + field.key);
            input.setSingleLine(true);
            input.setInputType(field.numeric ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
            input.setHint(MagProfileUtils.fieldHintText(context, field));
            input.setText((String) currentValues.get(field.key));
            input.setEnabled(!readOnly);
            DeviceUtils.styleEditText(input);
            rootLayout.addView(input);
            inputs.put(field.key, input);
        }
        if (!errorMessage.isEmpty()) {
            TextView error = DeviceUtils.createStyledTextView(context, errorMessage, metrics.bodySize, palette.errorColor);
            error.setTag("mag-error");
            rootLayout.addView(error);
        }
        ArrayList buttons = new ArrayList();
        buttons.add(createButtonFromRes(StringResourceIds.web_mag_preset, "mag-presets", () -> {
            showPresets();
            return Unit.INSTANCE;
        }));
        buttons.add(createButtonFromRes(StringResourceIds.web_mag_preview_button, "mag-preview", new VersionPreviewTask(this, 0)));
        buttons.add(createButtonFromRes(R.string.form_save, "mag-save", () -> {
            save();
            return Unit.INSTANCE;
        }));
        buttons.add(createButtonFromRes(R.string.form_cancel, "mag-cancel", new VersionPreviewTask(this, 1)));
        LinearLayout actions = DeviceUtils.createButtonRow(context);
        for (Object button : buttons) {
            actions.addView((View) button);
        }
        rootLayout.addView(actions);
        ProviderUtils.linkViewsHorizontally(buttons);
    }

    /** The model presets in a dialog of their own; picking one fills its values in. */
    public final void showPresets() {
        collectInput();
        final Dialog presetDialog = new Dialog(context);
        presetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenMetrics metrics = ViewHelper.buildUiLayout(context, configuration);
        LinearLayout layout = DeviceUtils.createVerticalLayout(context);
        int pad = DeviceUtils.dpToPx(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(DeviceUtils.createTextViewFromResourceDefaults(context, StringResourceIds.web_mag_preset_help, metrics.bodySize, 0, 4));
        ArrayList buttons = new ArrayList();
        for (final Preset preset : MagProfiles.presets) {
            ActionButton button = createButton(preset.getModel(), "mag-preset-" + preset.getModel(), () -> {
                apply(preset.getValues());
                active = preset.getValues();
                presetDialog.dismiss();
                refresh();
                return Unit.INSTANCE;
            });
            layout.addView(button);
            buttons.add(button);
        }
        ProviderUtils.linkViewsVertically(buttons, null);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        presetDialog.setContentView(scrollView);
        MediaUtils.tagDialogWindow(presetDialog, "MagFirmwarePresets");
        presetDialog.show();
        Window window = presetDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.background));
            int width = Math.min(DeviceUtils.dpToPx(context, 420), context.getResources().getDisplayMetrics().widthPixels);
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (!buttons.isEmpty()) {
            ((View) buttons.get(0)).requestFocus();
        }
    }

    /** Checks the changed values and hands them to listener; the editor waits read-only for its answer. */
    public final void save() {
        collectInput();
        LinkedHashMap changed = changedValues();
        try {
            MagProfiles.validate(currentValues, changed);
        } catch (IllegalArgumentException invalid) {
            errorMessage = context.getString(StringResourceIds.web_mag_invalid);
            buildContent();
            return;
        }
        readOnly = true;
        errorMessage = "";
        buildContent();
        Converter done = message -> {
            // A message arriving after the editor closed is dropped.
            if (message == null) {
                dialog.dismiss();
            } else if (dialog.isShowing()) {
                readOnly = false;
                errorMessage = (String) message;
                buildContent();
            }
            return Unit.INSTANCE;
        };
        listener.invoke(changed, done);
    }
}
