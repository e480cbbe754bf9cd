/*
 * Full-screen overlay that lets the user turn telemetry and crash reporting on or off before
 * continuing. Each switch reads its starting state from the "viewer" shared preferences and hands
 * changes to a SwitchKeyListener bound to its preference key. The constructor builds the view
 * tree, a title column and a column of switch rows plus a Continue chip, inside a centred
 * ScrollView. It then calls applyLayout, which picks one or two columns from the current screen
 * configuration and is run again through release. The overlay callbacks mostly return fixed
 * values.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;


public final class ConsentHelpPanel implements OverlayView {
    /**
     * Called when back is handled, before the overlay reports that it should be popped.
     */
    public final MainActionTask closer;

    public final MainActivity activity;
    public final FrameLayout container;
    /**
     * Set in the constructor; pause throws an uninitialised-property error if it is still null.
     */
    public ActionButton continueButton;
    public final LinearLayout mainColumn;
    public final LayerHost navigator;
    public final LinearLayout rootLayout;
    /**
     * Must be assigned before applyLayout runs, which throws if it is still null.
     */
    public ScrollView scrollView;
    public final LinearLayout sideColumn;
    public final AgentSettings host;
    public final SharedPreferences prefs;
    /**
     * Holds every switch built by addSwitchRow, in the order the rows were added.
     */
    public final ArrayList switches;

    public ConsentHelpPanel(MainActivity activity, AgentSettings host, LayerHost navigator, MainActionTask closer) {
        this.activity = activity;
        this.host = host;
        this.navigator = navigator;
        this.closer = closer;
        this.mainColumn = DeviceUtils.createVerticalLayout(activity);
        LinearLayout rootLayout = DeviceUtils.createVerticalLayout(activity);
        rootLayout.setGravity(Gravity.CENTER);
        this.rootLayout = rootLayout;
        LinearLayout sideColumn = DeviceUtils.createVerticalLayout(activity);
        sideColumn.setGravity(Gravity.CENTER);
        this.sideColumn = sideColumn;
        this.container = new FrameLayout(activity);
        this.prefs = activity.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        this.switches = new ArrayList();
        // The side column holds the title; the main column the switches of what the app may send,
        // as the senders read them, and Continue (TaskRunner7 kind 13).
        sideColumn.addView(DeviceUtils.createTextViewFromResourceDefaults(activity, R.string.settings_group_privacy, ViewHelper.currentUiLayout(activity).titleSize, 0, 4));
        // Telemetry starts off and crash reports start on until the user has stored a choice.
        addSwitchRow(R.string.setting_telemetry, R.string.help_consent_telemetry, "telemetry", false);
        addSwitchRow(R.string.setting_crash_reports, R.string.help_consent_crash_reports, "crash_reports", true);
        ActionButton continueButton = DeviceUtils.createChipFromResource(activity, R.string.account_continue, ThemeDrawables.currentPalette.accent, new TaskRunner7(13, this));
        // Tags such as "help:continue" and "help:telemetry" let the views be found by tag.
        continueButton.setTag("help:continue");
        this.continueButton = continueButton;
        this.mainColumn.addView(continueButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(sideColumn);
        rootLayout.addView(this.mainColumn);
        this.scrollView = new ScrollView(activity);
        this.scrollView.addView(rootLayout);
        this.container.setBackgroundColor(ThemeDrawables.currentPalette.background);
        this.container.addView(this.scrollView);
        // Runs only after scrollView is set, because applyLayout needs it.
        applyLayout();
    }

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String getId() {
        // Fixed id of this overlay; there is only one consent panel.
        return "help:consent";
    }

    /**
     * Adds one card to the main column: a switch bound to prefKey above a summary text, with a 12
     * dp gap below the card. The card goes before anything added later, so rows must be added
     * before the Continue chip.
     */
    public final void addSwitchRow(int labelRes, int summaryRes, String prefKey, boolean defaultValue) {
        MainActivity activity = this.activity;
        LinearLayout row = DeviceUtils.createVerticalLayout(activity);
        ColorPalette palette = ThemeDrawables.currentPalette;
        Context backgroundContext = row.getContext();
        Intrinsics.checkNotNullExpressionValue(backgroundContext, "getContext(...)");
        row.setBackground(ThemeDrawables.roundedBackground(backgroundContext, ThemeDrawables.currentPalette.surface, 12));
        Context paddingContext = row.getContext();
        Intrinsics.checkNotNullExpressionValue(paddingContext, "getContext(...)");
        row.setPadding(DeviceUtils.dpToPx(paddingContext, 16), StringBuilders.dpFromContext(row, "getContext(...)", 10), StringBuilders.dpFromContext(row, "getContext(...)", 16), StringBuilders.dpFromContext(row, "getContext(...)", 16));
        Switch toggle = new Switch(activity);
        toggle.setTag("help:".concat(prefKey));
        toggle.setText(toggle.getContext().getString(labelRes));
        toggle.setTextSize(ViewHelper.currentUiLayout(activity).textSize);
        toggle.setTextColor(ThemeDrawables.toggleColors());
        Context minHeightContext = toggle.getContext();
        Intrinsics.checkNotNullExpressionValue(minHeightContext, "getContext(...)");
        // Rows are never shorter than 48 dp, even if the current layout asks for a smaller minimum
        // height.
        toggle.setMinHeight(DeviceUtils.dpToPx(minHeightContext, Math.max(48, ViewHelper.currentUiLayout(activity).minRowHeight)));
        Context switchPaddingContext = toggle.getContext();
        Intrinsics.checkNotNullExpressionValue(switchPaddingContext, "getContext(...)");
        toggle.setSwitchPadding(DeviceUtils.dpToPx(switchPaddingContext, 16));
        toggle.setShowText(false);
        // The empty state set matches every state, so the thumb is accent when checked and muted
        // otherwise.
        toggle.setThumbTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{ThemeDrawables.currentPalette.accent, ThemeDrawables.currentPalette.mutedText}));
        toggle.setTrackTintList(ColorStateList.valueOf(ThemeDrawables.currentPalette.trackColor));
        Context stateContext = toggle.getContext();
        Intrinsics.checkNotNullExpressionValue(stateContext, "getContext(...)");
        toggle.setBackground(ThemeDrawables.createStateDrawable(stateContext, ThemeDrawables.currentPalette.surface));
        // The switch shows the stored value or, before any choice is stored, defaultValue.
        toggle.setChecked(this.prefs.getBoolean(prefKey, defaultValue));
        toggle.setOnCheckedChangeListener(new SwitchKeyListener(toggle, this, prefKey));
        this.switches.add(toggle);
        row.addView(toggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView summary = DeviceUtils.createTextViewFromResource(activity, summaryRes, ViewHelper.currentUiLayout(activity).smallTextSize, ThemeDrawables.currentPalette.mutedText);
        summary.setPadding(0, CoreUtils.getThemeAttr(summary, "getContext(...)", 4), 0, 0);
        row.addView(summary, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DeviceUtils.dpToPx(activity, 12);
        this.mainColumn.addView(row, layoutParams);
    }

    @Override
    public final BackResult getScreen() {
        // Back runs the closer first and then tells the host to pop this overlay.
        this.closer.call();
        return BackResult.POP;
    }

    /**
     * Lays out for the current configuration and can be called again after it changes. Example:
     * 960x540 dp landscape at density 2 with 1920 px width is wide. Its width is min(about 2200
     * px, 1804 px) = 1804 px, with a fixed 240 dp title column beside a main column that takes the
     * rest.
     */
    public final void applyLayout() {
        MainActivity mainActivity = this.activity;
        Configuration configuration = mainActivity.getResources().getConfiguration();
        // Side-by-side columns only on wide landscape screens.
        boolean wide = configuration.screenWidthDp >= 840 && configuration.screenWidthDp > configuration.screenHeightDp;
        Context context = mainActivity;
        // The scroll area never takes more than 94% of the display width in pixels.
        int width = Math.min(DeviceUtils.dpToPx(context, wide ? 1100 : 640), (int) (mainActivity.getResources().getDisplayMetrics().widthPixels * 0.94f));
        LinearLayout rootLayout = this.rootLayout;
        // 1 is vertical (title above switches) and 0 is horizontal (title beside them).
        rootLayout.setOrientation(!wide ? 1 : 0);
        LinearLayout sideColumn = this.sideColumn;
        sideColumn.setLayoutParams(new LinearLayout.LayoutParams(wide ? DeviceUtils.dpToPx(mainActivity, 240) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // In wide mode, width 0 with weight 1 lets the main column fill whatever the side column
        // leaves.
        this.mainColumn.setLayoutParams(wide ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = this.scrollView;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Vertical padding only; horizontal space comes from the centred scroll width.
        rootLayout.setPadding(0, DeviceUtils.dpToPx(context, 20), 0, DeviceUtils.dpToPx(context, 20));
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void setData(Object data) {
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final boolean isShowing() {
        return true;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final void pause() {
        // In D-pad mode, focus goes to Continue so the remote has a starting point.
        if (ViewHelper.currentUiLayout(this.activity).inputMode == InputMode.DPAD) {
            ActionButton actionButton = this.continueButton;
            if (actionButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("continueButton");
                throw null;
            }
            actionButton.requestFocus();
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final boolean isDismissable() {
        return false;
    }

    @Override
    public final boolean isSelected() {
        // The answer comes from CoreUtils.isReady for this panel.
        return CoreUtils.isReady(this);
    }

    @Override
    public final void release() {
        // Re-applies the layout, so after a configuration change the column arrangement matches
        // the new screen size.
        applyLayout();
    }
}
