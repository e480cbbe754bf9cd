/*
 * Item click listener shared by two screens. Kind 0 treats the owner as a CatalogScreen and any
 * other kind as a FileBrowserView. The click position picks the entry from that screen's current
 * list.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ClickHandler implements AdapterView.OnItemClickListener {

	public final int kind;
	public final Object owner;

	public ClickHandler(final int kind, final Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		switch (kind) {
			case 0:
				onCatalogItemClick(position);
				break;
			default:
				onBrowserItemClick(position);
		}
	}

	public final void onCatalogItemClick(final int position) {
		final CatalogScreen screen = (CatalogScreen) owner;
		// getOrNull turns an out-of-range position into a no-op rather than an exception.
		CatalogItem selected = (CatalogItem) CollectionsKt.getOrNull(screen.displayedItems, position);
		if (selected == null) return;

		// The selection is recorded and refreshed before acting. The highlight therefore updates
		// even when a folder cannot be opened because the scope is null.
		screen.selectedIndex = position;
		screen.selectedKey = selected.getId();
		screen.bumpRefresh();

		// Folders are loaded through a JobTask run by the screen's host. Any other item is passed
		// to openAction.
		if (selected.isFolder()) {
			CatalogScope localScope = screen.scope;
			if (localScope == null) return;

			screen.host().execute(screen, new JobTask(5, screen, localScope, selected));
		} else {
			screen.openAction.convert(selected);
		}
	}

	public final void onBrowserItemClick(final int position) {
		final FileBrowserView view = (FileBrowserView) owner;
		DirectoryNode localNode = (DirectoryNode) CollectionsKt.getOrNull((List) view.visibleItems, position);

		if (localNode != null) {
			view.onItemClicked(localNode);
		}
	}
}
