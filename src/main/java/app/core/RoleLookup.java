/*
 * Finds the StorageTarget whose role matches a given MediaCategory by scanning the enum values in
 * declaration order.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class RoleLookup {
	public static StorageTarget findByRole(final MediaCategory role) {
		Intrinsics.checkNotNullParameter(role, "role");

		Iterator it = Arrays.asList(StorageTarget.values()).iterator();
		StorageTarget target;
		// Roles are compared by reference, so if several targets share a role the first declared
		// wins; if none matches, NoSuchElementException is thrown.
		do {
			if (!it.hasNext()) {
				throw new NoSuchElementException("Collection contains no element matching the predicate.");
			}

			target = (StorageTarget) it.next();
		} while(target.getRole() != role);

		return target;
	}

	/** The same as findByRole. */
	public static StorageTarget forRole(final MediaCategory role) {
		return findByRole(role);
	}
}
