/*
 * Selects among a subset of one TrackGroupHolder's formats. The constructor copies the chosen
 * formats, sorts them, then stores each one's index in the group, so position i in tracks and
 * trackTypes names the same format. Subclasses supply selectedIndex, which drives the two
 * selected-format getters. Per-position deadlines in excludeUntil back blacklist and
 * isBlacklisted, and equality depends on the group and those group indices.
 */
package app.core;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;
import com.google.common.base.Preconditions;

public abstract class BaseSelection implements DefaultSelector {
	public final long[] excludeUntil;
	public final int size;
	public int hash;
	public final TrackFormat[] tracks;
	public final TrackGroupHolder group;
	public final int[] trackTypes;

	public BaseSelection(TrackGroupHolder group, int[] trackTypes) {
		super();
		int i;
		// At least one index is required; an empty array throws IllegalArgumentException.
		Preconditions.checkArgument(trackTypes.length > 0);
		// A null group throws NullPointerException here, before any field is set.
		group.getClass();
		this.group = group;
		this.size = trackTypes.length;
		this.tracks = new TrackFormat[this.size];
		for (i = 0; i < trackTypes.length; ++i) {
			int index = trackTypes[i];
			this.tracks[i] = group.formats[index];
		}
		// Sorting breaks the link to the argument order, so the loop below rebuilds trackTypes by
		// looking up each sorted format in the group.
		Arrays.sort(this.tracks, new FormatComparator(0));
		this.trackTypes = new int[this.size];
		i = 0;
		while (true) {
			if (i >= this.size) {
				break;
			}
			this.trackTypes[i] = group.indexOf(this.tracks[i]);
			++i;
		}
		this.excludeUntil = new long[this.size];
	}

	// Selector
	@Override
	public final boolean blacklist(int index, long exclusionDuration) {
		long now = SystemClock.elapsedRealtime();
		// Exclusion goes ahead only when the track is already excluded or another track stays
		// usable. Example: with size 2 and track 1 excluded, blacklist(0, d) finds no usable other
		// track and returns false.
		boolean excluded = this.isBlacklisted(index, now);
		for (int i = 0; i < this.size && !excluded; ++i) {
			excluded = i != index && !this.isBlacklisted(i, now);
		}
		if (!excluded) {
			return false;
		}
		// addClamped bounds the deadline on overflow, and max keeps any longer exclusion already
		// in place.
		this.excludeUntil[index] = Math.max(this.excludeUntil[index], MediaUtil.addClamped(now, exclusionDuration));
		return true;
	}

	// Selector
	@Override
	public void enable() {}

	// Selector
	@Override
	public void disable() {}

	@Override
	public final void onDiscontinuity() {}

	@Override
	public final void onPlaybackStateChanged(boolean preload) {
	}

	@Override
	public void onPlaybackSpeed(float speed) {
	}

	@Override
	public final void onPlaybackEnded() {}

	@Override
	public final int length() {
		return this.trackTypes.length;
	}

	@Override
	public final TrackFormat getFormat(int index) {
		return this.tracks[index];
	}

	@Override
	public final int getTrackType(int formatIndex) {
		return this.trackTypes[formatIndex];
	}

	@Override
	public final TrackGroupHolder getTrackGroup() {
		return this.group;
	}

	@Override
	public final TrackFormat getSelectedFormat() {
		return this.tracks[this.selectedIndex()];
	}

	@Override
	public final int getSelectedIndexInTrackGroup() {
		return this.trackTypes[this.selectedIndex()];
	}

	@Override
	public final int indexOf(TrackFormat format) {
		for (int i = 0; i < this.size; ++i) {
			if (this.tracks[i] != format) {
				continue;
			}
			return i;
		}
		return -1;
	}

	@Override
	public final int indexOfTrackType(int formatIndex) {
		for (int i = 0; i < this.size; ++i) {
			if (this.trackTypes[i] != formatIndex) {
				continue;
			}
			return i;
		}
		return -1;
	}

	@Override
	public final boolean isBlacklisted(int index, long nowMs) {
		return this.excludeUntil[index] > nowMs;
	}


	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		else {
			if (other == null || this.getClass() != other.getClass()) {
				return false;
			}
			BaseSelection that = (BaseSelection)other;
			return this.group.equals(that.group) && Arrays.equals(this.trackTypes, that.trackTypes);
		}

	}

	@Override
	public final int hashCode() {
		// A computed hash of 0 looks the same as not yet computed, so it is then recomputed on
		// every call.
		if (this.hash == 0) {
			this.hash = 31 * System.identityHashCode(this.group) + Arrays.hashCode(this.trackTypes);
		}
		return this.hash;
	}

	@Override
	public int evaluateQueueSize(long playbackPositionUs, List mediaChunks) {
		return mediaChunks.size();
	}

	@Override
	public final boolean shouldCancelChunkLoad(long playbackPositionUs, ChunkContext loadingChunk, List mediaChunks) {
		return false;
	}
}
