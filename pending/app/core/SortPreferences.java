package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class SortPreferences {
	public static final Set addedDescKeys = SetsKt.setOf("added_desc");

	/** The `provider` key, the shared sort keys and `name_asc`. */
	public static final LinkedHashSet nameSortKeys = (LinkedHashSet) SetsKt.plus(
		SetsKt.plus(SetsKt.setOf("provider"), SortOptions.SORT_KEYS), "name_asc");

	/**
	 * Returns all keys for catalog and folder movie preferences, otherwise the keys without `added_desc`.
	 */
	public static List filterSortKeys(String s, Set sortKeys) {
		Intrinsics.checkNotNullParameter(sortKeys, "keys");
		// Example: "catalog_sort_tv" or "folder_movie_sort" keeps every key, while any other
		// preference drops "added_desc".
		if (!StringsKt.startsWith(s, "catalog_sort_", false) && !s.equals("folder_movie_sort")) {
			ArrayList list = new ArrayList();
			Iterator iterator = sortKeys.iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				if (!addedDescKeys.contains((String) key)) {
					list.add(key);
				}
			}
			return list;
		}
		return CollectionsKt.toList(sortKeys);
	}

	/**
	 * Returns the default sort key for the given preference: `added_desc` for folder movies, else `provider`.
	 */
	public static String defaultSort(String s) {
		Intrinsics.checkNotNullParameter(s, "preference");
		return s.equals("folder_movie_sort") ? "added_desc" : "provider";
	}

	/**
	 * Filters the keys by the provider order, or drops `added_desc` keys unless they are enabled.
	 */
	public static ArrayList orderKeys(Collection keys, boolean replaceManual, ProviderOrder providerOrder, boolean addedDesc,
								boolean enabled, Set allowedKeys) {
		Intrinsics.checkNotNullParameter(keys, "keys");
		Intrinsics.checkNotNullParameter(providerOrder, "providerOrder");
		ArrayList arrayList = new ArrayList();
		// Keys stay in input order, and duplicates in keys are kept.
		for (Object keep : keys) {
			String key = (String) keep;

			Set addedDescKeyList = SortPreferences.addedDescKeys;
			// Provider order applies only when replaceManual is true and addedDesc is false.
			// Otherwise added_desc keys pass only when enabled is true.
			boolean include = replaceManual && !addedDesc ? switch (providerOrder) {
				case ANY_KEY -> true;
				case OWN_OR_NEWEST -> Intrinsics.areEqual(key, "provider") || addedDescKeyList.contains(key);
				// A null allowedKeys allows every name sort key, and "provider" is always allowed.
				case TITLE_OR_YEAR -> nameSortKeys.contains(key) && (Intrinsics.areEqual(key, "provider") || (allowedKeys == null) || allowedKeys.contains(key));

				default -> {
                    // Any ProviderOrder value not listed above throws.
                    throw new FormattedException(false);
                }
            } : !addedDescKeyList.contains(key) || enabled;
			if (include) arrayList.add(keep);
		}
		return arrayList;
	}
}
