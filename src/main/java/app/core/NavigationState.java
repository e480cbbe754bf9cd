/*
 * A value pairing a catalog snapshot with a category. Equality, hash and string form are all based
 * on both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationState
{
	public final CatalogBrowseSnapshot snapshot;
	public final String category;

	public NavigationState(CatalogBrowseSnapshot s, String c)
	{
		this.snapshot = s;
		this.category = c;
	}

	@Override
	public final boolean equals(Object p)
	{
		if (this == p)
		{
			return true;
		}

		if (!(p instanceof NavigationState))
		{
			return false;
		}

		NavigationState als = (NavigationState) p;

		return
			Intrinsics.areEqual(this.snapshot, als.snapshot) &&
			Intrinsics.areEqual(this.category, als.category);

	}

	@Override
	public final int hashCode()
	{
		// A null snapshot hashes as 0, but category is dereferenced directly, so it must not be
		// null.
		return ((snapshot == null) ? 0 : snapshot.hashCode()) * 31 + category.hashCode();
	}

	@Override
	public final String toString()
	{
		return new StringBuilder().append("NavigationState").append("(snapshot=").append(snapshot).append(", category=").append(category).append(")").toString();
	}
}
