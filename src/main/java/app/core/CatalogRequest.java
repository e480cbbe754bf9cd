/*
 * Holds an immutable set of catalog page parameters: category, page, search text, sort key and a
 * refresh flag. Value equality covers all five fields. The masked constructor and copy read the
 * same mask bits in opposite senses: in the constructor a set bit picks a default, in copy it
 * keeps the instance's value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters of a catalog page request.
 */
public final class CatalogRequest {
	private final String category;
	private final int page;
	private final String search;
	private final String sort;
	private final boolean refresh;

	public CatalogRequest(int n, int n2, String category, String search, String sort) {
		// Mask bit 2 sets page to 1, bit 4 sets search to "", bit 8 sets sort to "provider", and
		// refresh is always false. Example: (5, 6, "news", s, "x") gives page 1, search "" and
		// sort "x".
		this((n2 & 2) != 0 ? 1 : n, category, (n2 & 4) != 0 ? "" : search, (n2 & 8) != 0 ? "provider" : sort, false);
	}

	public static CatalogRequest copy(CatalogRequest instance, String category, int page, String search, String sort,
			boolean refresh, int mask) {
		// Each set mask bit keeps the instance's field and each clear bit takes the argument.
		// Example: mask 31 copies all five fields, and mask 30 changes only the category.
		String newCategory = 0 != (mask & 1) ? instance.category : category;
		int newPage = 0 != (mask & 2) ? instance.page : page;
		String newSearch = 0 != (mask & 4) ? instance.search : search;
		String newSort = 0 != (mask & 8) ? instance.sort : sort;
		if (0 != (mask & 16)) refresh = instance.refresh;
		// A null instance throws NullPointerException before the new request is built.
		instance.getClass();
		Intrinsics.checkNotNullParameter(newCategory, "category");
		Intrinsics.checkNotNullParameter(newSearch, "search");
		Intrinsics.checkNotNullParameter(newSort, "sort");
		return new CatalogRequest(newPage, newCategory, newSearch, newSort, refresh);
	}

	public final String getCategory() {
		return this.category;
	}

	public final int getPage() {
		return this.page;
	}

	public final boolean isRefresh() {
		return this.refresh;
	}

	public final String getSearch() {
		return this.search;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		else if (!(other instanceof CatalogRequest)) {
			return false;
		}
		CatalogRequest that = (CatalogRequest) other;
		if (!Intrinsics.areEqual(this.category, that.category)) {
			return false;
		}
		else if (this.page != that.page) {
			return false;
		}
		else if (!Intrinsics.areEqual(this.search, that.search)) {
			return false;
		}
		else if (!Intrinsics.areEqual(this.sort, that.sort)) {
			return false;
		}
		else if (this.refresh != that.refresh) {
			return false;
		}
		else {
			return true;
		}

	}

	public final String getSort() {
		return this.sort;
	}

	/** The one-based page, under the catalogue tasks' name for it. */
	public final int page() {
		return getPage();
	}

	/** The search text, under the catalogue tasks' name for it. */
	public final String query() {
		return getSearch();
	}

	/** The sort key, under the catalogue tasks' name for it. */
	public final String sort() {
		return getSort();
	}

	@Override
	public final int hashCode() {
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		return StringBuilders.mixHash(StringBuilders.mixHash((this.category.hashCode() * 31 + this.page) * 31, 31, this.search), 31, this.sort) + (this.refresh ? 1231 : 1237);
	}

	@Override
	public final String toString() {
		String category = this.category;
		int page = this.page;
		String search = this.search;
		String sort = this.sort;
		boolean refresh = this.refresh;
		StringBuilder builder = new StringBuilder("CatalogRequest(category=").append(category).append(", page=").append(page).append(", search=");
		StringBuilders.appendFields(builder, search, ", sort=", sort, ", refresh=");
		return CommonUtils.appendBoolAndString(builder, refresh, ")");
	}

	public CatalogRequest(int page, String category, String search, String sort, boolean refresh) {
		super();
		// Search and sort are checked for null here; category is stored as given.
		Intrinsics.checkNotNullParameter(search, "search");
		Intrinsics.checkNotNullParameter(sort, "sort");
		this.category = category;
		this.page = page;
		this.search = search;
		this.sort = sort;
		this.refresh = refresh;
	}

	/** The same as copy: each set mask bit keeps the instance's value. */
	public static CatalogRequest copy$default(CatalogRequest instance, String category, int page, String search, String sort,
			boolean refresh, int mask) {
		return copy(instance, category, page, search, sort, refresh, mask);
	}

	/** The page number (1-based); the same as getPage. */
	public final int getRow() {
		return this.page;
	}

	/** The sort order; the same as getSort. */
	public final String getPosition() {
		return this.sort;
	}
}
