/*
 * Applies a track chosen in a selection sheet. On click it overrides the player's track selection
 * with one track of a group, may record the choice's tag, and closes the sheet.
 */
package app.core;

import android.view.View;

public final class ShareDialogClickListener implements View.OnClickListener {
	public final TrackListAdapter dialog;
	public final Player activity;
	public final TrackGroupHolder request;
	public final PlaylistEntry params;

	public ShareDialogClickListener(final TrackListAdapter dialog, final Player activity, final TrackGroupHolder request, final PlaylistEntry params) {
		this.dialog = dialog;
		this.activity = activity;
		this.request = request;
		this.params = params;
	}

	@Override
	public final void onClick(final View view) {
		final Player player = this.activity;
		// Without command 29 the click does nothing, and the sheet is not closed either.
		if (!player.isCommandAvailable(29)) {return;}

		// The override selects only track index params.level within the group, and the track type
		// is re-enabled so that a type disabled earlier plays again.
		player.setTrackSelectionParameters(player.getTrackSelectionParameters().toBuilder()
				.addOverride(new TrackGroupIndices(this.request, ImmutableList.of(this.params.level)))
				.setTrackTypeDisabled(this.params.item.track.index, false)
				.build());
		final String value = this.params.tag;
		final TrackListAdapter adapter = this.dialog;
		// Only mode 0 stores the tag, in slot 1 of the host settings; other modes go straight to
		// dismissing.
		switch(adapter.mode) {
			case 0 -> adapter.host.settings.values[1] = value;
			default -> {}
		}
		adapter.hostCopy.sheet.dismiss();
	}
}
