/*
 * Routes several movie-folder callbacks through a single Converter and picks the branch by the
 * index fixed at construction. Each branch casts its argument to the type it expects (Unit,
 * String, StoragePlace, Pair or List) and then calls into the owning controller. The calls are a
 * refresh, an access check, an add-folder dialog, a folder dialog or a sheet that lists folders.
 * Every branch except index 1 returns Unit; index 1 returns the result of the access check.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class StorageSettingsHandler implements Converter {
    public final int index;
    public final MovieFoldersController owner;

    public StorageSettingsHandler(MovieFoldersController owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object convert(Object value) {
        int which = this.index;
        Unit unit = Unit.INSTANCE;
        MovieFoldersController owner = this.owner;
        // A value of the wrong type for the chosen index fails the cast with ClassCastException
        // before the null check runs.
        switch (which) {
            case 0:
                Intrinsics.checkNotNullParameter((Unit) value, "it");
                owner.refreshFolders();
                return unit;
            case 1:
                {
                    String s = (String) value;
                    Intrinsics.checkNotNullParameter(s, "it");
                    return owner.folderAccess.checkAccess(s);
                }
            case 2:
                {
                    StoragePlace place = (StoragePlace) value;
                    Intrinsics.checkNotNullParameter(place, "place");
                    owner.showAddFolderDialog(place.getId(), place.getName());
                    return unit;
                }
            case 3:
                Intrinsics.checkNotNullParameter((Unit) value, "it");
                owner.openFolderDialog(null);
                return unit;
            // The pair's first and second elements are passed as the dialog's id and name, in the
            // same way as place.getId() and place.getName() in index 2.
            case 4:
                {
                    Pair pair = (Pair) value;
                    Intrinsics.checkNotNullParameter(pair, "<destruct>");
                    owner.showAddFolderDialog((String) pair.getFirst(), (String) pair.getSecond());
                    return unit;
                }
            // Shows a sheet with one row per kept folder, followed by a final add-folder row.
            case 5:
                {
                    Iterable kept = (List) value;
                    Intrinsics.checkNotNullParameter(kept, "kept");
                    MovieFoldersController controller = this.owner;
                    Context context = controller.context;
                    ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(kept, 10));
                    for (FilmFolder folder : (Iterable<FilmFolder>) kept) {
                        RecordingDestination source = folder.source;
                        Resources resources = context.getResources();
                        int itemCount = folder.itemCount;
                        // The label is the quantity string chosen by item count and given the
                        // folder name and count; for example, a count of 1 selects the form for
                        // one item.
                        String plural = resources.getQuantityString(R.plurals.movies_folder_entry, itemCount, folder.name, Integer.valueOf(itemCount));
                        Intrinsics.checkNotNull(plural);
                        // A folder without a source has its label wrapped in the
                        // storage-unavailable text, with an empty first format argument.
                        if (source == null) {
                            plural = AppInitializer.getString(context, R.string.storage_unavailable_choice, "", plural);
                        }
                        String removeLabel = AppInitializer.getString(context, R.string.movies_remove_from_library);
                        RunnableTask remove = new RunnableTask(controller, folder, 0);
                        Pair removePair = new Pair(removeLabel, remove);
                        // Each row's action receives the controller, the folder, the remove label
                        // paired with its task, and the folder's source, which may be null.
                        SubtitleTask action = new SubtitleTask(controller, folder, removePair, source, 20);
                        list.add(new Pair(plural, action));
                    }
                    String addLabel = AppInitializer.getString(context, R.string.movies_add_folder);
                    MovieFolderAction addTask = new MovieFolderAction(controller, 0);
                    DeviceUtils.showSheetForResource(context, R.string.library_movie_folders, CollectionsKt.plus(list, CollectionsKt.listOf(new Pair(addLabel, addTask))), null, null, null, null, 508);
                    return unit;
                }
            // Any index outside 0 to 5 behaves exactly like index 3 and opens the folder dialog
            // with a null argument.
            default:
                Intrinsics.checkNotNullParameter((Unit) value, "it");
                owner.openFolderDialog(null);
                return unit;
        }
    }
}
