/*
 * Wraps a list of log requests as one LogRequest value whose equality, hash and text all come from
 * that list.
 */
package app.core;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequest {

	public final ArrayList logRequests;

	public BatchedLogRequest(ArrayList arrayList) {
		// The list is stored as given, not copied, so later changes to it show in equals and
		// hashCode.
		this.logRequests = arrayList;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof LogRequest) {
			return this.logRequests.equals(((BatchedLogRequest) obj).logRequests);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// The fixed XOR keeps the hash a function of the list alone, so equal lists give equal
		// hashes.
		return this.logRequests.hashCode() ^ 1000003;
	}

	public final String toString() {
		return "BatchedLogRequest{logRequests=" + String.valueOf(this.logRequests) + "}";
	}
}
