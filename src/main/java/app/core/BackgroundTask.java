/*
 * Packs a branch number and up to three values into one ResultTask whose call() performs one of
 * many unrelated jobs: dialog selection and search, subtitle search and download, saving sources,
 * loading an entitlement, managing recording rules and tasks, closing search sessions and storage
 * setup. The constructors only store values. Each branch of call() casts first, second and third
 * to the types it expects, so a kind must be paired with matching arguments or the cast fails. Any
 * kind without its own case falls to the default branch, which downloads and keeps a subtitle.
 * Throwables raised in a branch leave call() through rethrow without being wrapped.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;

import bg.orbit.tv.R;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

/**
 * Runs one of several background actions, chosen by {@code kind}, on up to three captured values.
 */
public final class BackgroundTask implements ResultTask {
    /**
     * Selects the branch that call() runs; it is fixed at construction and never changes.
     */
    public final int kind;
    /**
     * The meaning of first, second and third depends on kind. Each is cast inside its branch, and
     * a value of the wrong type surfaces as a ClassCastException when call() runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds kind 1. The owner goes into first, the text field into second and the dialog
     * into third, which is the order that branch 1 unpacks them in.
     */
    public BackgroundTask(EditText text, Dialog dialog, MultiViewDialog owner) {
        super();
        this.kind = 1;
        this.second = text;
        this.third = dialog;
        this.first = owner;
    }

    /**
     * The parameters arrive as (first, third, second), so the trailing String ends up in the
     * second field even though it is passed last.
     */
    public BackgroundTask(int kind, Object first, Object third, String second) {
        super();
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Stores all three values in parameter order.
     */
    public BackgroundTask(int kind, Object first, Object second, Object third) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Runs the branch chosen by kind. Most branches return Unit.INSTANCE; a few return a list, a
     * validated config, a Pair or a QueryFilter.
     */
    @Override
    public final Object call() {
        try {
            switch (kind) {
                case 0:
                    {
                        MultiViewDialog dialog = (MultiViewDialog) first;
                        String group = (String) second;
                        String item = (String) third;
                        // Saves the current selection before the cursor is replaced, so the old
                        // choice is stored under the previous group and item.
                        dialog.saveSelection();
                        // Builds a copy of the cursor that carries the new group and item. The
                        // remaining positional arguments and the mask 131 select which copy
                        // defaults apply.
                        dialog.cursor = MultiviewCursor.copy$default(dialog.cursor, group, item, "", 1, 0, null, 0, 131);
                        dialog.reload();
                        return Unit.INSTANCE;
                    }
                case 1:
                    // Delegates to the dialog's static search with the captured text field and
                    // dialog.
                    MultiViewDialog.applySearch((EditText) second, (Dialog) third, (MultiViewDialog) first);
                    return Unit.INSTANCE;
                case 2:
                    {
                        // Searches subtitles once per usable language, pools the parsed releases,
                        // narrows them to exact title matches where possible, and returns their
                        // source values.
                        SubtitleQuery query = (SubtitleQuery) first;
                        Iterable languages = (List) second;
                        SubtitleParser parser = (SubtitleParser) third;
                        Set movieKinds = SubtitleParser.MOVIE_KINDS;
                        String title = query.title;
                        int season = query.season;
                        int episode = query.episode;
                        String year = query.year;
                        String yearPart;
                        // The year only joins the search text for non-episodes. For example, title
                        // "Heat" with year "1995" gives "Heat 1995" for a movie, but just "Heat"
                        // for an episode.
                        if (!query.isEpisode()) {
                            yearPart = year;
                        } else {
                            yearPart = null;
                        }
                        Iterable titleParts = CollectionsKt.listOf(new String[]{title, yearPart == null ? "" : yearPart});
                        // Empty parts are dropped so that a missing year does not leave a trailing
                        // space in the search text.
                        ArrayList nonEmptyParts = new ArrayList<>();
                        for (Object part : titleParts) {
                            if (((String) part).length() > 0) {
                                nonEmptyParts.add(part);
                            }
                        }
                        String searchText = CollectionsKt.joinToString(nonEmptyParts, " ", "", "", -1, "...", null);
                        ArrayList found = new ArrayList<>();
                        ArrayList languageCodes = new ArrayList<>();
                        // Turns each requested language into a three-letter code. A language that
                        // fails the pattern, makes Locale throw, or yields a code that is not
                        // exactly three letters is skipped.
                        for (String language : (Iterable<String>) languages) {
                            String code;
                            if (SubtitleParser.LANGUAGE_CODE_PATTERN.matches(language)) {
                                Object iso3Language;
                                try {
                                    iso3Language = Locale.forLanguageTag(language).getISO3Language();
                                } catch (Throwable e) {
                                    // Failures are caught as a Result failure and then mapped to
                                    // null, so one bad tag never aborts the whole search.
                                    iso3Language = ResultKt.createFailure(e);
                                }
                                if (iso3Language instanceof kotlin.Result.Failure) {
                                    iso3Language = null;
                                }
                                code = (String) iso3Language;
                                if (code != null && code.length() != 3) {
                                    code = null;
                                }
                                if (code != null) {
                                    // An alias, when present, replaces the ISO 639 code that
                                    // Locale returned.
                                    String alias = (String) ((Map) SubtitleParser.ISO_639_ALIASES).get(code);
                                    if (alias != null) {
                                        code = alias;
                                    }
                                }
                            } else {
                                code = null;
                            }
                            if (code != null) {
                                languageCodes.add(code);
                            }
                        }
                        // Duplicate codes are removed so that each language is requested only
                        // once. If no code survives, the loop never runs and an empty list is
                        // returned.
                        Iterator codes = CollectionsKt.distinct(languageCodes).iterator();
                        boolean searched = false;
                        ProviderException firstError = null;
                        while (codes.hasNext()) {
                            String code = (String) codes.next();
                            // Builds the path segments in a fixed order: episode (episodes only),
                            // query, season (episodes only), then language. An episode search
                            // might be "episode-3/query-heat/season-2/sublanguageid-eng".
                            ListBuilder segments = (ListBuilder) CollectionsKt.createListBuilder();
                            if (query.isEpisode()) {
                                segments.add("episode-" + episode);
                            }
                            Locale locale = Locale.ROOT;
                            // The search text is lowercased with the ROOT locale and URL-encoded
                            // as UTF-8.
                            String encoded = URLEncoder.encode(
                                    CoreUtils.toLowerLocale(locale, "ROOT", searchText, locale, "toLowerCase(...)"), "UTF-8");
                            // URLEncoder turns spaces into '+', so those are rewritten as %20. For
                            // example, "heat 1995" becomes "query-heat%201995".
                            segments.add("query-".concat(StringsKt.replace(encoded, "+", "%20", false)));
                            if (query.isEpisode()) {
                                segments.add("season-" + season);
                            }
                            segments.add("sublanguageid-" + code);
                            ListBuilder path = (ListBuilder) CollectionsKt.build(segments);
                            ProviderException error;
                            try {
                                // lets the compiler accept the ProviderException handler below
                                if (false) {
                                    throw (ProviderException) null;
                                }
                                Transport client = parser.client;
                                String url = parser.baseUrl + "/search/"
                                        + CollectionsKt.joinToString(path, "/", "", "", -1, "...", null);
                                // Every search request sends the same fixed User-Agent and a JSON
                                // Accept header.
                                Pair userAgent = new Pair("User-Agent", "ExampleTV v0.3.54");
                                Pair accept = new Pair("Accept", "application/json");
                                Pair[] headerPairs = new Pair[2];
                                headerPairs[0] = userAgent;
                                headerPairs[1] = accept;
                                Map headers = MapsKt.mapOf(headerPairs);
                                // A response that is not a JSON object is treated as empty, which
                                // contributes no releases.
                                ValueList response = HttpUtils.toObjectOrEmpty(
                                        HttpClient.fetch(client, url, headers, 4194304, 8).asJson());
                                ArrayList parsed = new ArrayList<>();
                                ArrayList items = response.items;
                                int size = items.size();
                                int index = 0;
                                while (index < size) {
                                    Object item = items.get(index);
                                    index++;
                                    // Entries that the parser cannot turn into a release come back
                                    // null and are skipped.
                                    ReleaseInfo release = parser.toSubtitle((JsonElement) item);
                                    if (release != null) {
                                        parsed.add(release);
                                    }
                                }
                                CollectionsKt.addAll(found, parsed);
                                // Records that at least one language returned a result, which
                                // later decides whether a stored error is thrown.
                                searched = true;
                                // Skips the error bookkeeping below. Only ProviderException is
                                // collected per language; any other exception ends the whole
                                // search.
                                continue;
                            } catch (ProviderException e) {
                                error = e;
                            }
                            // Only the first ProviderException is kept; later ones are dropped.
                            if (firstError == null) {
                                firstError = error;
                            }
                        }
                        // a failure only counts when no language could be searched
                        if (firstError != null) {
                            // A successful language clears the stored error, so the error is
                            // thrown only when every language failed.
                            if (searched) {
                                firstError = null;
                            }
                            if (firstError != null) {
                                throw firstError;
                            }
                        }
                        // Keeps only the releases whose normalized name equals the normalized
                        // query title and whose kind fits the query type.
                        ArrayList matching = new ArrayList<>();
                        int size = found.size();
                        int index = 0;
                        while (index < size) {
                            Object item = found.get(index);
                            index++;
                            ReleaseInfo release = (ReleaseInfo) item;
                            String releaseYear = release.year;
                            String releaseKind = release.title;
                            String releaseName = release.name;
                            // The title key is computed from the query title, so it is the same
                            // for every release.
                            String titleKey = DummyDrmSupport.normalizeKey(title);
                            if (query.isEpisode()) {
                                int quotes = 0;
                                for (int i = 0; i < releaseName.length(); i++) {
                                    if (releaseName.charAt(i) == '"') {
                                        quotes++;
                                    }
                                }
                                // A name holding at least two double quotes is cut to the text
                                // between the first and the last quote. For example, "Show" Pilot
                                // becomes Show before it is compared.
                                if (quotes >= 2) {
                                    String afterQuote = StringsKt.substringAfter(releaseName, '"', releaseName);
                                    releaseName = StringsKt.substringBeforeLast(afterQuote, '"', afterQuote);
                                }
                                // An episode release must have an episode kind, a matching
                                // normalized name, and a season and episode number that are both
                                // present and equal to the query's.
                                if (!SubtitleParser.EPISODE_KINDS.contains(releaseKind)
                                        || !Intrinsics.areEqual(DummyDrmSupport.normalizeKey(releaseName), titleKey)) {
                                    continue;
                                }
                                Integer releaseSeason = release.major;
                                if (releaseSeason == null || releaseSeason.intValue() != season) {
                                    continue;
                                }
                                Integer releaseEpisode = release.minor;
                                if (releaseEpisode == null || releaseEpisode.intValue() != episode) {
                                    continue;
                                }
                            } else if (!SubtitleParser.MOVIE_KINDS.contains(releaseKind)
                                    || !Intrinsics.areEqual(DummyDrmSupport.normalizeKey(releaseName), titleKey)
                                    || year.length() != 0 && (releaseYear.length() != 0 && !releaseYear.equals(year))) {
                                continue;
                            }
                            matching.add(item);
                        }
                        // If nothing matches exactly, all found releases are kept instead of
                        // returning nothing.
                        if (!matching.isEmpty()) {
                            found = matching;
                        }
                        // Returns the source of each remaining release, in the order the releases
                        // were found.
                        ArrayList urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(found, 10));
                        int foundSize = found.size();
                        int position = 0;
                        while (position < foundSize) {
                            Object item = found.get(position);
                            position++;
                            urls.add(((ReleaseInfo) item).source);
                        }
                        return urls;
                    }
                case 3:
                    {
                        ParentalGate gate = (ParentalGate) first;
                        Channel channel = (Channel) third;
                        String group = (String) second;
                        // Groups are only updated for a channel that the gate reports as enabled;
                        // otherwise this branch does nothing.
                        if (gate.isChannelEnabled(channel)) {
                            gate.updateGroups(new ActionHandler2(0, channel, group));
                        }
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        PlaylistFilePicker manager = (PlaylistFilePicker) first;
                        RecordingDestination destination = (RecordingDestination) second;
                        // Takes a snapshot of the items so the callback and the retry both work on
                        // the same list.
                        List items = CollectionsKt.toList((List) third);
                        // Reads the last tag and clears it at once, so the tag is handed to
                        // exactly one callback.
                        String tag = manager.lastTag;
                        manager.lastTag = null;
                        DialogCallback callback = new DialogCallback(tag, null, manager, destination, items, 11);
                        ActionTask7 retry = new ActionTask7(manager, items, destination, null, 21);
                        // Runs the callback with a network-error message and a retry task that
                        // captures the same manager, items and destination.
                        manager.runWithErrorMessage(callback, StringResourceIds.backup_network_error, retry);
                        return Unit.INSTANCE;
                    }
                case 6:
                    {
                        Config config = (Config) first;
                        SourceRepository repository = (SourceRepository) second;
                        List items = (List) third;
                        Set schemes = SourceValidator.supportedSchemes;
                        // Validates the new config with no existing source, using the edit state
                        // the repository computes for it.
                        Config validated = SourceValidator.validateSource(null, config, repository.computeEditState(null, config));
                        // Stores the validated source with its items; both trailing flags are true
                        // here.
                        repository.getDatabase().putSource(validated, items, true, true);
                        // Bumps the cache counter for the stored id after the write.
                        repository.sourceCache.incrementCounter(validated.getId());
                        return validated;
                    }
                case 7:
                    {
                        SourceRepository repository = (SourceRepository) first;
                        ParsedPayload payload = (ParsedPayload) second;
                        List items = (List) third;
                        // Loads the stored source that has the payload's id and validates the
                        // incoming descriptor against it.
                        Config existing = repository.getDatabase().getSource(payload.descriptor.getId());
                        Set schemes = SourceValidator.supportedSchemes;
                        Config descriptor = payload.descriptor;
                        Config validated = SourceValidator.validateSource(existing, descriptor, repository.computeEditState(existing, descriptor));
                        LibraryDatabase database = repository.getDatabase();
                        // Same as branch 6, except that the last flag is false.
                        database.putSource(validated, items, true, false);
                        repository.sourceCache.incrementCounter(validated.getId());
                        return validated;
                    }
                case 8:
                    return loadEntitlement();
                case 9:
                    return cancelTask();
                case 10:
                    {
                        ReminderScheduler scheduler = (ReminderScheduler) first;
                        RecordingRule rule = (RecordingRule) second;
                        Channel channel = (Channel) third;
                        RecordingProvider recordings = scheduler.recordings;
                        // Copies the rule into a draft that keeps the rule's id, revision, title,
                        // days, time, zone, first date, minutes and enabled flag, but takes its
                        // source id and channel id from the given channel.
                        RuleDraft request = new RuleDraft(rule.getId(), rule.getRevision(),
                                channel.getSourceId(), channel.getId(), rule.getTitle(), rule.getDays(),
                                rule.getTime(), rule.getZone(), rule.getFirstDate(), rule.getMinutes(), rule.isEnabled());
                        RequestAudience audience = RequestAudience.VIEWER;
                        ValueSelector selector = new ValueSelector(9);
                        // Submits the save through the recording provider with the VIEWER
                        // audience.
                        recordings.submit(new RuleSaveTask(recordings, request, audience, selector, 27));
                        return Unit.INSTANCE;
                    }
                case 11:
                    {
                        ResultTask task = (ResultTask) first;
                        Wrapper error = (Wrapper) second;
                        ReminderScheduler scheduler = (ReminderScheduler) third;
                        // Runs the wrapped task. Any Exception becomes a readable message stored
                        // in the wrapper instead of propagating; other throwables still escape.
                        try {
                            task.call();
                        } catch (Exception e) {
                            error.value = ErrorMessages.getErrorMessage(scheduler.context, e);
                        }
                        return Unit.INSTANCE;
                    }
                case 12:
                    {
                        ReminderScheduler scheduler = (ReminderScheduler) first;
                        Wrapper rules = (Wrapper) second;
                        Channel channel = (Channel) third;
                        Context context = scheduler.context;
                        // Each existing rule becomes a sheet entry whose label has three lines:
                        // the title, the recording time, and a rule description that uses the next
                        // start time.
                        Iterable views = (Iterable) rules.value;
                        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(views, 10));
                        for (RuleView view : (Iterable<RuleView>) views) {
                            RecordingRule rule = view.rule;
                            String label = rule.getTitle() + "\n" + RecordingRules.describeRecordingTime(context, rule)
                                    + "\n" + RecordingRules.describeRecordingRule(context, rule, view.nextStartMs);
                            RuleAction action = new RuleAction(scheduler, rule, 0);
                            entries.add(new Pair(label, action));
                        }
                        Pair newSchedule;
                        // A "new schedule" entry is only offered when a channel is given;
                        // listOfNotNull drops it otherwise, and it is always placed after the
                        // existing rules.
                        if (channel != null) {
                            String label = context.getString(R.string.recording_new_schedule,
                                    Arrays.copyOf(new Object[]{channel.getName()}, 1));
                            DispatchTask action = new DispatchTask(25, scheduler, channel);
                            newSchedule = new Pair(label, action);
                        } else {
                            newSchedule = null;
                        }
                        ArrayList allEntries = (ArrayList) CollectionsKt.plus(entries, CollectionsKt.listOfNotNull(newSchedule));
                        String help = context.getString(R.string.recording_rules_help, Arrays.copyOf(new Object[0], 0));
                        // Shows the combined entries in a sheet with a title, a help text and the
                        // remaining options left at defaults.
                        DeviceUtils.showSheetForResource(context, R.string.recording_rules_title, allEntries, help, null, null, null, 496);
                        return Unit.INSTANCE;
                    }
                case 13:
                    {
                        RecordingRule rule = (RecordingRule) first;
                        RecordingProvider provider = (RecordingProvider) third;
                        String ruleId = (String) second;
                        // The rule must be non-null, but only the separate rule id is used for the
                        // delete.
                        if (rule == null) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        RecordingScheduler3 database = provider.database;
                        SQLiteOpenHelper helper = database.getStore();
                        // Deletes the rule row first and then cancels any pending work for that
                        // rule id.
                        helper.getWritableDatabase().delete("recording_rules", "id=?", new String[]{ruleId});
                        provider.cancelPendingForRule(ruleId);
                        return Unit.INSTANCE;
                    }
                case 14:
                    {
                        Converter onResult = (Converter) first;
                        Wrapper result = (Wrapper) second;
                        Converter onEmpty = (Converter) third;
                        // The result callback always receives the value, even when it is null. The
                        // empty callback also receives TRUE, but only when the value is null.
                        onResult.convert(result.value);
                        if (result.value == null) {
                            onEmpty.convert(Boolean.TRUE);
                        }
                        return Unit.INSTANCE;
                    }
                case 16:
                    {
                        ArrayList sources = (ArrayList) first;
                        SearchController controller = (SearchController) second;
                        SearchQuery query = (SearchQuery) third;
                        // Picks the first source that the handler accepts for this query; having
                        // no such source is treated as an error.
                        String source = HttpUtils.findFirstMatch(sources, new ActionHandler2(9, controller, query));
                        if (source == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        // Runs the search against the chosen source and returns the source paired
                        // with its result.
                        SearchResult result = controller.repository.search(query, source);
                        return new Pair(source, result);
                    }
                case 17:
                    {
                        Wrapper requests = (Wrapper) first;
                        SessionSync sync = (SessionSync) second;
                        SearchScreen screen = (SearchScreen) third;
                        Object controller = requests.value;
                        ((SearchController) controller).close();
                        // Session state is cleared only if the session still points at this
                        // screen, so closing an older screen does not wipe a newer one's state.
                        if (sync.screen == screen) {
                            sync.screen = null;
                            sync.searchController = null;
                            sync.searching = false;
                        }
                        return Unit.INSTANCE;
                    }
                case 19:
                    {
                        StorageController controller = (StorageController) first;
                        StorageTarget target = (StorageTarget) second;
                        kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) third;
                        // Shows the add menu for the target and wraps the callback so the menu can
                        // report back through it.
                        controller.showAddMenu(target, new DispatchCallback(callback, 1));
                        return Unit.INSTANCE;
                    }
                case 20:
                    {
                        StorageController controller = (StorageController) first;
                        MediaCategory category = (MediaCategory) third;
                        String ref = (String) second;
                        // Blocks until the role is configured with an empty list.
                        Tasks.await(controller.storage.configureRole(category, ref, kotlin.collections.CollectionsKt.emptyList()), new ValueSupplier2(1));
                        return Unit.INSTANCE;
                    }
                case 21:
                    {
                        StorageController controller = (StorageController) first;
                        String ref = (String) second;
                        StorageTarget use = (StorageTarget) third;
                        RecordingStore store = controller.storage;
                        // Returns whatever the store produces when it opens the reference for the
                        // given use.
                        return store.store.openReference(ref, use);
                    }
                case 22:
                    {
                        StorageController controller = (StorageController) first;
                        StoragePlace place = (StoragePlace) third;
                        String ref = (String) second;
                        // Shows the checking notice before the checks start.
                        controller.notifier.show(controller.text(R.string.storage_checking));
                        // Runs the storage checks for the place with two callbacks that differ
                        // only in their variant number.
                        controller.runChecks(new StorageTask(controller, place, 4),
                                new StorageCheckCallback(controller, place, ref, 0),
                                new StorageCheckCallback(controller, place, ref, 1));
                        return Unit.INSTANCE;
                    }
                case 23:
                    {
                        SubtitleActions actions = (SubtitleActions) first;
                        String key = (String) second;
                        QueryFilter result = (QueryFilter) third;
                        // Clears the cache before the file is written for the key.
                        actions.cache.clear();
                        actions.writer.write(key, result.file);
                        // The user is told when the subtitle could only be selected and not kept.
                        if (result.status == KeepStatus.NOT_KEPT) {
                            actions.messages.show(actions.string(R.string.subtitle_search_not_kept));
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Downloads the chosen subtitle, either through a direct link or through
                        // the account API, then keeps it beside the film or in app storage. If
                        // keeping fails, it can still select the subtitle for the current
                        // playback.
                        SubtitleActions actions = (SubtitleActions) first;
                        SubtitleHit hit = (SubtitleHit) second;
                        CatalogItem entry = (CatalogItem) third;
                        SubtitleRepository repository = (SubtitleRepository) actions.repository.get();
                        OpenSubtitlesClient client = repository.apiClient;
                        long fileId = hit.fileId;
                        String downloadLink = hit.link;
                        SubtitleData data;
                        // A non-empty direct link is fetched as is; an empty link falls back to
                        // downloading by file id through the API client.
                        if (downloadLink.length() > 0) {
                            SubtitleParser parser = repository.cacheStore;
                            Set movieKinds = SubtitleParser.MOVIE_KINDS;
                            try {
                                // An untrusted link fails as an invalid response before any
                                // request is made. That exception carries a type other than
                                // NETWORK or AUTH, so the catch below rethrows it unchanged.
                                if (!parser.isTrustedUrl(downloadLink)) {
                                    ErrorType type = ErrorType.INVALID_RESPONSE;
                                    throw new ProviderException(type, "provider.http.invalid_response");
                                }
                                // Keeps only the final name after any '/' or '\' separator. For
                                // example, "subs/dir\a.srt" becomes "a.srt".
                                String lastSegment = StringsKt.substringAfterLast(hit.fileName, '/', hit.fileName);
                                String fileName = StringsKt.substringAfterLast(lastSegment, '\\', lastSegment);
                                Transport connector = parser.client;
                                byte[] body = HttpClient.fetch(connector, downloadLink,
                                        MapsKt.mapOf(new Pair("User-Agent", "ExampleTV v0.3.54"),
                                        new Pair("Accept", "application/json")), 2097152, 8).body;
                                data = new SubtitleData(fileName, body);
                            } catch (ProviderException e) {
                                ErrorType type = e.errorType;
                                ErrorType network = ErrorType.NETWORK;
                                // Network and auth failures are both reported as an
                                // unreachable-network error; every other provider error passes
                                // through unchanged.
                                throw type == network || type == ErrorType.AUTH ? new ProviderException(network, "provider.subtitles.unreachable") : e;
                            }
                        } else {
                            SubtitleAccount account = (SubtitleAccount) repository.keyProvider.call();
                            // An account without a username and password downloads with no
                            // session.
                            if (!account.hasUsernameAndPassword()) {
                                data = client.downloadSubtitle(repository.normalizeKey(account), null, fileId);
                            } else {
                                OpenSubtitlesSession saved = account.toAuthToken();
                                // Uses the saved session when one exists, and otherwise signs in
                                // first.
                                OpenSubtitlesSession session = saved == null ? repository.fetchSubtitles(account, null) : saved;
                                try {
                                    data = client.downloadSubtitle(repository.normalizeKey(account), session, fileId);
                                } catch (ProviderException e) {
                                    // a refused saved session is retried once with a fresh sign-in
                                    if (!Intrinsics.areEqual(e.getMessage(), "provider.subtitles.sign_in_refused") || account.toAuthToken() == null) {
                                        throw e;
                                    }
                                    data = client.downloadSubtitle(repository.normalizeKey(account), repository.fetchSubtitles(account, session), fileId);
                                }
                            }
                        }
                        String language = hit.language;
                        String sourceId = entry.getSourceId();
                        // Entries whose source id starts with "folder:" keep the subtitle beside
                        // the film; all others keep it through the app's own store.
                        boolean inFolder = StringsKt.startsWith(sourceId, "folder:", false);
                        StreamSubtitle subtitle;
                        // A successful save breaks out of this block with the subtitle set.
                        // Falling through to the end means saving threw, and the error is left in
                        // error.
                        keep: {
                            Exception error;
                            if (inFolder) {
                                try {
                                    subtitle = ((SubtitleSaver) actions.saver.getValue()).saveSubtitle(entry, data, language);
                                    break keep;
                                } catch (Exception e) {
                                    error = e;
                                }
                            } else {
                                try {
                                    subtitle = ((KeptSubtitleStore) actions.store.getValue()).keepSubtitle(entry, data, language);
                                    break keep;
                                } catch (Exception e) {
                                    error = e;
                                }
                            }
                            Object logger = FileLogger.INSTANCE;
                            // Logs only the exception's class name, not its message.
                            FileLogger.warn("Subtitles", "found subtitle not kept: ".concat(error.getClass().getSimpleName()), null);
                            String fileName = data.fileName;
                            byte[] bytes = data.bytes;
                            // Data that fails the size and name check is rejected outright, with
                            // the keep error wrapped inside.
                            if (!ResultConstants.isAcceptableSubtitle(bytes.length, fileName)) {
                                throw new SubtitleKeepException(error);
                            }
                            StreamSubtitle selected;
                            try {
                                // lets the compiler accept the IOException handler below
                                if (false) {
                                    throw (IOException) null;
                                }
                                // Otherwise the subtitle is saved as the current selection and
                                // reported as NOT_KEPT; an IOException from this step is wrapped.
                                selected = ResultConstants.saveSelectedSubtitle(actions.activity, data.fileName, bytes, language);
                            } catch (IOException e) {
                                throw new WrapperException(e);
                            }
                            KeepStatus status = KeepStatus.NOT_KEPT;
                            return new QueryFilter(selected, status);
                        }
                        // A save that returns null without throwing is also treated as not being a
                        // subtitle.
                        if (subtitle == null) {
                            IllegalStateException e = new IllegalStateException("not_subtitles");
                            throw new SubtitleKeepException(e);
                        }
                        // The status records where the subtitle was kept, which depends on the
                        // folder check above.
                        KeepStatus status = inFolder ? KeepStatus.BESIDE_FILM : KeepStatus.KEPT_BY_APP;
                        return new QueryFilter(subtitle, status);
                    }
            }
        } catch (Throwable undeclared) {
            // The rethrow helper never returns; the throw here only tells the compiler this path
            // ends, so the original throwable propagates as is.
            throw rethrow(undeclared);
        }
    }

    /**
     * Fetches the entitlement while holding the manager's lock, then refreshes the manager's state
     * after the lock is released.
     */
    private final Object loadEntitlement() {
        EntitlementManager manager = (EntitlementManager) first;
        Receipt request = (Receipt) second;
        Long since = (Long) third;
        Result entitlement;
        try {
            synchronized (manager.lock) {
                entitlement = manager.fetchEntitlement(request, since);
            }
        } finally {
            // Runs even when the fetch throws, so the state is refreshed after both success and
            // failure.
            manager.refreshState();
        }
        return entitlement;
    }

    /**
     * Cancels a recording task under the global recording-task lock and returns the task paired
     * with whether it was pending.
     */
    private final Object cancelTask() {
        RecordingTaskStore tasks = (RecordingTaskStore) first;
        String sourceKey = (String) second;
        String itemKey = (String) third;
        Pair result;
        synchronized (RecordingTaskLock.lock) {
            // Built as (9, tasks, id, revision): the constructor keeps the revision as second and the id as third.
            TvTask task = tasks.findTask(itemKey, sourceKey);
            boolean pending;
            if (task.getState() == ItemStatus.PENDING) {
                pending = true;
            } else {
                pending = false;
            }
            // A running task, or one whose id the store reports as active, cannot be cancelled
            // here and must be stopped first.
            if (task.getState() == ItemStatus.RUNNING || tasks.store.isActive(task.getId())) {
                throw new IllegalStateException("provider.record.stop_first");
            }
            // Only a pending task is unscheduled, copied with the CANCELLED state, saved and
            // announced; any other task is returned unchanged with false.
            if (pending) {
                tasks.store.unschedule(task);
                task = TvTask.copy(task, null, null, 0L, 0L, ItemStatus.CANCELLED, 0L, null, null, null, null, null, 32703);
                tasks.store.save(task);
                tasks.store.notifyChanged(task.getId());
            }
            Context context = tasks.store.context;
            // The notification is updated in every non-throwing case, using the cancelled copy
            // when one was made.
            TaskNotifications.update(context, task);
            Boolean wasPending = pending;
            result = new Pair(task, wasPending);
        }
        return result;
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so any throwable, checked or not, is
        // thrown unchanged.
        throw (T) thrown;
    }
}
