/*
 * An overlay sheet listing catalog sources for movies or series. It shows a header with a back
 * button and a title, then a scrollable column with one chip per source from sourcesTask, plus the
 * extras SourceProvider returns for those sources. rebuild regenerates the whole view tree and
 * runs from the constructor, release and resume. It restores focus by the tag of the previously
 * focused view and records a default target that pause and resume request. Most OverlayView hooks
 * here are empty, and isVisible, isShowing and isEnabled return false.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SourcesPanel implements OverlayView {
    /**
     * The click handler given to the header's back button.
     */
    public final MainActivityProvider backAction;
    public final Context context;
    /**
     * The default focus target set by each rebuild: the first row after the back button, or the
     * back button when there are no rows.
     */
    public View focusedView;
    public final ItemType kind;
    public final SourceProvider extras;
    public final LinearLayout root;
    public final ActionRouter router;
    /**
     * Called on every rebuild for the current sources; its result is cast to a List of
     * CatalogSource2.
     */
    public final DispatchTask6 sourcesTask;

    @Override // app.core.OverlayView
    public final void dismiss() {
    }

    @Override // app.core.OverlayView
    public final String getId() {
        return "catalog:sources";
    }

    @Override // app.core.OverlayView
    public final boolean isEnabled() {
        return false;
    }

    @Override // app.core.OverlayView
    public final boolean isShowing() {
        return false;
    }

    @Override // app.core.OverlayView
    public final boolean isVisible() {
        return false;
    }

    @Override // app.core.OverlayView
    public final void hide() {
    }

    @Override // app.core.OverlayView
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override // app.core.OverlayView
    public final void show() {
    }

    public SourcesPanel(Context context, ItemType itemType, DispatchTask6 catalogId, ActionRouter wizard, SourceProvider sourceProvider, MainActivityProvider mainActivityProvider) {
        Intrinsics.checkNotNullParameter(itemType, "kind");
        this.context = context;
        this.kind = itemType;
        this.sourcesTask = catalogId;
        this.router = wizard;
        this.extras = sourceProvider;
        this.backAction = mainActivityProvider;
        this.root = DeviceUtils.createVerticalLayout(context);
        // Builds the views at once so getView returns a populated layout straight after
        // construction.
        rebuild();
    }

    @Override // app.core.OverlayView
    public final BackResult getScreen() {
        return BackResult.POP;
    }

    @Override // app.core.OverlayView
    public final View getView() {
        return this.root;
    }

    @Override // app.core.OverlayView
    public final void attach(Context context) {
    }

    @Override // app.core.OverlayView
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override // app.core.OverlayView
    public final boolean isFocusable() {
        return true;
    }

    @Override // app.core.OverlayView
    public final boolean isDismissable() {
        return true;
    }

    @Override // app.core.OverlayView
    public final Object getData() {
        return null;
    }

    @Override // app.core.OverlayView
    public final boolean isReady() {
        return true;
    }

    @Override // app.core.OverlayView
    public final void release() {
        // Release rebuilds the content rather than tearing it down.
        rebuild();
    }

    @Override // app.core.OverlayView
    public final void resume() {
        rebuild();
        // Focus falls back to the default target only when nothing inside the panel holds it, so
        // focus restored by tag during rebuild is kept.
        if (!this.root.hasFocus()) {
            View view = this.focusedView;
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    @Override // app.core.OverlayView
    public final void pause() {
        // Moves focus to the default target chosen by the last rebuild.
        View view = this.focusedView;
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override // app.core.OverlayView
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        // Full height at the computed width, pinned to the end edge.
        return new FrameLayout.LayoutParams(DeviceUtils.computeSheetWidth(context), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
    }

    @Override // app.core.OverlayView
    public final void setData(Object obj) {
    }

    public final void rebuild() {
        LinearLayout linearLayout = this.root;
        // The focused child's tag is read before the views are removed, so the matching new view
        // can take focus at the end.
        View findFocus = linearLayout.findFocus();
        Object tag = findFocus != null ? findFocus.getTag() : null;
        Context context = this.context;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        // Clearing everything means each call redraws with the current palette, metrics and source
        // list.
        linearLayout.removeAllViews();
        linearLayout.setBackgroundColor(ThemeDrawables.currentPalette.background);
        linearLayout.setPadding(DeviceUtils.dpToPx(context, 16), DeviceUtils.dpToPx(context, 16), DeviceUtils.dpToPx(context, 16), DeviceUtils.dpToPx(context, 16));
        LinearLayout createHorizontalLayout = DeviceUtils.createHorizontalLayout(context);
        createHorizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        IconSymbol backKey = IconSymbol.BACK;
        String string = context.getString(R.string.catalog_back_f6dab0);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        View symbolButtonWithLabel = DeviceUtils.createSymbolButtonWithLabel(context, backKey, string, this.backAction);
        // Tags give views a stable identity across rebuilds; the final focus restore looks views
        // up by them.
        symbolButtonWithLabel.setTag("catalog:sources:back");
        createHorizontalLayout.addView(symbolButtonWithLabel, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 48), DeviceUtils.dpToPx(context, 48)));
        // ItemType.MOVIE gets the movie-sources title and every other kind gets the series one;
        // weight 1 lets the title fill the row beside the 48dp back button.
        createHorizontalLayout.addView(DeviceUtils.createTextViewFromResourceDefaults(context, this.kind == ItemType.MOVIE ? R.string.catalog_movies_sources : R.string.catalog_series_sources, metrics.titleTextSize, 0, 4), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout.addView(createHorizontalLayout);
        LinearLayout createVerticalLayout = DeviceUtils.createVerticalLayout(context);
        // The focus order starts with the back button, and addSourceRow appends each row in
        // display order.
        ArrayList arrayListOf = CollectionsKt.arrayListOf(symbolButtonWithLabel);
        List<CatalogSource2> catalogId = (List) this.sourcesTask.call();
        // With no sources a tagged notice is shown, but it is not added to the focus list, and
        // extras are still requested for the empty list.
        if (catalogId.isEmpty()) {
            View createTextViewFromResource = DeviceUtils.createTextViewFromResource(context, R.string.catalog_sources_none, metrics.bodyTextSize, ThemeDrawables.currentPalette.text);
            createTextViewFromResource.setTag("catalog:sources:none");
            createVerticalLayout.addView(createTextViewFromResource);
        }
        for (CatalogSource2 sourceSnapshot : catalogId) {
            // Tags are "catalog:source:" plus sourceId, so sources sharing an id share a tag and
            // the focus restore matches whichever findViewWithTag finds first.
            addSourceRow(context, createVerticalLayout, arrayListOf, this, metrics, StringBuilders.concat("catalog:source:", sourceSnapshot.sourceId), sourceSnapshot.sourceName, new DispatchTask6(11, this, sourceSnapshot));
        }
        // Extras are chosen from the fetched sources, tagged "catalog:" plus their id, and
        // labelled from string resources.
        for (ExtraSource extraSource : (Iterable<ExtraSource>) this.extras.extrasFor(catalogId)) {
            addSourceRow(context, createVerticalLayout, arrayListOf, this, metrics, "catalog:".concat(extraSource.id), context.getString(extraSource.labelRes), extraSource.action);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(createVerticalLayout);
        // Height 0 with weight 1 gives the scroll area all the space left below the header.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ProviderUtils.linkViewsVertically(arrayListOf, null);
        // Index 1 is the first row after the back button; with no rows the back button becomes the
        // default target.
        View orNull = (View) CollectionsKt.getOrNull(arrayListOf, 1);
        if (orNull == null) {
            orNull = symbolButtonWithLabel;
        }
        this.focusedView = orNull;
        // When a view with the remembered tag exists in the new tree it regains focus; otherwise
        // this method focuses nothing.
        if (tag != null) {
            View findViewWithTag = linearLayout.findViewWithTag(tag);
            if (findViewWithTag != null) {
                findViewWithTag.requestFocus();
            }
        }
    }

    /**
     * Adds one full-width chip row with an 8dp top margin, tags it and appends it to the focus
     * list. Its click is wrapped in a DispatchTask6 with code 12, built from the panel and the
     * row's action.
     */
    public static final void addSourceRow(Context context, LinearLayout linearLayout, ArrayList<View> arrayList, SourcesPanel sourcesPanel, ScreenMetrics metrics, String str, String str2, ResultTask action) {
        ActionButton button = DeviceUtils.createDefaultChip(context, str2, new DispatchTask6(12, sourcesPanel, action));
        button.setTag(str);
        button.setTextSize(metrics.bodyTextSize);
        button.setMinHeight(DeviceUtils.dpToPx(context, 48));
        // Long names wrap up to three lines, and the 48dp minimum height keeps short rows the same
        // size.
        button.setMaxLines(3);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(DeviceUtils.dpToPx(context, 12), DeviceUtils.dpToPx(context, 10), DeviceUtils.dpToPx(context, 12), DeviceUtils.dpToPx(context, 10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DeviceUtils.dpToPx(context, 8);
        linearLayout.addView(button, layoutParams);
        arrayList.add(button);
    }
}
