/*
 * A call whose call() runs one of several unrelated jobs chosen by kind, reading the four untyped
 * slots first to fourth as that job's arguments. Two general constructors take kind and the slots
 * in different orders, and two typed ones fix kind 11 (routing an API request) and kind 12 (an
 * HTTP request through an XtreamProvider's client). Some jobs build further TaskRunner6 instances;
 * for example, kind 6 creates a kind-7 action for each subtitle hit. The slot layout each creator
 * uses must match what call() reads back for that kind.
 */
package app.core;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import bg.orbit.tv.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

/**
 * Deferred task whose work is chosen by its kind.
 */
public final class TaskRunner6 implements ResultTask {
    /**
     * Selects the branch in call(). Kinds 0-4, 6-8, 10 and 11 have their own cases; any other
     * value, 12 included, runs the default HTTP branch.
     */
    public final int kind;
    public final Object first;
    public final Object second, third, fourth;

    /**
     * The String argument is passed last but stored in second.
     */
    public TaskRunner6(int kind, Object first, Object third, Object fourth, String second) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Slots are stored in the order given, and kind comes last.
     */
    public TaskRunner6(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind 11. The Context goes into first and the router, request and body into second to
     * fourth, the layout case 11 reads.
     */
    public TaskRunner6(ApiRouter router, WebRequest request, JsonObject body, Context context) {
        this.kind = 11;
        this.second = router;
        this.third = request;
        this.fourth = body;
        this.first = context;
    }

    /**
     * Fixes kind 12. The url goes into second, and the default branch reads it back as the request
     * address.
     */
    public TaskRunner6(XtreamProvider self, ItemType type, Map params, String url) {
        this.kind = 12;
        this.first = self;
        this.third = type;
        this.fourth = params;
        this.second = url;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.first;
                String uid = (String) this.second;
                SettingsSaveAction saveAction = (SettingsSaveAction) this.third;
                IntBox slot = (IntBox) this.fourth;
                // SettingRows.close runs before the save action receives the int held in the box.
                SettingRows.close(context, uid);
                saveAction.convert(slot.value);
                return Unit.INSTANCE;
            }
            case 1: {
                SourceWizardDialog dialog = (SourceWizardDialog) this.first;
                ServerType kind = (ServerType) this.second;
                LinkedHashMap inputs = (LinkedHashMap) this.third;
                LinkedHashMap checkboxes = (LinkedHashMap) this.fourth;
                Map views = dialog.typedValues;
                // Sized with mapCapacity so copying the text of every EditText does not rehash;
                // LinkedHashMap keeps the input order.
                Map filled = new LinkedHashMap<>(MapsKt.mapCapacity(inputs.size()));
                for (final Map.Entry entry : (Set<Map.Entry>) inputs.entrySet()) {
                    filled.put(entry.getKey(), ((EditText) entry.getValue()).getText().toString());
                }
                Map flags = new LinkedHashMap<>(MapsKt.mapCapacity(checkboxes.size()));
                for (final Map.Entry entry : (Set<Map.Entry>) checkboxes.entrySet()) {
                    // Checkbox states become the strings "true" or "false", the same value type as
                    // the text inputs.
                    flags.put(entry.getKey(), String.valueOf(((CheckBox) entry.getValue()).isChecked()));
                }
                // MapsKt.plus builds a new map in which a checkbox key overrides an input with the
                // same key. put then replaces any earlier map stored for this server type.
                views.put(kind, MapsKt.plus(filled, flags));
                return Unit.INSTANCE;
            }
            case 2: {
                RecordingStore store = (RecordingStore) this.first;
                String key = (String) this.second;
                RecordingDestination destination = (RecordingDestination) this.third;
                Wrapper resultRef = (Wrapper) this.fourth;
                // Unlike most cases, this one returns submit's result rather than Unit.
                return store.store.copy().submit(new ActionTask7(27, store, destination, resultRef, key));
            }
            case 3: {
                RecordingStore store = (RecordingStore) this.first;
                String path = (String) this.second;
                MediaCategory category = (MediaCategory) this.third;
                List nodes = (List) this.fourth;
                StorageRegistry storage = store.store;
                // A null path gives a null place rather than a PlaceRef.
                Object place = path != null ? new PlaceRef(path, nodes) : null;
                // getClass only forces a NullPointerException when the registry is null.
                storage.getClass();
                Intrinsics.checkNotNullParameter(category, "role");
                storage.copy().submit(new ActionRouter(21, category, place));
                return Unit.INSTANCE;
            }
            case 4: {
                StorageController controller = (StorageController) this.first;
                StorageTarget sectionType = (StorageTarget) this.second;
                ResultTask resultTask = (ResultTask) this.third;
                Converter listener = (Converter) this.fourth;
                // pendingDialog is set before resultTask.call(), so anything that call triggers
                // already sees the new dialog.
                controller.pendingDialog = new ActionDispatcher3(29, sectionType, controller, listener);
                resultTask.call();
                return Unit.INSTANCE;
            }
            case 6: {
                List results = (List) this.first;
                SubtitleActions overlay = (SubtitleActions) this.third;
                Holder holder = overlay.menu;
                String alternates = (String) this.second;
                CatalogItem entry = (CatalogItem) this.fourth;
                // With no hits, the menu shows the "none" message and an empty item list.
                if (results.isEmpty()) {
                    List none = EmptyList.INSTANCE;
                    holder.show(overlay.string(R.string.subtitle_search_none), none);
                } else {
                    // Sized to the result count when it is known, otherwise 10, per
                    // collectionSizeOrDefault.
                    List items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
                    for (Object hit : (Iterable) results) {
                        // Joins the language name and the release with " · " after dropping
                        // whichever is null. Example: a language name with a null release gives
                        // just the language name and no separator.
                        String label = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{ProfileUtils.languageName(overlay.activity, ((SubtitleHit) hit).language), ((SubtitleHit) hit).release}), " · ", "", "", -1, "...", null);
                        // Puts overlay, alternates, entry and hit into first to fourth, the order
                        // case 7 reads them.
                        TaskRunner6 action = new TaskRunner6(overlay, alternates, entry, (SubtitleHit) hit, 7);
                        items.add(new Pair(label, action));
                    }
                    holder.show(null, items);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                SubtitleActions overlay = (SubtitleActions) this.first;
                String checkOnlyALang = (String) this.second;
                CatalogItem entry = (CatalogItem) this.third;
                SubtitleHit hit = (SubtitleHit) this.fourth;
                List pending = EmptyList.INSTANCE;
                Holder holder = overlay.menu;
                // If the current playback key no longer equals the one captured when this action
                // was built, the menu is dismissed and nothing is downloaded.
                if (!Intrinsics.areEqual(overlay.playbackKey.call(), checkOnlyALang)) {
                    holder.dismiss();
                } else {
                    Long token = holder.deadline.nextToken();
                    // A null token shows the busy message instead of starting a download.
                    if (token != null) {
                        long k = token.longValue();
                        // The token, deadline and key captured here are passed to both
                        // SessionCallback instances, which differ only in their last argument, 0
                        // or 1.
                        long b = holder.deadline.timeoutDeadline;
                        holder.show(overlay.string(R.string.subtitle_search_downloading), pending);
                        overlay.events.dispatchEvent(new BackgroundTask(24, overlay, hit, entry), new SessionCallback(overlay, k, b, checkOnlyALang, 0), new SessionCallback(overlay, k, b, checkOnlyALang, 1));
                    } else {
                        holder.show(overlay.string(R.string.subtitle_search_busy), pending);
                    }
                }
                return Unit.INSTANCE;
            }
            // Opens the folder picker through the launcher and passes third and fourth on
            // unchanged.
            case 8:
                ((LauncherHelper) this.first).openFolderPicker((ActivityResultLauncher) this.second, this.third, (ResultTask) this.fourth);
                return Unit.INSTANCE;
            case 10: {
                NavigationLayout layout = (NavigationLayout) this.first;
                String key = (String) this.second;
                Wrapper eh = (Wrapper) this.third;
                TaskRouter router = (TaskRouter) this.fourth;
                // Stores and redraws the selection before the section content is rebuilt.
                layout.selectedId = key;
                layout.updateSelectionState();
                BasePanel panel = (BasePanel) router.arg1;
                NavigationLayout group = (NavigationLayout) router.arg2;
                Intrinsics.checkNotNullParameter(key, "key");
                // page is used without a null test, so find must return a page for every key that
                // can be selected.
                Page page = (Page) panel.navigator.find(key);
                group.setContent(panel.buildSection(page));
                Action action1 = null;
                // Only a non-listing page gets an automatic action: the first of page.actions, or
                // none if that list is empty.
                if (!page.listing) {
                    action1 = (Action) CollectionsKt.firstOrNull(page.actions);
                }
                Action autoAction = action1;
                Object callback = autoAction != null ? autoAction.callback : null;
                eh.value = callback;
                // The layout expands exactly when no callback was found; eh.value holds that
                // callback, or null.
                layout.setExpanded(callback == null);
                return Unit.INSTANCE;
            }
            case 11:
                // Checked exceptions from the router reach the caller unchecked through handle.
                return handle((ApiRouter) this.second, (WebRequest) this.third, (JsonObject) this.fourth, (Context) this.first);
            // Handles kind 12 and every kind without its own case. It passes the provider's client
            // and headers, the url from second, and a kind-2 TaskDispatcher2 carrying provider,
            // type and params, then casts the response to List.
            default: {
                XtreamProvider self = (XtreamProvider) this.first;
                ItemType type = (ItemType) this.third;
                Map params = (Map) this.fourth;
                return (List) HttpClient.request(self.httpClient, (String) this.second, self.headers, 0, new TaskDispatcher2(2, self, type, params), 12);
            }
        }
    }

    /** Throws the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the checked exception passes through unchanged, and
        // the declared RuntimeException return is never produced.
        throw (T) thrown;
    }

    /** The router's response; its checked exceptions pass on unchecked to the caller's error handling. */
    static Object handle(ApiRouter router, WebRequest request, JsonObject payload, Context context) {
        try {
            return router.handle(request, payload, context);
        } catch (Exception e) {
            // sneakyThrow always throws; the throw here only lets the method end without a return
            // value.
            throw TaskRunner6.<RuntimeException>sneakyThrow(e);
        }
    }
}
