/*
 * Static helpers for a media app, grouped in one abstract class. They flag which JSON keys held
 * content, hand a download to a service, and copy a stopped recording's folder into another
 * storage location. They also batch SharedPreferences edits with a rollback, frame ByteBuffers
 * behind an 8-byte length-and-tag header, check indexes with readable messages, and snapshot
 * scroll positions across a view tree. The remaining helpers parse a title into name and year,
 * resolve a UPnP control URL, name a language and log image fetches. The export path needs its
 * order: exportRecord calls checkTask first, then opens the store and the session, and only then
 * calls exportToStore.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.R;
import bg.orbit.tv.download.MediaDownloadService;
import bg.orbit.tv.recording.RecordingService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.UUID;

import kotlin.Pair;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.io.CloseableKt;
import app.core.JsonElement;
import app.core.JsonObject;
import app.core.JsonPrimitive;
import app.core.Codec;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.core.os.ConfigurationCompat;

public abstract class ProfileUtils {

    /**
     * Returns a copy of source in which each listed key that exists is moved out of the top level
     * into a "stored" object as a boolean. Keys missing from source are skipped, not recorded as
     * false. Example: keys {a, b, c} and source {a: "", b: {x: 1}, d: 2} give {d: 2, stored: {a:
     * false, b: true}}.
     */
    public static JsonObject markStoredKeys(Set<String> keys, JsonObject source) {
        // The removals below act on the copy returned by deepCopy rather than on source itself.
        JsonObject copy = source.deepCopy();
        JsonObject stored = new JsonObject();
        for (String key : keys) {
            JsonElement element = (JsonElement) copy.members.remove(key);
            if (element == null) {
                continue;
            }
            boolean present = false;
            // EmptyInstance counts as not present. A kN counts only when i().A is not empty, an
            // mN only when l() is non-empty, and any other element always counts.
            if (!(element instanceof EmptyInstance)) {
                if (element instanceof JsonObject) {
                    if (element.getAsJsonObject().members.size() > 0) {
                        present = true;
                    }
                } else if (element instanceof JsonPrimitive) {
                    String text = element.getAsString();
                    if (text.length() > 0) {
                        present = true;
                    }
                } else {
                    present = true;
                }
            }
            stored.addProperty(key, present);
        }
        copy.add("stored", stored);
        return copy;
    }

    /**
     * Only single items can be downloaded, so folders and series are rejected before any intent is
     * built. The entry and destination travel as JSON strings made by the shared codec.
     */
    public static void startDownload(Context context, CatalogItem entry, RecordingDestination destination, List<String> path) {
        if (entry.isFolder() || entry.getKind() == ItemType.SERIES) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Intent intent = new Intent(context, MediaDownloadService.class);
        Codec gson = SourceResolver.gsonInstance;
        Intent serviceIntent = intent.putExtra("entry", gson.toJson(entry)).putExtra("destination", gson.toJson(destination))
                .putStringArrayListExtra("path", new ArrayList<>(path));
        // From Android O, services can't be started freely from the background with startService,
        // so newer releases go through ServiceStarter and older ones call startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceStarter.start(context, serviceIntent);
            return;
        }
        context.startService(serviceIntent);
    }

    /**
     * Exports into a fresh folder named "Orbit-<task id>-export-<8 chars of a random UUID>", so
     * repeated exports of one recording never collide. Example: id "rec-42" might give
     * "Orbit-rec-42-export-3f2a9c1d".
     */
    public static void exportRecord(Context context, TvTask task, RecordingDestination target, ResultTask callback) throws IOException, ProviderException {
        checkTask(context, task);
        RecordingDestination destination = task.getDestination();
        // Exporting is refused only when the recording already sits under the same non-local kind
        // with the same normalized root. A LOCAL source never matches here.
        if (destination != null && destination.getKind() != MediaSourceType.LOCAL && destination.getKind() == target.getKind()) {
            if (Objects.equals(UriUtils.normalizeAddress(destination.getRoot()), UriUtils.normalizeAddress(target.getRoot()))) {
                throw new IllegalArgumentException("provider.record.already_in_folder");
            }
        }

        FileStore store = BackupDirectoryFactory.openStore(context, task, false);

        try {
            HttpSession session = BackupDirectoryFactory.openSession(context, target);

            try {
                String taskId = task.getId();
                String uuid = UUID.randomUUID().toString();
                exportToStore(store, session, "Orbit-" + taskId + "-export-" + StringsKt.take(uuid, 8), callback);
            } catch (Throwable error) {
                // closeFinally closes the session and attaches any close failure to error as
                // suppressed, so the original failure is what propagates. The outer catch then
                // closes the store the same way.
                CloseableKt.closeFinally(session, error);
                throw error;
            }

            // On success the session is closed before the store, the reverse of the order in which
            // they were opened.
            session.close();
        } catch (Throwable error) {
            CloseableKt.closeFinally(store, error);
            throw error;
        }

        store.close();
    }

    /**
     * A recording can be exported once it has stopped: a RECORD task that no recording service
     * still writes, with an id that names its folder.
     */
    static void checkTask(Context context, TvTask task) {
        // The pattern allows 1 to 80 letters, digits and hyphens, which keeps slashes and dots out
        // of the id before it becomes part of folder names.
        if (task.getKind() != ReminderKind.RECORD || !task.getId().matches("[a-zA-Z0-9-]{1,80}")) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Either signal is enough to block the export: the in-memory set of ids being recorded, or
        // a task state still marked RUNNING.
        if (RecordingService.recordingIds.contains(task.getId()) || task.getState() == ItemStatus.RUNNING) {
            throw new IllegalStateException("provider.record.still_running");
        }
    }

    /**
     * Copies every file of the recording's folder, sub-folders included, into a new folder
     * named folderName in the target; callback runs after each file.
     */
    static void exportToStore(FileStore store, HttpSession target, String folderName, ResultTask callback) throws IOException {
        // The export folder is opened with create set to true, so it is made when absent.
        FileStore folder = target.openSubdirectory(folderName, true);
        try {
            // Entries come back as paths relative to the store root, with '/' between folder
            // levels. Example: "seg/0001.ts" opens or creates "seg" under the export folder and
            // writes "0001.ts" there.
            for (Object item : BackupDirectoryFactory.listEntries(store, "")) {
                String path = (String) item;
                FileStore parent = folder;
                String name = path;
                int slash;
                List<FileStore> opened = new ArrayList<>();
                try {
                    // Each leading path part is opened and recorded in opened, so that the handles
                    // can be closed again once this file is done.
                    while ((slash = name.indexOf('/')) >= 0) {
                        parent = parent.openSubdirectory(name.substring(0, slash), true);
                        opened.add(parent);
                        name = name.substring(slash + 1);
                    }
                    try (java.io.InputStream in = BackupDirectoryFactory.resolveFile(store, path).openInputStream();
                         java.io.OutputStream out = parent.getEntry(name).openOutputStream()) {
                        // Copies in 64 KiB chunks. read returns -1 only at the end of the stream,
                        // and a 0-byte read simply loops again.
                        byte[] buffer = new byte[65536];
                        int read;
                        while ((read = in.read(buffer)) >= 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } finally {
                    // Closes the subfolder handles deepest first, even when the copy threw.
                    // Handles are reopened for every file rather than shared across files.
                    for (int index = opened.size() - 1; index >= 0; index--) {
                        opened.get(index).close();
                    }
                }
                // The callback runs only after a file has been fully written and its streams
                // closed, so it can count completed files.
                callback.call();
            }
        } finally {
            // When openSubdirectory hands back the target itself, it is left open, since the
            // caller closes the session.
            if (folder != target) {
                folder.close();
            }
        }
    }

    /**
     * The converter writes through an EditorBatch, which records each key it touches. The values
     * those keys had before the edit are saved, the edit is committed, and if the commit fails the
     * saved values are written back. Returns whether the commit succeeded.
     */
    public static boolean editPreferences(SharedPreferences prefs, Converter converter) {
        SharedPreferences.Editor editor = prefs.edit();
        EditorBatch batch = new EditorBatch(editor);
        converter.convert(batch);
        // getAll runs before commit, so it still holds the values from before the edit.
        Map all = prefs.getAll();
        LinkedHashMap previousValues = new LinkedHashMap<>();
        LinkedHashSet keys = batch.keys;
        Iterator iterator = all.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (keys.contains((String) entry.getKey())) {
                previousValues.put(entry.getKey(), entry.getValue());
            }
        }
        if (batch.editor.commit()) {
            return true;
        }
        // Commit failed: restore the previous values of the touched keys
        SharedPreferences.Editor rollback = prefs.edit();
        for (String key : (LinkedHashSet<String>) keys) {
            Object value = previousValues.get(key);
            // A key that had no earlier value is removed, which undoes any value the edit added.
            if (value == null) {
                rollback.remove(key);
                continue;
            }
            if (value instanceof Boolean) {
                rollback.putBoolean(key, (Boolean) value);
                continue;
            }
            if (value instanceof Integer) {
                rollback.putInt(key, ((Number) value).intValue());
                continue;
            }
            if (value instanceof Long) {
                rollback.putLong(key, ((Number) value).longValue());
                continue;
            }
            if (value instanceof Float) {
                rollback.putFloat(key, ((Number) value).floatValue());
                continue;
            }
            if (value instanceof String) {
                rollback.putString(key, (String) value);
                continue;
            }
            // Only String members of a saved set are restored, since putStringSet accepts nothing
            // else.
            if (value instanceof Set) {
                Iterable iterable = (Iterable) value;
                ArrayList strings = new ArrayList<>();
                for (Object item : iterable) {
                    if (item instanceof String) {
                        strings.add(item);
                    }
                }
                rollback.putStringSet(key, CollectionsKt.toSet(strings));
            }
        }
        // The rollback is applied asynchronously and its outcome isn't checked. The method reports
        // false either way.
        rollback.apply();
        return false;
    }

    /**
     * Frames the payloads as a 4-byte big-endian total length, counting the 8 header bytes, then 4
     * tag bytes, then the payloads. Example: tag "abcd" with payloads of 10 and 6 bytes gives 24
     * bytes, starting 00 00 00 18 'a' 'b' 'c' 'd'.
     */
    public static ByteBuffer concatWithHeader(String tag, List<ByteBuffer> buffers) {
        int size = 8;
        for (int index = 0; index < buffers.size(); index++) {
            size += buffers.get(index).remaining();
        }
        ByteBuffer result = ByteBuffer.allocate(size);
        result.putInt(size);
        // The tag must encode to at least 4 UTF-8 bytes, or put throws IndexOutOfBoundsException.
        // Any bytes past the fourth are dropped.
        result.put(tag.getBytes(StandardCharsets.UTF_8), 0, 4);
        for (int index = 0; index < buffers.size(); index++) {
            // put drains each source buffer, leaving its position at its limit.
            result.put(buffers.get(index));
        }
        ((Buffer) result).flip();
        return result;
    }

    public static ByteBuffer prependHeader(String tag, ByteBuffer buffer) {
        return prependHeaderBytes(tag.getBytes(StandardCharsets.UTF_8), buffer);
    }

    public static ByteBuffer prependHeaderBytes(byte[] tag, ByteBuffer buffer) {
        ByteBuffer result = ByteBuffer.allocate(buffer.remaining() + 8);
        // remaining is read again here before put, because put moves buffer's position to its
        // limit.
        result.putInt(buffer.remaining() + 8);
        result.put(tag, 0, 4);
        result.put(buffer);
        ((Buffer) result).flip();
        return result;
    }

    /**
     * Valid indexes run from 0 up to size minus 1. Examples: -1 gives "index (-1) must not be
     * negative", and 5 with size 3 gives "index (5) must be less than size (3)". A negative size
     * with a non-negative index throws IllegalArgumentException instead.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String error = StringConcat.appendInt(size, "negative size: ");
                throw new IllegalArgumentException(error);
            }
            message = ArrayIterators.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = ArrayIterators.formatTemplate("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * A position may equal size, one past the last element. With size 3, position 3 passes and 4
     * throws.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // Problems are reported in a fixed order: a bad start first, then a bad end, and only
            // then an end below start. Example: start 2, end 1, size 5 gives "end index (1) must
            // not be less than start index (2)".
            String message = start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? ArrayIterators.formatTemplate("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index") : badPositionIndex(start, size, "start index");
            throw new IndexOutOfBoundsException(message);
        }
    }

    // True unless the byte is a UTF-8 continuation byte
    public static boolean isNotTrailByte(byte value) {
        // Java bytes are signed, so the continuation bytes 0x80 to 0xBF read as -128 to -65.
        // Example: 0xC3 is -61 and gives true, while 0xA9 is -87 and gives false.
        return value > -65;
    }

    public static String badPositionIndex(int index, int size, String description) {
        // A negative index is reported before size is checked, so a negative size only throws when
        // the index is non-negative.
        if (index < 0) {
            return ArrayIterators.formatTemplate("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(StringConcat.appendInt(size, "negative size: "));
        }
        return ArrayIterators.formatTemplate("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    /**
     * Walks the view tree depth first and records a ScrollSnapshot for any view that is scrolled,
     * is a scroll or list container, or has focus. path holds the child indexes from the root.
     * Example: the root's third child has path [2], and that child's first child has [2, 0].
     */
    public static final void collectScrollStates(ArrayList states, View view, List path) {
        // The check runs on entry, so the list holds at most 256 snapshots and whole subtrees are
        // skipped once it is full.
        if (states.size() < 256) {
            int scrollX = view.getScrollX();
            int childIndex = 0;
            if (scrollX != 0 || view.getScrollY() != 0 || view instanceof AbsListView || view instanceof RecyclerView
                    || view instanceof ScrollView || view instanceof HorizontalScrollView || view.isFocused()) {
                int currentScrollX = view.getScrollX();
                int scrollY = view.getScrollY();
                boolean isListView = view instanceof AbsListView;
                Parcelable layoutState = null;
                AdapterView adapterView;
                if (isListView) {
                    adapterView = (AbsListView) view;
                } else {
                    adapterView = null;
                }
                // For an AbsListView, the first visible adapter position and the pixel top of its
                // first child are recorded. Other views get null and 0.
                Integer firstVisible = adapterView != null ? Integer.valueOf(adapterView.getFirstVisiblePosition()) : null;
                ViewGroup listGroup;
                if (isListView) {
                    listGroup = (AbsListView) view;
                } else {
                    listGroup = null;
                }
                View firstChild;
                int top;
                if (listGroup != null && (firstChild = listGroup.getChildAt(0)) != null) {
                    top = firstChild.getTop();
                } else {
                    top = 0;
                }
                RecyclerView recyclerView;
                if (view instanceof RecyclerView) {
                    recyclerView = (RecyclerView) view;
                } else {
                    recyclerView = null;
                }
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // A RecyclerView keeps its position in its layout manager's saved state,
                        // which stays null when no layout manager is set.
                        layoutState = layoutManager.onSaveInstanceState();
                    }
                }
                boolean focused = view.isFocused();
                states.add(new ScrollSnapshot(path, currentScrollX, scrollY, firstVisible, top, layoutState, focused));
            }
            // Children of list views and RecyclerViews are not walked, because their rows are
            // recycled and are covered by the position or layout state saved above.
            if (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof RecyclerView)) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (; childIndex < childCount; childIndex++) {
                    View child = group.getChildAt(childIndex);
                    // plus returns a new list for each child, so siblings never share or change
                    // one another's path.
                    collectScrollStates(states, child, CollectionsKt.plus(path, childIndex));
                }
            }
        }
    }

    /**
     * Numbers of 0 or below count as no number and select the unnumbered template. Example: number
     * 0 with name "News" formats programme_channel_heading_unnumbered with "News" and source.
     */
    public static final String getProgrammeChannelHeading(Context context, int number, String name, String source) {
        Integer channelNumber = number;
        String text = null;
        if (number <= 0) {
            channelNumber = null;
        }
        if ((channelNumber != null ? channelNumber.toString() : text) != null) {
            return context.getString(R.string.programme_channel_heading, Integer.valueOf(number), name, source);
        }
        return context.getString(R.string.programme_channel_heading_unnumbered, name, source);
    }

    public static final void checkParallelism(int parallelism) {
        // Only levels of 1 or more pass; 0 and negatives throw.
        if (parallelism < 1) {
            String message = StringConcat.appendInt(parallelism, "Expected positive parallelism level, but got ");
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Returns a Pair of a cleaned name and a year, with the year an empty string when none is
     * found.
     */
    public static Pair parseNameVersion(String title) {
        String cleaned = SubtitleQuery.TITLE_PATTERN.replace(title, new DispatchFunction(16));
        MatchResult yearMatch = SubtitleQuery.YEAR_IN_BRACKETS_PATTERN.find(cleaned, 0);
        if (yearMatch != null) {
            // Everything from the start of the bracketed year onward is cut, so any text after the
            // year is dropped too.
            cleaned = cleaned.substring(0, yearMatch.getRange().getFirst());
        }
        String empty = "";
        // Strip trailing quality suffixes until nothing changes
        while (true) {
            Regex qualitySuffix = SubtitleQuery.QUALITY_SUFFIX_PATTERN;
            String stripped = qualitySuffix.replace(cleaned, "");
            if (stripped.equals(cleaned)) {
                break;
            }
            cleaned = stripped;
        }
        // Trims spaces, hyphens, en dashes, underscores and pipes from both ends of the name.
        String name = StringsKt.trim(cleaned, new char[]{' ', '-', '\u2013', '_', '|'});
        String year;
        if (yearMatch != null) {
            // Group 1 of the year pattern supplies the version.
            year = yearMatch.getGroupValues().get(1);
        } else {
            year = null;
        }
        String version = year != null ? year : empty;
        return new Pair(name, version);
    }

    public static void editPreferencesOrThrow(SharedPreferences prefs, Converter converter) {
        if (!editPreferences(prefs, converter)) {
            // By this point editPreferences has already queued the rollback of the touched keys.
            throw new LogClearFailure();
        }
    }

    /**
     * Joins the remaining bytes of each buffer with no header, draining the inputs. The result is
     * flipped and ready to read.
     */
    public static ByteBuffer concatBuffers(ByteBuffer... buffers) {
        int size = 0;
        for (ByteBuffer buffer : buffers) {
            size += buffer.remaining();
        }
        ByteBuffer result = ByteBuffer.allocate(size);
        for (ByteBuffer buffer : buffers) {
            result.put(buffer);
        }
        ((Buffer) result).flip();
        return result;
    }

    public static void ensureParentDirectory(File file) throws IOException {
        // The canonical form resolves ".." and symbolic links before the parent is taken. A file
        // with no parent needs nothing done.
        File parentFile = file.getCanonicalFile().getParentFile();
        if (parentFile != null) {
            // mkdirs also returns false when the folder already exists, so its result is ignored
            // and isDirectory decides instead.
            parentFile.mkdirs();
            if (!parentFile.isDirectory()) {
                throw new IOException("Unable to create parent directories of " + file);
            }
        }
    }

    /**
     * Fetches and parses the device description, then uses the first device with a non-blank
     * control path. That path is resolved against URLBase when the description gives one, and
     * against location otherwise. The result is built from the chosen device's udn, friendlyName,
     * modelName and serviceType, with the absolute control URL in place of the relative path.
     */
    public static UpnpDevice resolveContentDirectory(String location, Transport transport) {
        try {
            Object found = null;
            byte[] body = HttpClient.fetch(transport, location, null, 524288, 10).body;
            UpnpDeviceXmlHandler handler = new UpnpDeviceXmlHandler();
            ProviderUtils.parseXml(body, handler, 524288);
            String urlBase = handler.urlBase;
            if (!StringsKt.isBlank(urlBase)) {
                location = urlBase;
            }
            ArrayList devices = handler.devices;
            int size = devices.size();
            int index = 0;
            while (index < size) {
                Object candidate = devices.get(index);
                index++;
                if (!StringsKt.isBlank(((UpnpDevice) candidate).controlPath)) {
                    found = candidate;
                    break;
                }
            }
            UpnpDevice device = (UpnpDevice) found;
            if (device == null) {
                // A description with no device that offers a control path counts as unsupported.
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.dlna.no_content_directory");
            }
            String controlUrl = HttpUtils.resolveUrl(location, device.controlPath);
            String udn = device.udn;
            String serviceId = device.friendlyName;
            String friendlyName = device.modelName;
            String serviceType = device.serviceType;
            return new UpnpDevice(udn, serviceId, friendlyName, controlUrl, serviceType);
        } catch (Throwable error) {
            // Every throwable, checked IOExceptions included, is rethrown unchanged without
            // wrapping, even though the method declares none.
            throw sneakyThrow(error);
        }
    }

    /** The same as getDisplayLanguage, under the subtitle list's name for it. */
    public static String languageName(Context context, String languageTag) {
        return getDisplayLanguage(context, languageTag);
    }

    public static String getDisplayLanguage(Context context, String languageTag) {
        // Names the language in the app's first configured locale, falling back to "en" when there
        // is none or its language is blank. Example: with an English UI, tag "fr" gives "French".
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        String language = "en";
        if (locale != null) {
            String current = locale.getLanguage();
            if (current != null && !StringsKt.isBlank(current)) {
                language = current;
            }
        }
        Locale displayLocale = Locale.forLanguageTag(language);
        if (languageTag != null) {
            // Null, blank and "und" tags all give null, as does a tag whose display name comes out
            // blank.
            if (StringsKt.isBlank(languageTag) || languageTag.equalsIgnoreCase("und")) {
                languageTag = null;
            }
            if (languageTag != null) {
                String displayLanguage = Locale.forLanguageTag(languageTag).getDisplayLanguage(displayLocale);
                if (!StringsKt.isBlank(displayLanguage)) {
                    return displayLanguage;
                }
            }
        }
        return null;
    }

    public static void logImageFetch(String message, String address) {
        Object loggable;
        try {
            // Checks the tag at level 3 (Log.DEBUG), while the line itself is written with Log.i.
            // Any throwable from isLoggable or Log.i becomes a failure value, so logging never
            // throws to the caller.
            loggable = Log.isLoggable("OrbitImages", 3);
        } catch (Throwable e) {
            loggable = ResultKt.createFailure(e);
        }
        Boolean disabled = Boolean.FALSE;
        if ((Boolean) (loggable instanceof kotlin.Result.Failure ? disabled : loggable)) {
            try {
                Log.i("OrbitImages", message + " " + address);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    public static final boolean matchesPackage(String key, TaskInfo task) {
        RecordingDestination destination = task.destination;
        // A task without a destination never matches. Otherwise its destination key must equal key
        // exactly.
        return destination != null && Objects.equals(CoroutineHelper.destinationKey(destination), key);
    }

    /**
     * The cast to T is erased at run time, so any throwable, checked ones included, leaves as it
     * is. The RuntimeException return type lets callers write "throw sneakyThrow(e)", although the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
