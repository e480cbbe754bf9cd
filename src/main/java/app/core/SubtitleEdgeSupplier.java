/*
 * ResultTask for the subtitle edge setting. Kind 0 returns a summary naming the option stored
 * under subtitle_edge, and any other kind opens the option picker for that key.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class SubtitleEdgeSupplier implements ResultTask {
  public final int kind;
  public final SettingsPage settings;
  public final LinkedHashMap options;

  public SubtitleEdgeSupplier(SettingsPage settingsPage, LinkedHashMap map, int i) {
    this.kind = i;
    this.settings = settingsPage;
    this.options = map;
  }

  @Override
  public final Object call() {
    int i = this.kind;
    int titleRes = R.string.subtitles_edge_title;
    LinkedHashMap map = this.options;
    SettingsPage settingsPage = this.settings;
    switch (i) {
      case 0:
        // The stored int, default 1, is boxed to an Integer key; a value with no entry in options
        // shows an empty name.
        String str = (String) map.get(settingsPage.prefs.getInt("subtitle_edge", 1));
        if (str == null) {
          str = "";
        }
        return settingsPage.formatSummary(R.string.subtitles_edge, str);
      default:
        settingsPage.showOptionsDialog(titleRes, "subtitle_edge", map);
        return Unit.INSTANCE;
    }
  }
}
