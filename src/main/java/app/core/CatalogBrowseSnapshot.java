/*
 * Immutable snapshot of catalog browsing state with value equality, hashing and text form over all
 * eight fields. copy$default builds a changed snapshot: it keeps the scope and, by mask bit, the
 * old collection, focus and folder path. It always takes the request, selection, anchor and page
 * offset from its arguments. normalize clamps and defaults the current values, then passes them
 * through that copy.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogBrowseSnapshot {

	public final CatalogScope scope;
	public final MediaFrame collection;
	public final CatalogRequest request;
	public final String selectedId;
	public final CatalogAnchor anchor;
	public final Integer pageOffset;
	public final CatalogFocusArea focus;
	public final List folderPath;

	/**
	 * Only scope, focus and folderPath are checked for null here. hashCode dereferences request
	 * and anchor, so those must be non-null as well.
	 */
	public CatalogBrowseSnapshot(final CatalogScope scope,
			final MediaFrame collection,
			final CatalogRequest request,
			final String selectedId,
			final CatalogAnchor anchor,
			final Integer pageOffset,
			final CatalogFocusArea focus,
			final List folderPath) {
		Intrinsics.checkNotNullParameter(scope, "scope");
		Intrinsics.checkNotNullParameter(focus, "focus");
		Intrinsics.checkNotNullParameter(folderPath, "folderPath");
		this.scope = scope;
		this.collection = collection;
		this.request = request;
		this.selectedId = selectedId;
		this.anchor = anchor;
		this.pageOffset = pageOffset;
		this.focus = focus;
		this.folderPath = folderPath;
	}

	// Bits in mask: 0x2 keeps the collection, 0x40 the focus, 0x80 the folder path of the source snapshot.
	public static CatalogBrowseSnapshot copy$default(final CatalogBrowseSnapshot snapshot,
			final CatalogCollection collectionRef,
			final CatalogRequest request,
			final String selectedId,
			final CatalogAnchor anchor,
			final Integer pageOffset,
			final CatalogFocusArea newFocus,
			final List newFolderPath,
			final int mask) {
		// The scope is always copied from the source, because the mask has no bit for it.
		CatalogScope scope = snapshot.scope;

		MediaFrame collection;
		if ((mask & 0x2) != 0) {
			collection = snapshot.collection;
		} else {
			collection = collectionRef;
		}

		CatalogFocusArea focus;
		if ((mask & 0x40) != 0) {
			focus = snapshot.focus;
		} else {
			focus = newFocus;
		}

		List folderPath;
		if ((mask & 0x80) != 0) {
			folderPath = snapshot.folderPath;
		} else {
			folderPath = newFolderPath;
		}

		// These checks run after the mask choice. A clear bit with a null argument fails here; for
		// example, mask 0 with a null newFocus.
		Intrinsics.checkNotNullParameter(scope, "scope");
		Intrinsics.checkNotNullParameter(focus, "focus");
		Intrinsics.checkNotNullParameter(folderPath, "folderPath");

		return new CatalogBrowseSnapshot(scope, collection, request, selectedId, anchor, pageOffset, focus, folderPath);
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof CatalogBrowseSnapshot)) {
			return false;
		} else {
			final CatalogBrowseSnapshot snapshot = (CatalogBrowseSnapshot) other;
			if (!Intrinsics.areEqual(scope, snapshot.scope)) {
				return false;
			} else if (!Intrinsics.areEqual(collection, snapshot.collection)) {
				return false;
			} else if (!Intrinsics.areEqual(request, snapshot.request)) {
				return false;
			} else if (!Intrinsics.areEqual(selectedId, snapshot.selectedId)) {
				return false;
			} else if (!Intrinsics.areEqual(anchor, snapshot.anchor)) {
				return false;
			} else if (!Intrinsics.areEqual(pageOffset, snapshot.pageOffset)) {
				return false;
			} else if (focus != snapshot.focus) {
				return false;
			} else if (!Intrinsics.areEqual(folderPath, snapshot.folderPath)) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Follows the field order of equals with multiplier 31. collection, selectedId and
		// pageOffset contribute 0 when null.
		int result = scope.hashCode();
		result = result * 31 + (collection == null ? 0 : collection.hashCode());
		result = result * 31 + request.hashCode();
		result = result * 31 + (selectedId == null ? 0 : selectedId.hashCode());
		result = result * 31 + anchor.hashCode();
		result = result * 31 + (pageOffset != null ? pageOffset.hashCode() : 0);
		result = result * 31 + focus.hashCode();
		result = result * 31 + folderPath.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "CatalogBrowseSnapshot(scope=" +
				scope +
				", collection=" +
				collection +
				", request=" +
				request +
				", selectedId=" +
				selectedId +
				", anchor=" +
				anchor +
				", pageOffset=" +
				pageOffset +
				", focus=" +
				focus +
				", folderPath=" +
				folderPath +
				")";
	}

	/**
	 * Returns a cleaned copy. The request gets the collection's id, which is empty when the
	 * collection is not a CatalogCollection, and a row of at least 1. A blank selectedId becomes
	 * null and a negative anchor position becomes 0. The page offset is dropped when there is no
	 * collection and otherwise clamped to at least 0.
	 */
	public final CatalogBrowseSnapshot normalize() {
		final MediaFrame collection = this.collection;
		final String idOrBlank;
		if (collection instanceof CatalogCollection) {
			idOrBlank = ((CatalogCollection) collection).id;
		} else {
			idOrBlank = null;
		}

		final String id = idOrBlank == null ? "" : idOrBlank;
		final CatalogRequest request = this.request;
		// The row defaults to 1 and keeps the request's row only when a collection exists and the
		// row is at least 1. For example, row 0 becomes 1 and row 4 stays 4.
		int normalizedRow = 1;

		if (collection != null) {
			final int row = request.getRow();
			if (row >= 1) {
				normalizedRow = row;
			}
		}

		// Rebuilds the request with the id and row, carrying the position over from the original
		// request.
		CatalogRequest normalizedRequest = CatalogRequest.copy$default(request, id, normalizedRow, null, request.getPosition(), false, 20);
		String selectedId = this.selectedId;

		String normalizedSelectedId;
		if (selectedId != null && !kotlin.text.StringsKt.isBlank(selectedId)) {
			normalizedSelectedId = selectedId;
		} else {
			normalizedSelectedId = null;
		}

		final CatalogAnchor anchor = this.anchor;
		int position = anchor.position;
		if (position < 0) {
			position = 0;
		}

		// Only the position is clamped; the pixel offset is kept as it is, negative or not.
		final int top = anchor.offsetPx;
		CatalogAnchor normalizedAnchor = new CatalogAnchor(position, top);
		final Integer pageOffset = this.pageOffset;

		Integer normalizedPageOffset = null;
		// Without a collection the offset becomes null even if it was set. Otherwise -3 becomes 0
		// and 2 stays 2.
		if (collection != null && pageOffset != null) {

			normalizedPageOffset = pageOffset;
			if (pageOffset < 0) {
				normalizedPageOffset = 0;
			}
		}
		// Mask 0xc3 sets bits 0x2, 0x40 and 0x80, so the collection, focus and folder path are
		// kept from this snapshot and the null arguments are ignored. Its 0x1 bit is not read by
		// copy$default.
		return copy$default(this, null, normalizedRequest, normalizedSelectedId, normalizedAnchor, normalizedPageOffset, null, null, 0xc3);
	}

	/** The same as copy$default. */
	public static CatalogBrowseSnapshot copy(final CatalogBrowseSnapshot snapshot,
			final CatalogCollection collection,
			final CatalogRequest request,
			final String selectedId,
			final CatalogAnchor anchor,
			final Integer pageOffset,
			final CatalogFocusArea focus,
			final List folderPath,
			final int mask) {
		return copy$default(snapshot, collection, request, selectedId, anchor, pageOffset, focus, folderPath, mask);
	}
}
