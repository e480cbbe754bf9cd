package app.core;

import android.view.View;

/** Listener for track tab click events. */
public final class TabClickListener implements View.OnClickListener {

  public final TrackTabs picker;
  public final int index;

  /**
   * Instantiates a new listener for the tab view.
   *
   * @param picker The tabs this listener belongs to.
   * @param index The index of this tab's track group.
   */
  public TabClickListener(TrackTabs picker, int index) {
    this.picker = picker;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    TrackTabs tabs = picker;
    TrackSelectionHost presenterHost = tabs.host;
    int selectedTrackGroupIndex = tabs.selectedIndex;
    int index = this.index;
    // Tapping the already-selected tab selects nothing, but the dialog is dismissed in both cases.
    if (index != selectedTrackGroupIndex) {
      // index must lie within tabs.groups.
      TrackSelectionHost.selectGroup(presenterHost, tabs.groups[index]);
    }
    presenterHost.dialog.dismiss();
  }
}
