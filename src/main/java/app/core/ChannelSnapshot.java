/*
 * Value holder pairing a non-null title with a non-null channel name. Equality, hashing and the
 * text form are all based on both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

final class ChannelSnapshot {

	private final String title;
	private final String channelName;

	public ChannelSnapshot(final String title, final String channelName) {
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(channelName, "channelName");
		this.title = title;
		this.channelName = channelName;
	}

	public final String getChannelName() {
		return channelName;
	}

	public final String getTitle() {
		return title;
	}

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ChannelSnapshot)) {
			return false;
		} else {
			final ChannelSnapshot snapshot = (ChannelSnapshot) other;
			if (!Intrinsics.areEqual(title, snapshot.title)) {
				return false;
			} else if (!Intrinsics.areEqual(channelName, snapshot.channelName)) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Both fields are null-checked in the constructor, so hashing them directly needs no null
		// branch.
		int result = title.hashCode();
		result = result * 31 + channelName.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		// The text form is labelled Snapshot rather than ChannelSnapshot.
		return "Snapshot(title=" + title + ", channelName=" + channelName + ")";
	}
}
