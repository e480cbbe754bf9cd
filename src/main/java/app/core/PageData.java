package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * A page of items.
 *
 * @param items Items of the page.
 * @param next Key of the next page, if available.
 * @param backup Backup flag of the page.
 */
public final class PageData {
	public final ArrayList items;
	public final String next;
	public final boolean backup;

	public PageData(ArrayList items, String next, boolean backup) {
		this.items = items;
		this.next = next;
		this.backup = backup;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PageData)) return false;
		PageData pageData = (PageData) other;
		// next may be null, but items may not, because equals and hashCode call it directly.
		return items.equals(pageData.items) && Intrinsics.areEqual(this.next, pageData.next) && this.backup == pageData.backup;
	}

	@Override
	public final int hashCode() {
		int result = this.items.hashCode();
		String str = this.next;
		// Computed as (items hash * 31 + next hash, 0 when null) * 31, plus 1231 for true or 1237
		// for false.
		return ((result * 31) + (str != null ? str.hashCode() : 0)) * 31 + (this.backup ? 1231 : 1237);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("Page(items=");
		sb.append(items);
		sb.append(", next=");
		sb.append(next);
		sb.append(", backup=");
		return CommonUtils.appendBoolAndString(sb, backup, ")");
	}
}
