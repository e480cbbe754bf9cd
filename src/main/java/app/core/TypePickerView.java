/*
 * Builds a full-screen picker for the kind of source to add. It holds a step indicator, a title
 * and intro text, buttons for M3U, Xtream and Stalker, optional phone and import buttons, and a
 * cancel chip, stacked in a vertical layout inside a scroll view. The constructor creates and adds
 * the views, then applyConfiguration sizes them, and onConfigurationChanged reruns it when the
 * screen changes. Kind buttons are tagged with their ServerType and the extra ones with fixed
 * strings. The constructor ends by focusing the kind button tagged with the selected type.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class TypePickerView extends FrameLayout {
    public final ProgressIndicator stepIndicator;
    public final ScrollView scrollView;
    public final TextView introView;
    /**
     * Holds exactly one cancel chip. It gets smaller sizing than the kind and extra buttons.
     */
    public final List cancelButtons;
    public final LinearLayout container;
    public final TextView titleView;
    /**
     * One button per ServerType, in list order M3U, XTREAM, STALKER, each tagged with its type.
     */
    public final ArrayList kindButtons;
    /**
     * Holds the phone button first and the import button second. Either is left out when its
     * callback is null, so the list may be empty.
     */
    public final ArrayList importButtons;


    /**
     * selected sets both the step count and the initial focus. It must be M3U, XTREAM or STALKER,
     * or the constructor throws at the end.
     */
    public TypePickerView(Context context, ServerType selected, BytesFunction onKind, ActionTask2 onCancel, Function0 onImport, Function0 onPhase) {
        super(context);
        LinearLayout layout = DeviceUtils.createVerticalLayout(context);
        layout.setGravity(Gravity.CENTER);
        this.container = layout;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.addView(layout);
        this.scrollView = scrollView;
        ProgressIndicator progressIndicator = new ProgressIndicator(context);
        // The indicator starts at index 0. Its total is the number of steps SourceFormValidator
        // builds for the selected type.
        progressIndicator.setTotal(SourceFormValidator.buildSteps(selected, false).size());
        progressIndicator.setIndex(0);
        this.stepIndicator = progressIndicator;
        TextView title = DeviceUtils.createTextViewFromResourceDefaults(context, R.string.wizard_kind_title, 0.0f, 0, 6);
        title.setGravity(Gravity.CENTER);
        this.titleView = title;
        TextView intro = DeviceUtils.createTextViewFromResourceDefaults(context, R.string.wizard_kind_intro, 0.0f, ThemeDrawables.currentPalette.secondaryText, 2);
        intro.setGravity(Gravity.CENTER);
        this.introView = intro;
        // Each Triple holds the type, its title resource and its detail resource.
        Iterable kinds = CollectionsKt.listOf(new Triple(ServerType.M3U, Integer.valueOf(R.string.wizard_kind_m3u), Integer.valueOf(R.string.wizard_kind_m3u_detail)), new Triple(ServerType.XTREAM, Integer.valueOf(R.string.wizard_kind_xtream), Integer.valueOf(R.string.wizard_kind_xtream_detail)), new Triple(ServerType.STALKER, Integer.valueOf(R.string.wizard_kind_stalker), Integer.valueOf(R.string.wizard_kind_stalker_detail)));
        ArrayList kindList = new ArrayList(CollectionsKt.collectionSizeOrDefault(kinds, 10));
        Iterator it = kinds.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Triple triple = (Triple) it.next();
            ServerType serverType = (ServerType) triple.getFirst();
            int titleRes = ((Number) triple.getSecond()).intValue();
            // Each button's action is built from onKind together with that button's own type.
            kindList.add(createKindButton(titleRes, ((Number) triple.getThird()).intValue(), serverType, new DispatchTask11(9, onKind, serverType)));
        }
        this.kindButtons = kindList;
        // The import button is built before the phone button but added after it.
        ActionButton importButton = onImport != null ? createKindButton(R.string.playlist_import, R.string.wizard_kind_import_detail, "source:import", onImport) : null;
        ArrayList extraList = new ArrayList();
        if (onPhase != null) {
            extraList.add(createKindButton(R.string.wizard_kind_phone, R.string.wizard_kind_phone_detail, "source:phone", onPhase));
        }
        if (importButton != null) {
            extraList.add(importButton);
        }
        this.importButtons = extraList;
        // The cancel chip is tagged "source:cancel", apart from the type tags and the source:
        // strings of the extra buttons.
        View cancelButton = DeviceUtils.createDefaultChipFromResource(R.string.form_cancel, context, onCancel);
        cancelButton.setTag("source:cancel");
        this.cancelButtons = CollectionsKt.listOf(cancelButton);
        setTag("source:typePicker");
        setBackgroundColor(ThemeDrawables.currentPalette.background);
        addView(scrollView);
        // Allows 16 dp of width per step at a fixed height of 10 dp. Five steps, for example, give
        // 80 dp.
        int indicatorWidth = DeviceUtils.dpToPx(context, progressIndicator.total * 16);
        int indicatorHeight = DeviceUtils.dpToPx(context, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DeviceUtils.dpToPx(context, 16);
        layout.addView(progressIndicator, layoutParams);
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(intro, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Buttons are added in a fixed order: the three kinds, then phone, import and cancel.
        ArrayList allButtons = (ArrayList) CollectionsKt.plus(CollectionsKt.plus(this.kindButtons, this.importButtons), this.cancelButtons);
        Iterator it3 = allButtons.iterator();
        while (it3.hasNext()) {
            layout.addView((TextView) it3.next());
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Runs after every view is added, so the layout params it sets replace those given by
        // addView.
        applyConfiguration(configuration);
        // Receives the buttons in the same order they were added to the layout.
        ProviderUtils.linkViewsVertically(CollectionsKt.plus(CollectionsKt.plus(this.kindButtons, this.importButtons), this.cancelButtons), null);
        Iterator it4 = this.kindButtons.iterator();
        while (it4.hasNext()) {
            Object next = it4.next();
            // Tags are compared by reference with selected. The string tags of the extra buttons
            // can never match.
            if (((TextView) next).getTag() == selected) {
                ((TextView) next).requestFocus();
                return;
            }
        }
        // Reached only when selected is none of the three kinds. The view is fully built by then
        // but the constructor fails.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Resizes everything from the given configuration and the ScreenMetrics built from it. Tighter
     * spacing is used when the screen is under 600 dp tall.
     */
    public final void applyConfiguration(Configuration configuration) {
        Context context = getContext();
        ScreenMetrics metrics = ViewHelper.buildUiLayout(context, configuration);
        float textSize = metrics.bodyTextSize;
        boolean compact = configuration.screenHeightDp < 600;
        Context context2 = getContext();
        int topMargin = DeviceUtils.dpToPx(context2, compact ? 8 : 12);
        Context context3 = getContext();
        int i = configuration.screenWidthDp - (metrics.sideMargin * 2);
        // The content is centered, with a width of the screen width minus both side margins,
        // capped at 640 dp. For example, 960 dp with 48 dp margins gives 640 dp, and 500 dp with
        // 24 dp margins gives 452 dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(context3, Math.min(640, i)), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.scrollView.setLayoutParams(layoutParams);
        // When metrics has room, the indicator is shown and content is top-aligned. Otherwise the
        // indicator is removed from layout and content is centered.
        this.stepIndicator.setVisibility(metrics.hasRoom() ? View.VISIBLE : View.GONE);
        this.container.setGravity(metrics.hasRoom() ? Gravity.TOP : Gravity.CENTER);
        LinearLayout linearLayout = this.container;
        Context context4 = getContext();
        int paddingLeft = DeviceUtils.dpToPx(context4, 12);
        Context context5 = getContext();
        int paddingTop = DeviceUtils.dpToPx(context5, compact ? 16 : 28);
        Context context6 = getContext();
        int paddingRight = DeviceUtils.dpToPx(context6, 12);
        Context context7 = getContext();
        linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, DeviceUtils.dpToPx(context7, compact ? 16 : 28));
        // The title scales from titleTextSize. A size of 20 gives 24 when compact and 28
        // otherwise.
        this.titleView.setTextSize(metrics.titleTextSize * (compact ? 1.2f : 1.4f));
        TextView introView = this.introView;
        introView.setTextSize(textSize);
        Context context8 = getContext();
        int introTop = DeviceUtils.dpToPx(context8, compact ? 8 : 12);
        Context context9 = getContext();
        introView.setPadding(0, introTop, 0, DeviceUtils.dpToPx(context9, compact ? 12 : 20));
        // Kind and extra buttons get a minimum height of 76 or 96 dp, vertical padding of 12 or 18
        // dp, and 24 dp of padding on each side.
        for (Object item : CollectionsKt.plus(this.kindButtons, this.importButtons)) {
            TextView textView = (TextView) item;
            textView.setTextSize(textSize);
            Context context10 = getContext();
            textView.setMinHeight(DeviceUtils.dpToPx(context10, compact ? 76 : 96));
            Context context11 = getContext();
            int verticalPadding = DeviceUtils.dpToPx(context11, compact ? 12 : 18);
            Context context12 = getContext();
            int horizontalPadding = DeviceUtils.dpToPx(context12, 24);
            Context context13 = getContext();
            textView.setPadding(horizontalPadding, verticalPadding, DeviceUtils.dpToPx(context13, 24), verticalPadding);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each button gets fresh params, so the top margin of 8 or 12 dp is not shared between
            // views.
            layoutParams2.topMargin = topMargin;
            textView.setLayoutParams(layoutParams2);
        }
        Iterator it = this.cancelButtons.iterator();
        while (it.hasNext()) {
            TextView textView2 = (TextView) it.next();
            textView2.setTextSize(textSize);
            Context context14 = getContext();
            // Cancel buttons only get a 48 dp minimum height and the margin. Their padding is left
            // as the chip sets it.
            textView2.setMinHeight(DeviceUtils.dpToPx(context14, 48));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = topMargin;
            textView2.setLayoutParams(layoutParams3);
        }
    }

    /**
     * Creates a chip for title resource i that runs action and carries obj as its tag. The label
     * shows the title over the detail text from i2.
     */
    public final ActionButton createKindButton(int i, int i2, Object obj, Function0 action) {
        Context context = getContext();
        ActionButton button = DeviceUtils.createDefaultChipFromResource(i, context, action);
        String string = button.getContext().getString(i);
        button.setTag(obj);
        button.setGravity(Gravity.CENTER_VERTICAL);
        SpannableString spannableString = new SpannableString(StringBuilders.concat(string, "\n", button.getContext().getString(i2)));
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Both spans cover only the title, so a
        // five-character title enlarges and bolds characters 0 to 5 and leaves the detail line
        // plain.
        spannableString.setSpan(new RelativeSizeSpan(1.35f), 0, string.length(), 33);
        // Style 1 is Typeface.BOLD.
        spannableString.setSpan(new StyleSpan(1), 0, string.length(), 33);
        button.setText(spannableString);
        return button;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the sizing so the layout follows rotation and screen-size changes without
        // being rebuilt.
        applyConfiguration(newConfig);
    }
}
