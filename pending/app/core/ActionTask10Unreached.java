package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * ActionTask10's kinds 5, 6, 15, 26 and 27, which no code in the app creates (no ActionTask10
 * function reference with these kinds anywhere): they name classes the app does not have (MagEditor,
 * BitmapCallback, SourceMenu, SourceEntry, androidx.activity's obfuscated a), so they cannot compile
 * and nothing could run them. Kept here as written, out of the build.
 */
final class ActionTask10Unreached {
    Object target;

    final Object call(int i) {
        Object account;
        ActionButton actionButton = null;
        SettingsScreen settingsScreen = null;
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 5:
                MagEditor magEditor = (MagEditor) obj;
                magEditor.collectInput();
                Dialog dialog = new Dialog(magEditor.context);
                // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before
                // setContentView, or Android throws.
                dialog.requestWindowFeature(1);
                Configuration configuration = magEditor.configuration;
                Intrinsics.checkNotNullExpressionValue(configuration, "configuration");
                ScreenMetrics screenMetricsBuildUiLayout = ViewHelper.buildUiLayout(magEditor.context, configuration);
                LinearLayout linearLayoutCreateVerticalLayout = DeviceUtils.createVerticalLayout(magEditor.context);
                // 16dp of padding on all four sides.
                linearLayoutCreateVerticalLayout.setPadding(StringBuilders.viewDp(linearLayoutCreateVerticalLayout, "getContext(...)", 16), StringBuilders.viewDp(linearLayoutCreateVerticalLayout, "getContext(...)", 16), StringBuilders.viewDp(linearLayoutCreateVerticalLayout, "getContext(...)", 16), StringBuilders.viewDp(linearLayoutCreateVerticalLayout, "getContext(...)", 16));
                linearLayoutCreateVerticalLayout.addView(DeviceUtils.createText(magEditor.context, StringResourceIds.web_mag_preset_help, screenMetricsBuildUiLayout.textColor, 0, 4));
                List<Preset> list = MagProfiles.presets;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Preset preset : list) {
                    // Each button gets the tag "mag-preset-" plus the preset name, and its task
                    // receives the dialog as well as the preset.
                    ActionButton button = magEditor.createButton(preset.getModel(), StringBuilders.concatStrings("mag-preset-", preset.getModel()), new JobTask(29, magEditor, preset, dialog));
                    linearLayoutCreateVerticalLayout.addView(button);
                    arrayList.add(button);
                }
                // Buttons are linked in list order, the same order they were added to the layout.
                ProviderUtils.linkViewsVertically(arrayList, null);
                ScrollView scrollView = new ScrollView(magEditor.context);
                scrollView.addView(linearLayoutCreateVerticalLayout);
                dialog.setContentView(scrollView);
                MediaUtils.tagDialogWindow(dialog, "MagFirmwarePresets");
                dialog.show();
                // The window is styled and sized only after show(), and only when a window exists.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.background));
                    Context context = window.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    int maxWidth = DeviceUtils.dpToPx(context, 420);
                    int screenWidth = window.getContext().getResources().getDisplayMetrics().widthPixels;
                    // Width is 420dp capped at the screen width, and height is -1 (MATCH_PARENT).
                    // At density 2.0 that is 840px, so a 720px-wide screen gets 720.
                    window.setLayout(maxWidth > screenWidth ? screenWidth : maxWidth, -1);
                }
                // With no presets the list is empty and nothing takes focus.
                TextView textView = (TextView) CollectionsKt.firstOrNull(arrayList);
                if (textView != null) {
                    textView.requestFocus();
                }
                return unit;
            case 6:
                MagEditor magEditor2 = (MagEditor) obj;
                magEditor2.collectInput();
                LinkedHashMap mapChangedValues = magEditor2.changedValues();
                Object result;
                // Any throwable from validation becomes a failure result, so only the result type
                // decides the outcome.
                try {
                    result = MagProfiles.validate(magEditor2.currentValues, mapChangedValues);
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }
                // A result of type mj0 shows the invalid message and leaves the editor editable;
                // anything else goes on to submit.
                if (result instanceof kotlin.Result.Failure) {
                    String string = magEditor2.context.getString(StringResourceIds.web_mag_invalid);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    magEditor2.errorMessage = string;
                    magEditor2.buildContent();
                } else {
                    // Read-only is set and the content rebuilt before submit, with the error text
                    // cleared.
                    magEditor2.readOnly = true;
                    magEditor2.errorMessage = "";
                    magEditor2.buildContent();
                    magEditor2.listener.submit(mapChangedValues, new BitmapCallback(21, magEditor2));
                }
                return unit;
            case 15:
                SourceMenu sourceMenu = (SourceMenu) obj;
                String title = sourceMenu.text(R.string.settings_sources);
                Iterable list2 = SourceMenu.sourceEntries;
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    SourceEntry sourceEntry = (SourceEntry) it.next();
                    arrayList3.add(sourceMenu.createItem(sourceEntry.first, sourceEntry.second));
                }
                // This page has no subtitle.
                return new Page(title, null, arrayList3, 10);
            case 26:
                ((androidx.activity.a) obj).f();
                return unit;
            case 27:
                ((androidx.activity.a) obj).f();
                return unit;
        }
        return null;
    }
}
