package app.core;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * A row of the extra-EPG sheet. Kind 0 opens the feed's own sheet (edit, enable or disable,
 * remove); kind 1 opens its edit form.
 */
public final class EpgFeedItemAction implements ResultTask {
    public final EpgSourceMenu menu;
    public final String sourceId;
    public final ExtraEpgFeed feed;
    public final int kind;

    public EpgFeedItemAction(EpgSourceMenu menu, String sourceId, ExtraEpgFeed feed, int kind) {
        this.menu = menu;
        this.sourceId = sourceId;
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (kind != 0) {
            menu.showSourceForm(sourceId, feed);
            return kotlin.Unit.INSTANCE;
        }
        Config config = (Config) menu.sourceRepository.convert(sourceId);
        List feeds = ExtraEpgSettings.parseExtraEpg(config);
        ArrayList items = new ArrayList();
        items.add(new Pair(menu.getString(R.string.main_edit_4d53d5), new EpgFeedItemAction(menu, sourceId, feed, 1)));
        items.add(new Pair(menu.getString(feed.isEnabled() ? R.string.main_disable_4551ff : R.string.main_enable_93189b), new EntryUpdateTask(feeds, feed.getId(), menu, config, 0)));
        items.add(new Pair(menu.getString(R.string.main_remove_00b4d8), new EntryUpdateTask(feeds, feed.getId(), menu, config, 1)));
        DeviceUtils.showSheet(menu.context, feed.getName(), items, feed.getAddress(), 0, null, "sheet:epg_feed", null, null, null, null, null, null, 8152);
        return kotlin.Unit.INSTANCE;
    }
}
