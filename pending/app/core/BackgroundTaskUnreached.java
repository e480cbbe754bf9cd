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
 * BackgroundTask's kinds that no code in the app creates (no "new BackgroundTask(KIND, ...)" with
 * kinds 4, 15 or 18 anywhere): they name classes and members the app does not have (HashMatcher,
 * CacheKey's predicate/version, StorageCallback(int)), so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; BackgroundTask keeps the kinds that are created.
 */
final class BackgroundTaskUnreached {
    Object first;
    Object second;
    Object third;

    final Object call(int kind) {
            switch (kind) {
                case 4:
                    {
                        ParentalGate gate = (ParentalGate) first;
                        StoredHash stored = (StoredHash) second;
                        StoredHash other = (StoredHash) third;
                        return gate.verifyHash(stored, new HashMatcher(other, 0));
                    }
                case 15:
                    {
                        ActionHandler2 handler = (ActionHandler2) first;
                        CacheKey entry = (CacheKey) second;
                        AppContextHolder2 holder = (AppContextHolder2) third;
                        Object value = handler.convert(new ActionTask3(1));
                        // drop the cached entry when it is no longer valid
                        if (!(Boolean) entry.predicate.invoke(value) || !Intrinsics.areEqual(entry.version.getValue(), entry.key)) {
                            ((ConcurrentHashMap) holder.cache).remove(entry.cacheKey, entry);
                        }
                        return value;
                    }
                case 18:
                    {
                        StorageFolder folder = (StorageFolder) first;
                        RecordingStore store = (RecordingStore) third;
                        String name = (String) second;
                        PlaceRef ref;
                        if (folder != null) {
                            StorageRegistry index = store.store;
                            RecordingDestination destination = folder.getDestination();
                            List path = folder.getPath();
                            ArrayList roots = index.listStorages(false);
                            if (destination.getType() != MediaSourceType.LOCAL) {
                                ref = null;
                            } else {
                                ArrayList containing = new ArrayList<>();
                                int size = roots.size();
                                int position = 0;
                                while (position < size) {
                                    Object item = roots.get(position);
                                    position++;
                                    Volume root = (Volume) item;
                                    // A root contains the destination when the paths are equal or
                                    // the location starts with the root plus "/". Trimming a
                                    // trailing slash first treats "/storage/" like "/storage", and
                                    // the added slash stops "/storage/emu" from matching
                                    // "/storage/emulated".
                                    if (!Intrinsics.areEqual(destination.getLocation(), root.path)
                                            && !StringsKt.startsWith(destination.getLocation(), StringsKt.trimEnd(root.path, '/') + "/", false)) {
                                        continue;
                                    }
                                    containing.add(item);
                                }
                                // pick the deepest root that contains the destination
                                Iterator iterator = containing.iterator();
                                Object deepest;
                                if (!iterator.hasNext()) {
                                    deepest = null;
                                } else {
                                    deepest = iterator.next();
                                    // The longest root path wins; among equal lengths the first
                                    // one found is kept.
                                    if (iterator.hasNext()) {
                                        int length = ((Volume) deepest).path.length();
                                        do {
                                            Object candidate = iterator.next();
                                            int candidateLength = ((Volume) candidate).path.length();
                                            if (length < candidateLength) {
                                                deepest = candidate;
                                                length = candidateLength;
                                            }
                                        } while (iterator.hasNext());
                                    }
                                }
                                Volume root = (Volume) deepest;
                                if (root == null) {
                                    ref = null;
                                } else {
                                    String rootPath = root.path;
                                    // Example: root "/storage/emulated/0" and location
                                    // "/storage/emulated/0/Movies/TV" leave "/Movies/TV", which
                                    // splits into "", "Movies", "TV". The empty part is dropped
                                    // and the folder path is appended.
                                    Iterable parts = StringsKt.split(StringsKt.removePrefix(destination.getLocation(), rootPath), new char[]{'/'}, false, 0);
                                    ArrayList segments = new ArrayList<>();
                                    for (Object part : parts) {
                                        if (((String) part).length() > 0) {
                                            segments.add(part);
                                        }
                                    }
                                    String refName = root.internal ? "internal" : RefUtils.volumeRef(rootPath);
                                    ArrayList fullPath = (ArrayList) CollectionsKt.plus(segments, path);
                                    ref = new PlaceRef(refName, fullPath);
                                }
                            }
                            // Non-local destinations and local ones under no known root fall back
                            // to a ref resolved by the index, with the folder path unchanged.
                            if (ref == null) {
                                String refName = index.createRecordingDirectory(name, destination, true);
                                ref = new PlaceRef(refName, path);
                            }
                            StorageFolderCompanion companion = StorageFolder.Companion;
                            List segments = ref.getPath();
                            companion.requireValidPath(segments);
                        } else {
                            ref = null;
                        }
                        MediaCategory category = MediaCategory.LOGOS;
                        String refName = ref != null ? ref.getRef() : null;
                        List segments;
                        if (ref != null) {
                            segments = ref.getPath();
                        } else {
                            segments = null;
                        }
                        store.storeReference(category, refName, segments == null ? kotlin.collections.CollectionsKt.emptyList() : segments, new StorageCallback(4));
                        return Unit.INSTANCE;
                    }
            }
            return null;
    }
}
