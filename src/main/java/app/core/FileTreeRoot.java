/*
 * Value type for a root entry with an id, a label and an optional open action. equals, hashCode
 * and toString all use these three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FileTreeRoot {
	public final String id;
	public final String label;
	public final ResultTask openAction;

	public FileTreeRoot(final String id, final String label, final ResultTask open) {
		// id and label are rejected here when null, which lets hashCode call id.hashCode()
		// directly; openAction may be null.
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(label, "label");
		this.id = id;
		this.label = label;
		this.openAction = open;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof FileTreeRoot)) {
			return false;
		} else {
			FileTreeRoot that = (FileTreeRoot)other;
			if (!Intrinsics.areEqual(this.id, that.id)) {
				return false;
			} else if (!Intrinsics.areEqual(this.label, that.label)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.openAction, that.openAction);
			}
		}
	}

	@Override
	public final int hashCode() {
		int result = this.id.hashCode();
		result = ChannelKeys.combine(result * 31, 31, this.label);
		// A null action adds 0 to the hash, which agrees with equals treating two null actions as
		// equal.
		result = (this.openAction == null ? 0 : this.openAction.hashCode()) + result;
		return result;
	}

	@Override
	public final String toString() {
		StringBuilder sb = CommonUtils.buildLabel("FileTreeRoot(id=", this.id, ", label=", this.label, ", open=");
		return sb.append(this.openAction).append(")").toString();
	}
}
