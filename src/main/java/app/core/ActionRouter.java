/*
 * Packs many small callbacks into one Converter. Each instance holds a kind code and two captured
 * objects, and convert casts them and its argument to the types that kind expects before running
 * that kind's branch. The branches build caption labels, read and write encrypted backups, react
 * to library restores, select sources, filter catalog items, edit channels and groups, update
 * storage settings, filter viewing history and query a media server. The captured objects persist
 * across calls, so the kind 2 branch, which zero-fills its captured password, leaves that array
 * blank for any later call. Kinds without their own case fall to the default branch; decrypt,
 * encrypt and sneakyThrow let the cipher's checked exceptions leave convert undeclared.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.TextView;
import android.widget.Toast;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Base64;
import java.util.concurrent.ConcurrentHashMap;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

/**
 * Converter that runs one of several bound actions, chosen by {@code kind},
 * on the two captured values and the converted argument.
 */
public final class ActionRouter implements Converter {
    /**
     * Selects the switch branch in convert; any value without a matching case, such as 3 or 6,
     * runs the default branch.
     */
    public final int kind;
    /**
     * First captured object, cast in convert to whatever type the chosen kind expects; a value of
     * the wrong type fails there with ClassCastException.
     */
    public final Object primary;
    /**
     * Second captured object, cast per kind like primary.
     */
    public final Object secondary;

    /**
     * General constructor; the caller must pair kind with primary and secondary objects of the
     * types that kind's branch casts them to.
     */
    public ActionRouter(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Runs the branch for kind on the captured pair and arg. The result is Unit for side-effect
     * branches, null from kind 26 when history is filtered out, and otherwise a computed value.
     */
    @Override
    public final Object convert(Object arg) {
        // Locals shared by several branches: cache stays null and is what kind 26 returns for a
        // rejected entry, unit is the result of side-effect branches, and i is the loop index for
        // kind 9.
        Long savedAtMs = null;
        Object cache = null;
        Unit unit = Unit.INSTANCE;
        int i = 0;
        Object second = this.secondary;
        Object first = this.primary;
        switch (this.kind) {
            case 1:
                Context context = (Context) first;
                AppComponent appComponent = (AppComponent) second;
                ElapsedRealtimeReference elapsedRealtimeReference = ElapsedRealtimeReference.ELAPSED_REALTIME;
                CaptionsState status = (CaptionsState) arg;
                Intrinsics.checkNotNullParameter(status, "status");
                // The caption label combines the stored subtitle mode, the agent_enabled
                // preference (false when never set), the caption status and the current
                // elapsed-realtime reading.
                String agentSourceId = appComponent.agentSettings().readViewSettings().subtitleMode;
                AgentSettings agentSettings = appComponent.agentSettings();
                ViewerSettingsStore agentStore = agentSettings.prefs;
                return ViewHelper.buildCaptionLabel(context, agentSourceId, agentStore.prefs.getBoolean("agent_enabled", false), status, ((Number) elapsedRealtimeReference.get()).longValue());
            case 2:
                Function2 activityFunction = (Function2) first;
                char[] password = (char[]) second;
                ProgressReporter running = (ProgressReporter) arg;
                Intrinsics.checkNotNullParameter(running, "running");
                // The finally block zero-fills the captured password whether invoke returns or
                // throws. Because the array is captured, any later call with this instance passes
                // an all-'\0' array.
                try {
                    return activityFunction.invoke(password, running);
                } finally {
                    java.util.Arrays.fill(password, '\0');
                }
            case 4:
                BackupService parse = (BackupService) first;
                char[] passphrase = (char[]) second;
                Intrinsics.checkNotNullParameter((HttpSession) arg, "it");
                Object libraryStore = parse.libraryStore;
                ((MultiTask) libraryStore).getClass();
                Intrinsics.checkNotNullParameter(passphrase, "password");
                // Reads at most the given bound from the uploaded part named backup.orbit, then
                // decrypts it with the passphrase. The plaintext is parsed as UTF-8 JSON.
                byte[] readBounded = OrbitBackup.readBounded((HttpSession) arg, "backup.orbit", 8192);
                byte[] magic = PasswordCipher.MAGIC;
                JsonObject asJsonObject = JsonParsing.parse(new String(decrypt(readBounded, passphrase), kotlin.text.Charsets.UTF_8)).getAsJsonObject();
                // Accepts only a backup whose minimumReader is exactly 1 and whose format is at
                // least 1. Format 3 with minimumReader 1 passes; minimumReader 2 is rejected.
                if (asJsonObject.get("minimumReader").getAsInt() != 1 || asJsonObject.get("format").getAsInt() < 1) {
                    throw new IllegalArgumentException("backup_format_unsupported");
                }
                String asString = asJsonObject.get("id").getAsString();
                Object idCheck;
                try {
                    // The id must be a UUID in canonical form. An uppercase id parses, but
                    // toString returns lowercase, so the comparison fails. A string that cannot be
                    // parsed at all becomes a Result failure and is treated as false.
                    idCheck = Intrinsics.areEqual(UUID.fromString(asString).toString(), asString);
                } catch (Throwable th) {
                    idCheck = ResultKt.createFailure(th);
                }
                if (!((Boolean) (idCheck instanceof kotlin.Result.Failure ? Boolean.FALSE : idCheck))) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                ValueList categories = asJsonObject.getAsJsonArray("categories");
                // Requires between 1 and 32 categories inclusive; 0 or 33 entries throw.
                if (1 > categories.elements.size() || categories.elements.size() >= 33) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                List arrayList = new ArrayList(categories.elements.size());
                ArrayList arrayList2 = categories.elements;
                int size = arrayList2.size();
                int i2 = 0;
                while (i2 < size) {
                    Object element = arrayList2.get(i2);
                    i2++;
                    arrayList.add(((JsonElement) element).getAsString());
                }
                Regex abi = OrbitBackup.namePattern;
                boolean allValid = true;
                // Stops at the first name that fails namePattern. An empty list cannot reach here
                // because of the size check above.
                if (!arrayList.isEmpty()) {
                    int size2 = arrayList.size();
                    int i3 = 0;
                    while (true) {
                        if (i3 >= size2) {
                            break;
                        }
                        Object category = arrayList.get(i3);
                        i3++;
                        if (!abi.matches((CharSequence) category)) {
                            allValid = false;
                            break;
                        }
                    }
                }
                // Also rejects duplicate names: ["a","a"] has one distinct entry against a size of
                // two.
                if (!allValid || CollectionsKt.distinct(arrayList).size() != arrayList.size()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                byte[] decode = Base64.getDecoder().decode(asJsonObject.get("key").getAsString());
                // The decoded key must be exactly 32 bytes; malformed Base64 makes the decoder
                // throw IllegalArgumentException instead.
                if (decode.length != 32) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                Intrinsics.checkNotNull(asString);
                // Only a backup that passes every check above produces a FolderCipher of id,
                // category names and key.
                return new FolderCipher(asString, arrayList, decode);
            case 5:
                SourceRepository set = (SourceRepository) first;
                AgentSettings subscribe = (AgentSettings) second;
                LibraryChange change = (LibraryChange) arg;
                Intrinsics.checkNotNullParameter(change, "change");
                set.getClass();
                Set restoredKeys = change.keys;
                Intrinsics.checkNotNullParameter(restoredKeys, "restoredKeys");
                // The source cache is emptied only when the restored keys include sources; other
                // restores keep cached providers.
                if (restoredKeys.contains("sources")) {
                    ProviderCache sourceCache = set.sourceCache;
                    sourceCache.invalidateAll();
                }
                // Listeners are told of the change first, then agent settings react to the same
                // key set, clearing the log if disabled and announcing history changes.
                set.publishChange(change);
                subscribe.clearLogIfDisabled(restoredKeys);
                subscribe.notifyHistoryChanged(restoredKeys);
                return unit;
            case 9:
                SourceSelector sources = (SourceSelector) first;
                ItemType kind = (ItemType) second;
                String selectedId = (String) arg;
                Intrinsics.checkNotNullParameter(selectedId, "id");
                ArrayList list2 = sources.sourcesOfKind(kind);
                // With no sources of this kind there is nothing to match, so the picker opens
                // directly.
                if (list2.isEmpty()) {
                    sources.openPicker(kind);
                    return unit;
                }
                int size3 = list2.size();
                // Linear search for a source whose id equals the selected id. If the loop ends
                // with no match, the picker opens instead of storing an unknown id.
                while (true) {
                    if (i >= size3) {
                        sources.openPicker(kind);
                        return unit;
                    }
                    Object sourceEntry = list2.get(i);
                    i++;
                    if (Intrinsics.areEqual(((CatalogSource2) sourceEntry).sourceId, selectedId)) {
                        // The selection is recorded before the guide update is queued, so the
                        // queued work runs after the map already holds the new id.
                        sources.selectedIds.put(kind, selectedId);
                        ReminderController reminderController = sources.host;
                        Intrinsics.checkNotNullParameter(kind, "kind");
                        MainActivity mainActivity = reminderController.activity;
                        LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                        mainActivity.getGuideState().enqueue(new ActionRunner4(5, mainActivity, kind, selectedId));
                        return unit;
                    }
                }
            case 11:
                CatalogScope scope2 = (CatalogScope) first;
                Config source2 = (Config) second;
                CatalogItem title = (CatalogItem) arg;
                Intrinsics.checkNotNullParameter(title, "title");
                boolean z2 = true;
                // A null scope means no filtering, so every title passes.
                if (scope2 == null) {
                    return true;
                }
                ServerType serverType = source2.getKind();
                Intrinsics.checkNotNullParameter(serverType, "sourceKind");
                // A title passes when its source id equals the scope's and its kind matches. One
                // cross-kind case also passes: a Stalker source, a MOVIE scope, and a SERIES title
                // whose portal type is vod. Any other kind mismatch, or a different source id,
                // yields false.
                if (!Intrinsics.areEqual(title.getSourceId(), scope2.sourceId) || (title.getKind() != scope2.kind && (serverType != ServerType.STALKER || scope2.kind != ItemType.MOVIE || title.getKind() != ItemType.SERIES || !Intrinsics.areEqual(title.getPortalType(), "vod")))) {
                    z2 = false;
                }
                return z2;
            case 14:
                String channelId = (String) first;
                LinkedHashMap migrations = (LinkedHashMap) second;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) arg;
                Intrinsics.checkNotNullParameter(editor, "$this$commit");
                // Renames through the migration map when the old channel id has an entry;
                // otherwise the id is stored unchanged as last_channel.
                String mapped = (String) migrations.get(channelId);
                if (mapped == null) {
                    mapped = channelId;
                }
                editor.putString("last_channel", mapped);
                return unit;
            case 15:
                Boolean isHidden = (Boolean) first;
                String label = (String) second;
                ChannelSettings current = (ChannelSettings) arg;
                Intrinsics.checkNotNullParameter(current, "row");
                // A null isHidden keeps the row's current hidden flag; otherwise the given value
                // replaces it.
                return ChannelSettings.copy(current, null, isHidden != null ? isHidden.booleanValue() : current.isHidden(), 0, null, 0, false, label, null, 379);
            case 16:
                ApiRoutes react = (ApiRoutes) first;
                JsonObject linksValue = (JsonObject) second;
                ChannelSettings previous = (ChannelSettings) arg;
                Intrinsics.checkNotNullParameter(previous, "previous");
                Codec gson = react.gson;
                // Serializes the current settings so they can be compared field by field with the
                // base snapshot the edit started from.
                JsonObject asJsonObject2 = gson.toJsonTree(previous).getAsJsonObject();
                JsonObject object = linksValue.getAsJsonObject("base");
                // Without a base object no staleness check runs, and the settings are applied as
                // given.
                if (object != null) {
                    JsonMemberMap itemList3 = object.members;
                    // Only keys in the base snapshot are compared; a field present now but absent
                    // from base is not checked.
                    for (Object keyObject : itemList3.keySet()) {
                        String key = (String) keyObject;
                        // a missing entry counts as JSON null on both sides
                        JsonElement baseValue = object.get(key);
                        JsonElement currentValue = EmptyInstance.INSTANCE;
                        if (baseValue == null) {
                            baseValue = currentValue;
                        }
                        JsonElement presentValue = asJsonObject2.get(key);
                        if (presentValue != null) {
                            currentValue = presentValue;
                        }
                        // Any differing field means the row changed since the edit began, so the
                        // update is refused with stale_channel. For example, a base name of "A"
                        // against a current name of "B" throws.
                        if (!baseValue.equals(currentValue)) {
                            throw new StaleChannelException("stale_channel");
                        }
                    }
                }
                // Each supplied setting overwrites the serialized field of the same key. The
                // merged tree is then deserialized back into ChannelSettings.
                Iterator it = linksValue.getAsJsonObject("settings").members.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry3 = (Map.Entry) it.next();
                    asJsonObject2.add((String) entry3.getKey(), (JsonElement) entry3.getValue());
                }
                Object fromJson = gson.fromJson((JsonElement) asJsonObject2, ChannelSettings.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                return fromJson;
            case 17:
                ChannelGroups groupStore = (ChannelGroups) first;
                Channel selected = (Channel) second;
                String it2 = (String) arg;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Shows the message with Toast's long duration, then reopens the groups view for
                // the same channel.
                Toast.makeText(groupStore.context, it2, 1).show();
                groupStore.showChannelGroups(selected);
                return unit;
            case 18:
                ChannelGroups groupStore2 = (ChannelGroups) first;
                ChannelGroup current2 = (ChannelGroup) second;
                List values2 = (List) arg;
                Intrinsics.checkNotNullParameter(values2, "values");
                // Uses the first value as the group name after trimming.
                String trim = StringsKt.trim((String) values2.get(0)).toString();
                // A name that is blank after trimming, or longer than 120 characters, returns the
                // invalid-name message and saves nothing.
                if (StringsKt.isBlank(trim) || trim.length() > 120) {
                    return groupStore2.getString4(R.string.groups_name_invalid);
                }
                // Editing keeps the existing group and renames it; creating makes a group with a
                // fresh random UUID and no members.
                ChannelGroup saved = current2 != null ? ChannelGroup.copy(current2, trim, null, 5) : new ChannelGroup(java.util.UUID.randomUUID().toString(), trim, kotlin.collections.EmptySet.INSTANCE);
                Wrapper wrapper = new Wrapper();
                // The group menu opens only when runTask reports true. The string returned
                // afterwards is whatever the WrapperCallback placed in wrapper.value.
                if (groupStore2.runTask(new SaveTask(groupStore2, saved, 0), new WrapperCallback(wrapper, 1))) {
                    groupStore2.showGroupMenu(saved.getGroupId());
                }
                return (String) wrapper.value;
            case 19:
                ChannelGroups groupStore3 = (ChannelGroups) first;
                String groupId = (String) second;
                String it3 = (String) arg;
                Intrinsics.checkNotNullParameter(it3, "it");
                // Shows the message with Toast's long duration, then returns to the same group's
                // menu.
                Toast.makeText(groupStore3.context, it3, 1).show();
                groupStore3.showGroupMenu(groupId);
                return unit;
            case 20:
                StorageRegistry storageDirectory = (StorageRegistry) first;
                LegacyState existing = (LegacyState) second;
                StorageState state2 = (StorageState) arg;
                Intrinsics.checkNotNullParameter(state2, "existing");
                // Merges the legacy state with the existing storage state and returns only the
                // state part of the built registry.
                return storageDirectory.buildRegistry(existing, state2, false).state;
            case 21:
                MediaCategory category = (MediaCategory) first;
                PlaceRef place = (PlaceRef) second;
                StorageState cfg = (StorageState) arg;
                Intrinsics.checkNotNullParameter(cfg, "it");
                // Returns a new storage state in which this media category uses the captured
                // place.
                return cfg.withUse(category, place);
            case 24:
                Converter callback = (Converter) first;
                PickerDialog dialog = (PickerDialog) second;
                FileTreeSelection selection = (FileTreeSelection) arg;
                Intrinsics.checkNotNullParameter(selection, "selection");
                // The selection goes to the callback first, and the dialog is dismissed only after
                // that callback returns.
                callback.convert(selection);
                dialog.dismiss();
                return unit;
            case 25:
                char[] password2 = (char[]) first;
                Object json = second;
                OutputStream output = (OutputStream) arg;
                Intrinsics.checkNotNullParameter(output, "output");
                // The JSON payload is written through ConfigCallback while encrypt streams the
                // ciphertext to output with the captured password.
                ConfigCallback writer = new ConfigCallback(json, 0);
                encrypt(output, password2, writer);
                return unit;
            case 26:
                HashMap channels = (HashMap) first;
                Set muted = (Set) second;
                HistoryEntry progress = (HistoryEntry) arg;
                Intrinsics.checkNotNullParameter(progress, "progress");
                // Pairs the entry with its channel; the channel is null when the map has no entry
                // for that id.
                ProgressHolder holder = new ProgressHolder(progress, (Channel) channels.get(progress.getChannelId()));
                String channelId2 = progress.getChannelId();
                CatalogItem progressEntry = progress.getEntry();
                // A history entry with no catalog item is checked with a null source id. The
                // holder is returned only when the entry is allowed; otherwise the result is null.
                if (ViewingHistoryManager.isAllowed(channelId2, progressEntry != null ? progressEntry.getSourceId() : null, channels, muted)) {
                    return holder;
                }
                return cache;
            case 27:
                MediaServerProvider provider = (MediaServerProvider) first;
                ItemType type = (ItemType) second;
                Session s = (Session) arg;
                Intrinsics.checkNotNullParameter(s, "s");
                JellyfinClient sessionHolder = provider.getSessionHolder();
                sessionHolder.getClass();
                // Fetches the user's library views using the session's token; the user id is
                // URL-encoded in the path.
                Iterable iterable = (Iterable) JellyfinClient.extractItems(sessionHolder.getRequest(StringBuilders.concat("/Users/", JellyfinClient.urlEncode(s.userId), "/Views"), s.token));
                ArrayList arrayList3 = new ArrayList();
                for (Object viewItem : iterable) {
                    JsonObject view3 = (JsonObject) viewItem;
                    String collectionType = HttpUtils.getStringOrDefault("CollectionType", "", view3);
                    Intrinsics.checkNotNullParameter(type, "kind");
                    // Keeps movies views only for MOVIE and tvshows views only for SERIES. A view
                    // with no CollectionType (read as "") is kept for every kind, and every other
                    // collection type is dropped. Each hash case is confirmed with equals before
                    // it counts.
                    switch (collectionType.hashCode()) {
                        case -1068259517:
                            if (!collectionType.equals("movies")) {
                                break;
                            } else {
                                if (type == ItemType.MOVIE) {
                                    arrayList3.add(viewItem);
                                    break;
                                } else {
                                    break;
                                }
                            }
                        case -936101932:
                            if (!collectionType.equals("tvshows")) {
                                break;
                            } else {
                                if (type == ItemType.SERIES) {
                                    arrayList3.add(viewItem);
                                    break;
                                } else {
                                    break;
                                }
                            }
                        case 0:
                            if (!collectionType.equals("")) {
                                break;
                            } else {
                                arrayList3.add(viewItem);
                                break;
                            }
                        default:
                    }
                }
                List arrayList4 = new ArrayList();
                for (Object viewJson : arrayList3) {
                    String id = HttpUtils.getStringOrDefault("Id", "", (JsonObject) viewJson);
                    // Views with an empty Id are skipped. The rest map Id to Name, with Name
                    // defaulting to "".
                    if (id.length() <= 0) {
                        id = null;
                    }
                    kotlin.Pair pair = null;
                    if (id != null) {
                        pair = new kotlin.Pair(id, HttpUtils.getStringOrDefault("Name", "", (JsonObject) viewJson));
                    }
                    if (pair != null) {
                        arrayList4.add(pair);
                    }
                }
                // If two views share an Id, toMap keeps the later view's name.
                return MapsKt.toMap(arrayList4);
            case 28:
                MediaServerProvider provider2 = (MediaServerProvider) first;
                String id2 = (String) second;
                Session session = (Session) arg;
                Intrinsics.checkNotNullParameter(session, "s");
                // Fetches the item addressed by joining the lazily resolved session value with the
                // id, sends the session's headers, and returns only the response body.
                return HttpClient.fetch(provider2.transport, StringBuilders.combineKeys((String) provider2.sessionLazy.getValue(), id2), provider2.getSessionHolder().buildHeaders(session.token), 4194304, 8).body;
            default:
                EventBus resolve = (EventBus) first;
                ChannelAccessPolicy policy = (ChannelAccessPolicy) second;
                Collection ids = (Collection) arg;
                Intrinsics.checkNotNullParameter(ids, "ids");
                // getClass makes a null target fail with NullPointerException before partitioning.
                ChannelAccess partitionChannels = (ChannelAccess) resolve.target;
                partitionChannels.getClass();
                Intrinsics.checkNotNullParameter(policy, "access");
                // partitionChannels returns a pair, and only its first part, the map, is returned;
                // the second part is discarded.
                return (Map) partitionChannels.partitionChannels(policy, ids).getFirst();
        }
    }

    /**
     * Convenience constructor for kind 1; the context and component are stored as primary and
     * secondary for the caption branch.
     */
    public ActionRouter(Context context, AppComponent appComponent) {
        this.kind = 1;
        ElapsedRealtimeReference elapsedRealtimeReference = ElapsedRealtimeReference.ELAPSED_REALTIME;
        this.primary = context;
        this.secondary = appComponent;
    }

    /**
     * Convenience constructor for kind 26. The channel map and the muted set become primary and
     * secondary; the ViewingHistoryManager argument is not stored.
     */
    public ActionRouter(HashMap map, ViewingHistoryManager viewingHistoryManager, Set set) {
        this.kind = 26;
        this.primary = map;
        this.secondary = set;
    }

    /** Decrypts a backup; the cipher's checked exceptions pass on unchecked. */
    private static byte[] decrypt(byte[] bytes, char[] password) {
        try {
            return PasswordCipher.decrypt(bytes, password);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /** Writes an encrypted backup; the cipher's checked exceptions pass on unchecked. */
    private static void encrypt(OutputStream out, char[] password, Converter payloadWriter) {
        try {
            PasswordCipher.encrypt(out, password, payloadWriter);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not, without declaring it. The erased cast
     * performs no check at run time. The RuntimeException return type lets callers write throw
     * sneakyThrow(e), but the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
