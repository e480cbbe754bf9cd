/*
 * Side navigation column that holds one button per destination inside a vertical LinearLayout,
 * each button carrying a text label shown only while expanded. The expanded field picks between a
 * narrow unlabelled look and a wider labelled one. applyExpandedState applies that choice to
 * labels, button gravity, padding, size and elevation, and must be called after the field changes.
 * When expanded, onMeasure still reports the collapsed width for the rail but sizes the container
 * to fit the widest button. With child clipping off, the container then draws past the rail's
 * bounds, raised by translationZ.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class NavigationRail extends FrameLayout {
    public boolean expanded;
    public ScreenMetrics metrics;
    public final LinearLayout container;
    /**
     * One label per destination, in the same order as buttons.
     */
    public final ArrayList labels;
    /**
     * Holds only the buttons; the spacer view is not in this list.
     */
    public final ArrayList buttons;

    public NavigationRail(Context context, List destinations, ScreenMetrics metrics, boolean showTopMargin) {
        super(context);
        Intrinsics.checkNotNullParameter(destinations, "destinations");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        this.metrics = metrics;
        this.container = DeviceUtils.createColumn(context);
        this.labels = new ArrayList();
        LinearLayout linearLayout = this.container;
        linearLayout.setBackgroundColor(ThemeDrawables.currentPalette.surface);
        LinearLayout linearLayout2 = this.container;
        linearLayout2.setPadding(
                DeviceUtils.dp(context, 6),
                DeviceUtils.dp(context, 18),
                DeviceUtils.dp(context, 6),
                DeviceUtils.dp(context, 12));
        this.container.setGravity(Gravity.CENTER_HORIZONTAL);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(destinations, 10));
        Iterator it = destinations.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            NavDestination destination = (NavDestination) next;
            IconSymbol key = destination.symbol;
            String title = destination.label;
            LinearLayout button = DeviceUtils.createButton(context, key, title, destination.action);
            StringBuilder sb = new StringBuilder("guide:destination:");
            String lowerCase = destination.symbol.name().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            sb.append(lowerCase);
            // The tag is a fixed prefix plus the lower-cased symbol name, so a symbol named HOME
            // gives "guide:destination:home".
            button.setTag(sb.toString());
            button.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = DeviceUtils.createLabel(context, title, this.metrics.textSize, 4);
            // Lets the label take its drawable state from the button, so its state-based colors
            // follow the button.
            label.setDuplicateParentStateEnabled(true);
            ColorPalette palette = ThemeDrawables.currentPalette;
            label.setTextColor(ThemeDrawables.toggleColors());
            label.setMaxLines(1);
            label.setPadding(DeviceUtils.dp(context, 10), 0, DeviceUtils.dp(context, 12), 0);
            // Starts hidden; applyExpandedState shows it when expanded.
            label.setVisibility(View.GONE);
            // Keeps the label out of the accessibility tree.
            label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.labels.add(label);
            button.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setOnFocusChangeListener(new FocusChangeListener(2, this));
            this.container.addView(button);
            // With showTopMargin set, a zero-height spacer of weight 1 follows the fourth button
            // from the end and pushes the last three buttons to the bottom. With six destinations
            // it follows index 2; with fewer than four, no spacer is added.
            if (showTopMargin && index == CollectionsKt.getLastIndex(destinations) - 3) {
                this.container.addView(new View(context), new LinearLayout.LayoutParams(1, 0, 1.0f));
            }
            arrayList.add(button);
            index = nextIndex;
        }
        this.buttons = arrayList;
        ProviderUtils.linkViewsVertically(this.buttons, null);
        addView(this.container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setClipChildren(false);
        // Applies the initial collapsed look and gives every button the layout height that
        // onMeasure reads.
        applyExpandedState();
    }

    public final void applyExpandedState() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Buttons are 40dp tall when the screen is under 420dp high and 48dp otherwise; the
        // collapsed width is 40dp.
        int buttonHeight = DeviceUtils.dp(context, getResources().getConfiguration().screenHeightDp < 420 ? 40 : 48);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int buttonWidth = DeviceUtils.dp(context2, 40);
        Iterator it = this.labels.iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setVisibility(this.expanded ? View.VISIBLE : View.GONE);
        }
        Iterator it2 = this.buttons.iterator();
        while (it2.hasNext()) {
            LinearLayout linearLayout = (LinearLayout) it2.next();
            linearLayout.setGravity(this.expanded ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            int startPadding = 0;
            if (this.expanded) {
                Context context3 = getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // The expanded start padding is half of 40dp minus 22dp, worked out in pixels
                // after conversion.
                startPadding = (buttonWidth - DeviceUtils.dp(context3, 22)) / 2;
            }
            linearLayout.setPaddingRelative(startPadding, 0, 0, 0);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(this.expanded ? ViewGroup.LayoutParams.MATCH_PARENT : buttonWidth, buttonHeight));
        }
        float elevation = 0.0f;
        if (this.expanded) {
            Context context4 = getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            // Raises the expanded rail by 8dp so it draws above its siblings.
            elevation = DeviceUtils.dp(context4, 8);
        }
        setTranslationZ(elevation);
        requestLayout();
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<LinearLayout> getButtons() {
        return this.buttons;
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Places the container at the left edge at its own measured width, which can exceed this
        // view's width when expanded.
        this.container.layout(0, 0, this.container.getMeasuredWidth(), bottom - top);
    }

    @Override // android.view.View
    public final void onMeasure(int widthSpec, int heightSpec) {
        int collapsedWidth;
        // Mode 0 is UNSPECIFIED, and in that case the width falls back to 52dp.
        Integer specWidth = View.MeasureSpec.getMode(widthSpec) == 0 ? null : View.MeasureSpec.getSize(widthSpec);
        if (specWidth != null) {
            collapsedWidth = specWidth.intValue();
        } else {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            collapsedWidth = DeviceUtils.dp(context, 52);
        }
        int height = View.MeasureSpec.getSize(heightSpec);
        int widestButton = 0;
        if (this.expanded) {
            Iterator it = this.buttons.iterator();
            Integer widest = null;
            if (it.hasNext()) {
                Object next = it.next();
                while (true) {
                    LinearLayout linearLayout = (LinearLayout) next;
                    // Each button is measured with an unspecified width and its layout height as
                    // exact, so the result is its natural content width.
                    linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(linearLayout.getLayoutParams().height, 1073741824));
                    widest = Integer.valueOf(linearLayout.getMeasuredWidth());
                    if (!it.hasNext()) {
                        break;
                    }
                    next = it.next();
                    LinearLayout linearLayout2 = (LinearLayout) next;
                    linearLayout2.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(linearLayout2.getLayoutParams().height, 1073741824));
                    Integer width = Integer.valueOf(linearLayout2.getMeasuredWidth());
                    if (((Comparable) widest).compareTo(width) < 0) {
                        widest = width;
                    }
                }
            }
            if (widest != null) {
                widestButton = widest.intValue();
            }
        }
        LinearLayout linearLayout3 = this.container;
        int horizontalPadding = linearLayout3.getPaddingRight() + linearLayout3.getPaddingLeft();
        int containerWidth = collapsedWidth;
        if (this.expanded) {
            // The container width is the collapsed width or the widest button plus horizontal
            // padding, whichever is larger.
            containerWidth = Math.max(collapsedWidth, horizontalPadding + widestButton);
        }
        linearLayout3.measure(
                View.MeasureSpec.makeMeasureSpec(containerWidth, 1073741824),
                View.MeasureSpec.makeMeasureSpec(height, 1073741824));
        // The rail's own width stays collapsedWidth whatever width the container got.
        setMeasuredDimension(collapsedWidth, View.resolveSize(height, heightSpec));
    }
}
