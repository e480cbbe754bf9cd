package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambdas that take four captured values, by kind. Kinds 1 and 3 read one page (offset, limit) of
 * a source's radio stations and of its channels from the channel store. Kind 4 reads an M3U playlist body: each line
 * goes to the line parser (PlaylistParser kind 2), channels are handed to accept in batches of
 * 80, and the guide addresses the header lists are returned. Kind 7 collects the radio stations a
 * Stalker portal lists. Kind 0 writes an encrypted backup, kind 2 reads a page of a
 * ContentDirectory search, and kind 5 saves a recording rule drafted from a reminder.
 */
public final class ActionTask8 implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public ActionTask8(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 1:
                return ((ChannelStore) first).queryStationRange((SQLiteDatabase) second, (String) third, (Integer) a, (Integer) b, (ChannelStore.Interner) fourth);
            case 3:
                return ((LibraryDatabase) first).channelStore.queryChannelRange((SQLiteDatabase) second, (String) third, (Integer) a, (Integer) b, (ChannelStore.Interner) fourth);
            case 2: {
                // One page of a ContentDirectory search: first is the client, then the container,
                // the search criteria and the sort order.
                ContentDirectoryClient client = (ContentDirectoryClient) first;
                return client.search((String) second, (String) third, (Integer) a, (Integer) b, (String) fourth);
            }
            case 4:
                return readPlaylist((InputStream) a, (String) b);
            case 7:
                addStation((JsonObject) a, (String) b);
                return Unit.INSTANCE;
            case 0: {
                // An encrypted backup into the folder at the path of destination: every section
                // this build knows is written into a new backup folder there, with its progress.
                BackupService manager = (BackupService) first;
                MultiTask library = manager.libraryStore;
                DatabaseRecordReader reader = new DatabaseRecordReader((android.content.Context) library.source,
                        ((SourceRepository) library.target).getDatabase(), (ParentalGate) library.helper);
                BackupWorker worker = new BackupWorker(2, reader, DatabaseRecordReader.class, "export",
                        "export(Ljava/lang/String;Lkotlin/jvm/functions/Function1;)V", 0, 0, 0);
                return manager.downloader.download((RecordingDestination) second, (List) third, directory -> OrbitBackup.INSTANCE.createBackup(
                        (HttpSession) directory, (char[]) a, SyncApplier.CATEGORY_NAMES, worker, (Converter) fourth));
            }
            case 5: {
                // Saves the recurring rule drafted from a reminder for its channel, then calls
                // done, as the channel's own rule dialog does.
                ReminderScheduler scheduler = (ReminderScheduler) first;
                Channel channel = (Channel) fourth;
                RecordingRule draft = (RecordingRule) a;
                scheduler.runWithCallback(new BackgroundTask(10, scheduler, draft, channel), new ReminderCallback((Converter) b, scheduler, channel, 0));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ActionTask8 kind " + kind);
        }
    }

    private List readPlaylist(InputStream body, String address) {
        IntBox count = (IntBox) first;
        List batch = (List) second;
        Converter accept = (Converter) fourth;
        ArrayList epgUrls = new ArrayList();
        BooleanHolder headerExpected = new BooleanHolder();
        headerExpected.value = true;
        Wrapper attributes = new Wrapper();
        attributes.value = new LinkedHashMap();
        Wrapper title = new Wrapper();
        title.value = "";
        Wrapper group = new Wrapper();
        group.value = "";
        Wrapper headers = new Wrapper();
        headers.value = new LinkedHashMap();
        Config source = ((ArchiveProvider) third).config;
        Converter sink = parsed -> {
            // The parser names a channel within the playlist; it is stored under its source.
            Channel channel = Channel.copy((Channel) parsed, HttpUtils.makeSourceKey(source, ((Channel) parsed).getId()), null, null, null,
                    null, null, null, source.getId(), null, null, null, null, 0x3FFF & ~0x1 & ~0x80);
            batch.add(channel);
            count.value++;
            if (batch.size() == 80) {
                accept.convert(new ArrayList(batch));
                batch.clear();
            }
            return Unit.INSTANCE;
        };
        PlaylistParser parser = new PlaylistParser(headerExpected, epgUrls, attributes, title, group, headers, address, new HashSet(), sink, new UniqueNameRegistry());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(body, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                parser.convert(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("provider.file.unavailable", e);
        }
        return epgUrls;
    }

    private void addStation(JsonObject item, String categoryId) {
        HashSet seen = (HashSet) first;
        ArrayList stations = (ArrayList) second;
        StalkerProvider provider = (StalkerProvider) third;
        Map categories = (Map) fourth;
        Config source = provider.settings;
        String id = HttpUtils.getStringOrDefault("id", "", item);
        String command = HttpUtils.getStringOrDefault("cmd", "", item);
        if (id.trim().isEmpty() || command.trim().isEmpty() || !seen.add(id)) {
            return;
        }
        String genre = HttpUtils.getStringOrDefault("tv_genre_id", categoryId == null ? "" : categoryId, item);
        String group = (String) categories.get(genre);
        String name = HtmlText.stripHtml(HttpUtils.getStringOrDefault("name", "Station ".concat(id), item));
        boolean adult = HttpUtils.getBooleanParam("censored", item) || HttpUtils.getBooleanParam("is_adult", item);
        // Mask 0x1840: no headers, catch-up type or template; stations are radio.
        stations.add(new Channel(HttpUtils.makeSourceKey(source, "radio:".concat(id)), name, "", group == null ? "" : group, id,
                provider.resolveLogoUrl(HttpUtils.getStringOrDefault("logo", "", item)), null, source.getId(), id, command, 0, null, null,
                adult, true, StalkerProvider.parseTmpLinkFlag(item), 0x1840));
    }
}
