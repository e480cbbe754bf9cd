/*
 * Welcome screen: a full-size FrameLayout holding a scrollable, centred column with a logo, title,
 * headline, body, add and settings buttons, formats line, hidden status line and five cards. The
 * constructor only creates and orders these views. applyLayout sizes, colours and orients them
 * from a Configuration and ScreenMetrics, and rewires D-pad focus between buttons and cards. It
 * runs once at construction and again on every configuration change. showLoading and
 * showChannelLoad reuse the same views for a loading or error state, hiding the cards and turning
 * the add button into a retry button. Colours are read from ThemeDrawables.currentPalette each
 * time layout runs.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class WelcomeView extends FrameLayout {
    public final ActionButton addButton;
    /**
     * The centred vertical column inside the scroll view that holds every other child; applyLayout
     * sets its padding.
     */
    public final LinearLayout actionRow;
    public final LinearLayout buttonRow;
    /**
     * Holds the cards; applyLayout switches it between a vertical stack and a horizontal row.
     */
    public final LinearLayout cardRow;
    /**
     * The five cards in creation order. applyLayout takes the first one as a focus target, so the
     * list must not be empty.
     */
    public final List cards;
    public final TextView formatsText;
    public final TextView headlineText;
    public final TextView titleText;
    public final ActionButton settingsButton;
    public final TextView bodyText;
    public final LogoView logo;
    public final TextView statusText;
    /**
     * Holds the onAddSubscription callback given to the constructor.
     */
    public final TaskRunnable7 resources;

    public WelcomeView(final MainActivity activity, TaskRunnable7 onAddSubscription, TaskRunnable7 onOpenSettings, TaskRunnable7 onOpenAgentHelp, TaskRunnable7 onOpenWebHelp, TaskRunnable7 onChooseStorage, TaskRunnable7 onOpenMediaServers, ActionTask10 onClose) {
        super(activity);
        this.resources = onAddSubscription;
        LinearLayout verticalLayout = DeviceUtils.createVerticalLayout(activity);
        verticalLayout.setGravity(Gravity.CENTER);
        this.actionRow = verticalLayout;
        ScrollView scrollView = new ScrollView(activity);
        // Fill-viewport lets the column stretch to at least the scroll view's height, so its
        // centred gravity also centres short content vertically.
        scrollView.setFillViewport(true);
        scrollView.setClickable(true);
        this.logo = new LogoView(activity);
        // The text sizes and colours given at creation are overwritten by applyLayout from the
        // current ScreenMetrics and palette.
        final TextView createTextView = DeviceUtils.createTextView(activity, R.string.welcome_brand, 32.0f, 0, 4);
        createTextView.setGravity(Gravity.CENTER);
        createTextView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        createTextView.setLetterSpacing(0.02f);
        this.titleText = createTextView;
        TextView createTextView2 = DeviceUtils.createTextView(activity, R.string.guide_welcome_title, 24.0f, 0, 4);
        createTextView2.setGravity(Gravity.CENTER);
        this.headlineText = createTextView2;
        TextView createTextView3 = DeviceUtils.createTextViewWithColor(activity, R.string.guide_welcome_body, 15.0f, ThemeDrawables.currentPalette.secondaryText);
        createTextView3.setGravity(Gravity.CENTER);
        this.bodyText = createTextView3;
        // The add button starts wired to onAddSubscription; showLoading later replaces its text
        // and click listener with a retry action.
        ActionButton createButton = DeviceUtils.createButton(R.string.guide_welcome_add, activity, onAddSubscription);
        createButton.setTag("welcome:add");
        this.addButton = createButton;
        ActionButton createButton2 = DeviceUtils.createButton(R.string.nav_settings, activity, onOpenSettings);
        createButton2.setTag("welcome:settings");
        this.settingsButton = createButton2;
        TextView createTextView4 = DeviceUtils.createTextViewWithColor(activity, R.string.welcome_formats, 12.0f, ThemeDrawables.currentPalette.secondaryText);
        createTextView4.setGravity(Gravity.CENTER);
        this.formatsText = createTextView4;
        // Starts empty; setStatusText fills it and toggles visibility.
        TextView createTextView5 = DeviceUtils.createTextViewFromText(activity, "", 12.0f, ThemeDrawables.currentPalette.secondaryText);
        createTextView5.setGravity(Gravity.CENTER);
        // The status line stays hidden until setStatusText shows it.
        createTextView5.setVisibility(View.GONE);
        this.statusText = createTextView5;
        LinearLayout horizontalLayout = DeviceUtils.createHorizontalLayout(activity);
        horizontalLayout.setGravity(Gravity.CENTER);
        this.buttonRow = horizontalLayout;
        LinearLayout verticalLayout2 = DeviceUtils.createVerticalLayout(activity);
        this.cardRow = verticalLayout2;
        // This order sets card stacking and focus order. The first card becomes the down target of
        // the buttons when they sit side by side.
        List asList = ArraysKt.asList(new WelcomeItemView[]{new WelcomeItemView(activity, "agent", IconSymbol.SUBTITLE, R.string.welcome_agent_title, R.string.welcome_agent_body, onOpenAgentHelp), new WelcomeItemView(activity, "web", IconSymbol.EXTERNAL, R.string.welcome_web_title, R.string.welcome_web_body, onOpenWebHelp), new WelcomeItemView(activity, "folders", IconSymbol.LIBRARY, R.string.welcome_storage_title, R.string.welcome_storage_body, onChooseStorage), new WelcomeItemView(activity, "media-servers", IconSymbol.MOVIES, R.string.welcome_media_servers_title, R.string.welcome_media_servers_body, onOpenMediaServers), new WelcomeItemView(activity, "restore", IconSymbol.HISTORY, R.string.welcome_restore_title, R.string.welcome_restore_body, onClose)});
        this.cards = asList;
        // The view and its column are clickable but not focusable. Touches on empty areas are
        // consumed here, while D-pad focus lands only on the buttons and cards.
        setClickable(true);
        setFocusable(false);
        verticalLayout.setClickable(true);
        verticalLayout.setFocusable(false);
        scrollView.setFocusable(false);
        // Wrap-content height lets the column grow taller than the screen, so the scroll view can
        // scroll it.
        scrollView.addView(verticalLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The logo is added without layout params; applyLayout gives it a fixed 112dp square
        // centred horizontally.
        verticalLayout.addView(this.logo);
        // The order of this list is the top-to-bottom order on screen.
        Iterator it = ArraysKt.asList(new View[]{createTextView, createTextView2, createTextView3, horizontalLayout, createTextView4, createTextView5, verticalLayout2}).iterator();
        while (it.hasNext()) {
            verticalLayout.addView((View) it.next(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Iterator it2 = asList.iterator();
        while (it2.hasNext()) {
            verticalLayout2.addView((WelcomeItemView) it2.next());
        }
        // Add comes before settings, which is why applyLayout puts the spacing margin only on the
        // settings button.
        horizontalLayout.addView(createButton);
        horizontalLayout.addView(createButton2);
        // Lays everything out once with the context's current configuration; later changes arrive
        // through onConfigurationChanged.
        applyCurrentConfiguration(this);
    }

    public static void applyCurrentConfiguration(WelcomeView welcomeView) {
        Configuration configuration = welcomeView.getContext().getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        welcomeView.applyLayout(configuration);
    }

    /**
     * Passing true disallows logo motion. Passing false allows it and, outside touch mode, moves
     * focus to the add button if nothing in this view holds focus, so D-pad users always have a
     * starting point.
     */
    public final void setActive(boolean z) {
        this.logo.setMotionAllowed(!z);
        if (!z && !isInTouchMode() && findFocus() == null) {
            this.addButton.requestFocus();
        }
    }

    /**
     * Switches to the loading layout through showLoading first. It then forces the body visible,
     * because showLoading hides it when there is no error, and fills in the headline and body.
     */
    public final void showChannelLoad(ChannelLoadState channelLoadState, ResultTask action) {
        String string;
        int i2;
        Intrinsics.checkNotNullParameter(channelLoadState, "value");
        int i = channelLoadState.received;
        String str = channelLoadState.error;
        showLoading(str, action);
        TextView textView = this.bodyText;
        textView.setVisibility(View.VISIBLE);
        Context context = getContext();
        // The headline uses a success or error template, formatted with the source name.
        if (channelLoadState.isSuccessful()) {
            i2 = R.string.guide_channel_load_title;
        } else {
            i2 = R.string.guide_channel_load_error;
        }
        this.headlineText.setText(context.getString(i2, channelLoadState.sourceName));
        // The body shows the error if there is one. Otherwise it shows a plural count of received
        // items, or a connecting message while nothing has arrived. For example, 3 received with
        // no error picks the plural form for 3.
        if (str == null) {
            if (i > 0) {
                Resources resources = getResources();
                Integer valueOf = Integer.valueOf(i);
                string = resources.getQuantityString(R.plurals.guide_channel_load_received, i, valueOf);
            } else {
                Context context2 = getContext();
                string = context2.getString(R.string.guide_channel_load_connecting);
            }
            Intrinsics.checkNotNull(string);
        } else {
            string = str;
        }
        textView.setText(string);
    }

    /**
     * Blank or whitespace-only text hides the line entirely, so it takes no space in the column.
     */
    public final void setStatusText(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        this.statusText.setText(str);
        this.statusText.setVisibility(StringsKt.isBlank(str) ? View.GONE : View.VISIBLE);
    }

    public final void applyLayout(Configuration configuration) {
        int i;
        int i2;
        int i5;
        int horizontal;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Every size below derives from ScreenMetrics built for the passed configuration, so a new
        // config fully drives the result.
        ScreenMetrics buildUiLayout = ViewHelper.buildUiLayout(context, configuration);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Horizontal padding is the metrics' side padding plus 12dp; for example, a side padding
        // of 24 gives 36dp on each side, with 24dp fixed top and bottom.
        int dpToPx = DeviceUtils.dpToPx(context2, buildUiLayout.sidePadding + 12);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int dpToPx2 = DeviceUtils.dpToPx(context3, 24);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.actionRow.setPadding(dpToPx, dpToPx2, dpToPx, DeviceUtils.dpToPx(context4, 24));
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // The background gradient runs from the background blended with the accent at the top down
        // to the plain background. It is rebuilt on every call so a changed palette takes effect.
        int[] iArr = new int[2];
        int i3 = ThemeDrawables.currentPalette.background;
        ColorPalette colorPalette = ThemeDrawables.currentPalette;
        iArr[0] = ColorBlender.blend(i3, colorPalette.accent);
        iArr[1] = colorPalette.background;
        setBackground(new GradientDrawable(orientation, iArr));
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        int dpToPx3 = DeviceUtils.dpToPx(context5, 112);
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx3, DeviceUtils.dpToPx(context6, 112));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.logo.setLayoutParams(layoutParams);
        // The title is 1.6 times the headline size; for example, a headline size of 20 gives 32.
        this.titleText.setTextSize(buildUiLayout.headlineSize * 1.6f);
        this.headlineText.setTextSize(buildUiLayout.headlineSize);
        this.bodyText.setTextSize(buildUiLayout.bodyTextSize);
        this.titleText.setTextColor(ThemeDrawables.currentPalette.primaryText);
        this.headlineText.setTextColor(ThemeDrawables.currentPalette.primaryText);
        Iterator it = ArraysKt.asList(new TextView[]{this.bodyText, this.formatsText, this.statusText}).iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setTextColor(ThemeDrawables.currentPalette.secondaryText);
        }
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        int dpToPx4 = DeviceUtils.dpToPx(context7, 24);
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        this.headlineText.setPadding(0, dpToPx4, 0, DeviceUtils.dpToPx(context8, 10));
        Context context9 = getContext();
        Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
        this.bodyText.setPadding(0, 0, 0, DeviceUtils.dpToPx(context9, 26));
        Context context10 = getContext();
        Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
        this.formatsText.setPadding(0, DeviceUtils.dpToPx(context10, 20), 0, 0);
        this.formatsText.setTextSize(buildUiLayout.captionTextSize);
        Context context11 = getContext();
        Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
        this.statusText.setPadding(0, DeviceUtils.dpToPx(context11, 16), 0, 0);
        // Buttons stack vertically on narrow screens, and on touch devices below 600dp
        if (configuration.screenWidthDp < 400 || (buildUiLayout.inputSource == InputMode.TOUCH && configuration.screenWidthDp < 600)) {
            // 1 is LinearLayout.VERTICAL and 0 is HORIZONTAL. i is reused below to choose button
            // widths, margins and the down-focus override.
            i = 1;
        } else {
            i = 0;
        }
        this.buttonRow.setOrientation(i);
        Iterator it2 = ArraysKt.asList(new ActionButton[]{this.addButton, this.settingsButton}).iterator();
        while (it2.hasNext()) {
            ActionButton actionButton = (ActionButton) it2.next();
            actionButton.setTextSize(buildUiLayout.bodyTextSize);
            Context context12 = getContext();
            Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
            // The minimum height is never below 48dp, even if the metrics ask for less.
            actionButton.setMinHeight(DeviceUtils.dpToPx(context12, Math.max(48, buildUiLayout.minTouchHeight)));
            // -1 is MATCH_PARENT, so stacked buttons fill the width; -2 is WRAP_CONTENT when they
            // sit side by side.
            if (i != 0) {
                i2 = -1;
            } else {
                i2 = -2;
            }
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(i2, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the second button gets a gap: a 10dp top margin when stacked, or a 12dp start
            // margin when in a row.
            if (actionButton == this.settingsButton) {
                Context context13 = getContext();
                Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
                if (i != 0) {
                    layoutParams2.topMargin = DeviceUtils.dpToPx(context13, 10);
                } else {
                    layoutParams2.setMarginStart(DeviceUtils.dpToPx(context13, 12));
                }
            }
            actionButton.setLayoutParams(layoutParams2);
            Context context15 = getContext();
            Intrinsics.checkNotNullExpressionValue(context15, "getContext(...)");
            ColorPalette colorPalette3 = ThemeDrawables.currentPalette;
            // The add button uses the accent background and button colours, while settings uses
            // the surface background and toggle colours.
            if (actionButton == this.addButton) {
                i5 = colorPalette3.accent;
            } else {
                i5 = colorPalette3.surface;
            }
            actionButton.setBackground(ThemeDrawables.createStateDrawable(context15, i5));
            actionButton.setTextColor(actionButton == this.addButton ? ThemeDrawables.buttonColors() : ThemeDrawables.toggleColors());
        }
        // Cards sit side by side only on wide, non-compact layouts
        int i6 = configuration.screenWidthDp;
        if (i6 < 840 || buildUiLayout.isCompact()) {
            horizontal = 0;
        } else {
            horizontal = 1;
        }
        // XOR with 1 turns horizontal=1 into 0 (HORIZONTAL) and horizontal=0 into 1 (VERTICAL).
        this.cardRow.setOrientation(horizontal ^ 1);
        Context context16 = getContext();
        Intrinsics.checkNotNullExpressionValue(context16, "getContext(...)");
        this.cardRow.setPadding(0, DeviceUtils.dpToPx(context16, 28), 0, 0);
        List<WelcomeItemView> list = this.cards;
        int i7 = 0;
        for (WelcomeItemView welcomeItemView : list) {
            int i8 = i7 + 1;
            // The index is only negative after int overflow, which the else branch reports.
            if (i7 >= 0) {
                // In a row, each card gets width 0 and weight 1 so they share the width equally.
                // Stacked, cards fill the width with no weight.
                int i9 = horizontal != 0 ? 0 : -1;
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(i9, ViewGroup.LayoutParams.WRAP_CONTENT, horizontal != 0 ? 1.0f : 0.0f);
                // The first card has no leading gap; each later card gets a 12dp start margin in a
                // row or a 10dp top margin when stacked.
                if (i7 > 0) {
                    if (horizontal != 0) {
                        Context context17 = getContext();
                        Intrinsics.checkNotNullExpressionValue(context17, "getContext(...)");
                        layoutParams3.setMarginStart(DeviceUtils.dpToPx(context17, 12));
                    } else {
                        Context context18 = getContext();
                        Intrinsics.checkNotNullExpressionValue(context18, "getContext(...)");
                        layoutParams3.topMargin = DeviceUtils.dpToPx(context18, 10);
                    }
                }
                welcomeItemView.setLayoutParams(layoutParams3);
                Context context19 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context19, "getContext(...)");
                // Metrics are rebuilt from each card's own context, using the same configuration.
                ScreenMetrics buildUiLayout2 = ViewHelper.buildUiLayout(context19, configuration);
                Context context20 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context20, "getContext(...)");
                int dpToPx5 = DeviceUtils.dpToPx(context20, 20);
                Context context21 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context21, "getContext(...)");
                int dpToPx6 = DeviceUtils.dpToPx(context21, 16);
                Context context22 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context22, "getContext(...)");
                int dpToPx7 = DeviceUtils.dpToPx(context22, 20);
                Context context23 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context23, "getContext(...)");
                welcomeItemView.setPadding(dpToPx5, dpToPx6, dpToPx7, DeviceUtils.dpToPx(context23, 16));
                Context context24 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context24, "getContext(...)");
                welcomeItemView.setMinimumHeight(DeviceUtils.dpToPx(context24, Math.max(48, buildUiLayout2.minTouchHeight)));
                Context context25 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context25, "getContext(...)");
                welcomeItemView.setMinimumWidth(DeviceUtils.dpToPx(context25, 48));
                Context context26 = welcomeItemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context26, "getContext(...)");
                welcomeItemView.setBackground(ThemeDrawables.createStateDrawable(context26, ThemeDrawables.currentPalette.surface));
                TextView textView = welcomeItemView.titleView;
                textView.setTextSize(buildUiLayout2.bodyTextSize);
                TextView textView2 = welcomeItemView.descriptionView;
                textView2.setTextSize(buildUiLayout2.captionTextSize);
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                textView.setTextColor(ThemeDrawables.toggleColors());
                textView2.setTextColor(ThemeDrawables.toggleColors());
                i7 = i8;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // Focus is chained up and down through add, settings and then the cards in list order, and
        // the two buttons are also linked left and right.
        ProviderUtils.linkViewsVertically(CollectionsKt.plus(ArraysKt.asList(new ActionButton[]{this.addButton, this.settingsButton}), this.cards), null);
        ProviderUtils.linkViewsHorizontally(ArraysKt.asList(new ActionButton[]{this.addButton, this.settingsButton}));
        // For cards in a row, the cards are linked sideways, up from any card goes to the add
        // button, and down points at the card itself so focus stays put.
        if (horizontal != 0) {
            ProviderUtils.linkViewsHorizontally(this.cards);
            for (View view : (List<WelcomeItemView>) this.cards) {
                ActionButton actionButton2 = this.addButton;
                Intrinsics.checkNotNullParameter(actionButton2, "view");
                // A view with no id (-1) gets a generated one, so it can serve as a focus target.
                if (actionButton2.getId() == -1) {
                    actionButton2.setId(View.generateViewId());
                }
                view.setNextFocusUpId(actionButton2.getId());
                view.setNextFocusDownId(view.getId());
            }
        } else {
            // Stacked cards point left and right at themselves, so sideways D-pad presses do not
            // move focus off a card.
            for (View view2 : (List<WelcomeItemView>) this.cards) {
                view2.setNextFocusLeftId(view2.getId());
                view2.setNextFocusRightId(view2.getId());
            }
        }
        // With side-by-side buttons, down from either one targets the first card. This runs after
        // the linking calls, so it overrides any down target they set.
        if (i == 0) {
            View view3 = (View) CollectionsKt.first(this.cards);
            Intrinsics.checkNotNullParameter(view3, "view");
            if (view3.getId() == -1) {
                view3.setId(View.generateViewId());
            }
            this.addButton.setNextFocusDownId(view3.getId());
            View view4 = (View) CollectionsKt.first(this.cards);
            Intrinsics.checkNotNullParameter(view4, "view");
            if (view4.getId() == -1) {
                view4.setId(View.generateViewId());
            }
            this.settingsButton.setNextFocusDownId(view4.getId());
        }
        // Forces the logo to redraw with the layout params and palette just applied.
        this.logo.invalidate();
    }

    /**
     * Turns the welcome content into a loading or failure state. The cards, formats line, status
     * line and settings button are hidden in both cases.
     */
    public final void showLoading(String str, ResultTask action) {
        int i;
        int i2;
        int i3 = R.string.library_opening_title;
        i = R.string.library_opening_failed;
        // A null error shows the opening title, an empty hidden body and no buttons. A non-null
        // error shows the failure title, the error as the body, and a button row holding only the
        // add button relabelled as retry.
        if (str == null) {
            i = i3;
        }
        this.headlineText.setText(i);
        // 8 is View.GONE and 0 is View.VISIBLE.
        int i4 = 8;
        String text = str == null ? "" : str;
        this.bodyText.setText(text);
        TextView textView = this.bodyText;
        if (str == null) {
            i2 = 8;
        } else {
            i2 = 0;
        }
        textView.setVisibility(i2);
        this.cardRow.setVisibility(View.GONE);
        this.formatsText.setVisibility(View.GONE);
        setStatusText("");
        if (str != null) {
            i4 = 0;
        }
        this.buttonRow.setVisibility(i4);
        this.settingsButton.setVisibility(View.GONE);
        this.addButton.setText(R.string.catalog_details_retry);
        // Replacing the listener means a click on the add button from now on runs action instead
        // of the add-subscription callback.
        this.addButton.setOnClickListener(new ClickAction(3, action));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Re-runs the full layout for every configuration change, for example a rotation or window
        // resize.
        applyLayout(newConfig);
    }
}
