package app.core;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class RoleLookup {
	/**
	 * Returns the first entry whose role is the same instance as role, and throws
	 * NoSuchElementException when no entry matches.
	 */
	public static StorageTarget findByRole(final MediaCategory role) {
		Intrinsics.checkNotNullParameter(role, "role");

		ReadOnlyList r = (ReadOnlyList) StorageTarget.getEntries();
		r.getClass();
		IndexedIterator2 it = new IndexedIterator2(0, r);
		StorageTarget target;
		do {
			if (!it.hasNext()) {
				throw new NoSuchElementException("Collection contains no element matching the predicate.");
			}

			target = (StorageTarget) it.next();
		} while(target.getRole() != role);

		return target;
	}
}
