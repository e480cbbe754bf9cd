package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * What the personal list shows, a page at a time: saved films and series with their watch
 * progress, saved programmes with how they can be watched now, and reminders.
 */
public final class Catalogue {
    /** Items of one page. */
    public static final int PAGE_SIZE = 40;

    public final SourceRepository repository;
    public final Function3 mediaPages;
    public final Function2 reminderPages;
    public final ResultTask clock;

    /**
     * mediaPages gives a page of saved films or series for (ItemType, page, size) as (items,
     * hasMore); reminderPages gives a TaskPage of reminders for (page, size).
     */
    public Catalogue(SourceRepository repository, Function3 mediaPages, Function2 reminderPages, ResultTask clock) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.mediaPages = mediaPages;
        this.reminderPages = reminderPages;
        this.clock = clock;
    }

    /** Page number page (from 0) of section. */
    public final CallbackPayload pageAt(ContentCategory section, int page) {
        Intrinsics.checkNotNullParameter(section, "section");
        switch (section) {
            case MOVIES:
            case SHOWS: {
                ItemType kind = section == ContentCategory.MOVIES ? ItemType.MOVIE : ItemType.SERIES;
                Pair result = (Pair) mediaPages.invoke(kind, Integer.valueOf(page), Integer.valueOf(PAGE_SIZE));
                return new CallbackPayload(section, (List) result.getFirst(), page, Boolean.TRUE.equals(result.getSecond()));
            }
            case REMINDERS: {
                TaskPage tasks = (TaskPage) reminderPages.invoke(Integer.valueOf(page), Integer.valueOf(PAGE_SIZE));
                ArrayList items = new ArrayList(tasks.items.size());
                for (Object task : tasks.items) {
                    items.add(new ReminderItem((TvTask) task));
                }
                return new CallbackPayload(section, items, page, tasks.hasMore);
            }
            default:
                return programmes(page);
        }
    }

    /** The same as pageAt. */
    public final CallbackPayload loadPage(ContentCategory section, int page) {
        return pageAt(section, page);
    }

    /** Saved programmes, newest first; one more row is read to know whether more follow. */
    public final CallbackPayload programmes(int page) {
        LibraryDatabase database = repository.getDatabase();
        List bookmarks = database.bookmarkStore.listBookmarks(page * PAGE_SIZE, PAGE_SIZE + 1);
        long now = ((Number) clock.call()).longValue();
        ArrayList items = new ArrayList();
        for (int i = 0; i < bookmarks.size() && i < PAGE_SIZE; i++) {
            ProgrammeBookmark bookmark = (ProgrammeBookmark) bookmarks.get(i);
            ProgrammeKey key = bookmark.getKey();
            SourceChannelKey channelKey = key.getChannel();
            Config source = database.getSource(channelKey.getSourceId());
            Channel channel = source == null ? null : database.getChannel(channelKey.getSourceId(), channelKey.getChannelId());
            Programme programme = new Programme(key.getStartMs(), key.getEndMs(), channelKey.getChannelId(), bookmark.getTitle(), null, key.getProviderId());
            items.add(new ProgrammeItem2(bookmark, channel, programme, availability(source, channel, key, now), source == null ? "" : source.getName()));
        }
        return new CallbackPayload(ContentCategory.PROGRAMMES, items, page, bookmarks.size() > PAGE_SIZE);
    }

    /**
     * How a saved programme can be watched at now: not at all when its source or channel is gone,
     * later when it has not started, live while it runs, from the archive while the channel keeps
     * it (its archive days after the end), else it has expired.
     */
    public static ProgrammeAvailability availability(Config source, Channel channel, ProgrammeKey key, long now) {
        if (source == null || !source.isEnabled()) {
            return ProgrammeAvailability.SOURCE_UNAVAILABLE;
        }
        if (channel == null) {
            return ProgrammeAvailability.CHANNEL_REMOVED;
        }
        if (now < key.getStartMs()) {
            return ProgrammeAvailability.UPCOMING;
        }
        if (now < key.getEndMs()) {
            return ProgrammeAvailability.LIVE;
        }
        if (channel.getArchiveDays() > 0 && now - key.getEndMs() < channel.getArchiveDays() * 86400000L) {
            return ProgrammeAvailability.ARCHIVE_POSSIBLE;
        }
        return ProgrammeAvailability.EXPIRED;
    }
}
