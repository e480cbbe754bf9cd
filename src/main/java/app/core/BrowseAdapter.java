/*
 * Serves rows for one of two owners chosen by kind. Kind 0 reads a CatalogScreen's displayed items
 * and builds poster cards. Any other kind reads a FileBrowserView's visible entries and builds
 * indented text rows. Every method switches on kind and casts owner, so owner must match the kind
 * or a ClassCastException is thrown. For kind 0 the adapter reports three view types keyed on the
 * screen's view mode and stable ids hashed from item ids; the file kind uses BaseAdapter defaults
 * and positions as ids.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrowseAdapter extends BaseAdapter {
    public final int kind;

    public final Object owner;

    public BrowseAdapter(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                return ((CatalogScreen) this.owner).displayedItems.size();
            default:
                FileBrowserView fileBrowserView = (FileBrowserView) this.owner;
                return ((List) fileBrowserView.visibleItems).size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.kind) {
            case 0:
                // getOrNull returns null for an out-of-range position instead of throwing.
                return (CatalogItem) CollectionsKt.getOrNull(((CatalogScreen) this.owner).displayedItems, i);
            default:
                // Unlike the catalog branch, an out-of-range position throws
                // IndexOutOfBoundsException here.
                return (DirectoryNode) ((List) ((FileBrowserView) this.owner).visibleItems).get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.kind) {
            case 0:
                // The id is a polynomial hash with multiplier 31 over the item id's chars from a
                // fixed seed, wrapping on overflow; for id "a" it is 1125899906842597 × 31 + 97 =
                // 34902897112120604.
                Object v0 = CollectionsKt.getOrNull(((CatalogScreen) this.owner).displayedItems, i);
                long itemId = Long.MIN_VALUE;
                if (v0 != null) {
                    CharSequence id = ((CatalogItem) v0).getId();
                    long hash = 1125899906842597L;
                    for (int j = 0; j < id.length(); j++) {
                        hash = hash * 31 + id.charAt(j);
                    }
                    // Long.MIN_VALUE marks a missing item, so a real id never takes it.
                    itemId = hash == Long.MIN_VALUE ? -9223372036854775807L : hash;
                }
                return itemId;
            default:
                // Position doubles as id, so file rows have no stable ids.
                return i;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 0:
                CatalogScreen screen = (CatalogScreen) owner;
                // posters maps to type 1, list to 2 and any other mode to 0, matching the three
                // types from getViewTypeCount.
                return Intrinsics.areEqual(screen.viewMode, "posters") ? 1 : Intrinsics.areEqual(screen.viewMode, "list") ? 2 : 0;
            default:
                return super.getItemViewType(position);
        }
    }



    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            case 0:
                CatalogScreen catalogScreen = (CatalogScreen) this.owner;
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                MediaPosterCard mediaPosterCard = null;
                // A recycled view is reused only if it is a MediaPosterCard built for the current
                // view mode.
                MediaPosterCard mediaPosterCard2 = view instanceof MediaPosterCard ? (MediaPosterCard) view : null;
                if (mediaPosterCard2 != null) {
                    if (!Intrinsics.areEqual(mediaPosterCard2.getMode(), catalogScreen.viewMode)) {
                        mediaPosterCard2 = null;
                    }
                    mediaPosterCard = mediaPosterCard2;
                }
                if (mediaPosterCard == null) {
                    Context context = catalogScreen.context;
                    String str = catalogScreen.viewMode;
                    int rowHeight = catalogScreen.rowHeight();
                    // In D-pad mode the card gets no synopsis action; otherwise it gets a
                    // dispatcher that calls showSynopsis on the screen.
                    ActionDispatcher2 ActionDispatcher2 = catalogScreen.isDpadMode() ? null : new ActionDispatcher2(1, catalogScreen, CatalogScreen.class, "showSynopsis", "showSynopsis(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 7);
                    mediaPosterCard = new MediaPosterCard(context, str, rowHeight, ActionDispatcher2);
                }
                CatalogItem catalogItem = (CatalogItem) CollectionsKt.getOrNull(catalogScreen.displayedItems, i);
                // A position with no item returns the card unbound.
                if (catalogItem != null) {
                    // The card shows as selected only while the grid has focus and this is its
                    // selected position; progress is looked up by item id.
                    mediaPosterCard.bind(catalogItem, (WatchProgress) catalogScreen.counts.get(catalogItem.getId()), catalogScreen.gridView.hasFocus() && i == catalogScreen.gridView.getSelectedItemPosition(), BitmapLoader.bindImage(catalogScreen.imageLoader, catalogItem.getPoster(), null, mediaPosterCard, 2));
                }
                return mediaPosterCard;
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                FileBrowserView fileBrowserView = (FileBrowserView) this.owner;
                DirectoryNode entry = (DirectoryNode) ((List) fileBrowserView.visibleItems).get(i);
                // Any MarqueeTextView is reused as is; new rows get 15 sp text, are not focusable
                // and span the list width.
                MarqueeTextView marqueeTextView = view instanceof MarqueeTextView ? (MarqueeTextView) view : null;
                if (marqueeTextView == null) {
                    Context context2 = fileBrowserView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    MarqueeTextView marqueeTextView2 = new MarqueeTextView(context2);
                    marqueeTextView2.setTextSize(15.0f);
                    marqueeTextView2.setFocusable(false);
                    Context context3 = marqueeTextView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                    // The row fills the list width and is 44 dp tall.
                    marqueeTextView2.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context3, 44)));
                    marqueeTextView = marqueeTextView2;
                }
                FileLocation fileLocation = entry.location;
                String str2 = entry.name;
                boolean z = entry.directory;
                // The row's location is kept as its tag.
                marqueeTextView.setTag(fileLocation);
                StringBuilder sb = new StringBuilder();
                // Folders get a down triangle when expanded and a right triangle when collapsed
                // before the name; files get no prefix.
                if (z) {
                    sb.append(fileBrowserView.expanded.contains(fileLocation) ? "▾ " : "▸ ");
                }
                sb.append(str2);
                marqueeTextView.setText(sb.toString());
                Context context4 = marqueeTextView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                marqueeTextView.setContentDescription(MediaUtils.getStringFormat(context4, z ? R.string.files_desc_folder : R.string.files_desc_file, str2));
                Context context5 = marqueeTextView.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                // Left padding is 18 dp per path segment capped at 144 dp, plus 12 dp; 3 segments
                // give 54 + 12 = 66 dp, and right padding stays 12 dp.
                marqueeTextView.setPadding(DeviceUtils.dpToPx(context5, Math.min(fileLocation.segments.size() * 18, 144) + 12), 0, DeviceUtils.dpToPx(marqueeTextView.getContext(), 12), 0);
                DirectoryNode entry2 = fileBrowserView.selectedItem;
                // With no selected entry the location is compared with null, so no row matches.
                boolean equals = fileLocation.equals(entry2 != null ? entry2.location : null);
                // Selected rows take the palette's selected colours and scroll their text; others
                // use normal colours with the marquee off.
                marqueeTextView.setTextColor(equals ? ThemeDrawables.currentPalette.selectedTextColor : ThemeDrawables.currentPalette.textColor);
                marqueeTextView.setBackgroundColor(equals ? ThemeDrawables.currentPalette.selectedBackgroundColor : ThemeDrawables.currentPalette.backgroundColor);
                marqueeTextView.setMarqueeEnabled(equals);
                // A new click handler is set on every bind, so a recycled row acts on its current
                // entry.
                marqueeTextView.setOnClickListener(new ClickHandler2(5, fileBrowserView, entry));
                return marqueeTextView;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three types cover the values 0 to 2 from getItemViewType.
        return kind != 0 ? super.getViewTypeCount() : 3;
    }

    @Override
    public boolean hasStableIds() {
        // Catalog ids come from item ids, so they stay stable across data changes.
        return kind != 0 ? super.hasStableIds() : true;
    }

}
