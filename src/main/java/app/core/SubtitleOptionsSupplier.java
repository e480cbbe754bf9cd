/*
 * Serves one entry of a subtitle settings page, chosen by the index given at construction. An
 * entry is either a label or summary string, read from the page's preferences where needed, or an
 * action. The actions open a choice or slider dialog, toggle embedded subtitles, or dismiss the
 * page. Action branches return Unit; the others return the string.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.ranges.IntRange;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class SubtitleOptionsSupplier implements ResultTask {
    public final int index;
    public final SettingsPage dialog;

    public SubtitleOptionsSupplier(SettingsPage dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final Object call() {
        int which = this.index;
        Unit unit = Unit.INSTANCE;
        SettingsPage page = this.dialog;
        switch (which) {
            case 0:
                return page.getString(R.string.subtitles_presets);
            case 1:
                return page.getString(R.string.common_done);
            case 2:
                page.dismiss();
                return unit;
            case 3:
                // The size summary shows the stored subtitle_size, or 5 when it is unset.
                return page.getString(R.string.subtitles_size, page.prefs.getInt("subtitle_size", 5));
            case 4:
                {
                    // Offers sizes 2 through 9 inclusive, keyed by Integer value: below 4 is
                    // labeled small, 4 and 5 medium, and 6 and up large. Eight entries give a
                    // mapCapacity of 11, which is raised to 16.
                    IntRange sizes = new IntRange(2, 9);
                    int capacity;
                    LinkedHashMap map = new LinkedHashMap((capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sizes, 10))) < 16 ? 16 : capacity);
                    Iterator iterator = sizes.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object item = iterator.next();
                        int value = ((Number) item).intValue();
                        map.put(item, page.getString(R.string.subtitles_size_entry, value, page.getString(value < 4 ? R.string.subtitles_size_small : value < 6 ? R.string.subtitles_size_medium : R.string.subtitles_size_large)));
                    }
                    page.showChoiceDialog(R.string.subtitles_size_title, "subtitle_size", map);
                    return unit;
                }
            case 5:
                // Shows 100 minus the stored value, so an unset text opacity (100) shows 0 and a
                // stored 30 shows 70.
                return page.getString(R.string.subtitles_text_opacity, 100 - page.prefs.getInt("subtitle_text_opacity", 100));
            case 6:
                page.showSliderDialog(R.string.subtitles_text_opacity_title, "subtitle_text_opacity");
                return unit;
            case 7:
                // Uses the same inversion with a default of 0, so an unset background opacity
                // shows 100.
                return page.getString(R.string.subtitles_background_opacity, 100 - page.prefs.getInt("subtitle_background_opacity", 0));
            case 8:
                page.showSliderDialog(R.string.subtitles_background_opacity_title, "subtitle_background_opacity");
                return unit;
            case 9:
                return page.getString(page.prefs.getBoolean("subtitle_embedded", true) ? R.string.subtitles_embedded_on : R.string.subtitles_embedded_off);
            case 10:
                {
                    // Flips the stored flag, counting an unset flag as true, writes it back, then
                    // refreshes the page.
                    Boolean enabled = !page.prefs.getBoolean("subtitle_embedded", true);
                    page.putPreference(new Pair("subtitle_embedded", enabled));
                    page.refresh(true);
                    return unit;
                }
            // Any index above 10 returns the reset label.
            default:
                return page.getString(R.string.subtitles_reset);
        }
    }
}
