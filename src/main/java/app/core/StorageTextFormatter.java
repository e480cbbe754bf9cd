/*
 * Turns storage settings values into user-visible text, using the Android string and plural
 * resources of the given context. formatConsequence describes what removing a storage place would
 * affect, while formatRole and formatDestination name roles and destination kinds. formatFolder
 * and formatUnavailable name a chosen folder, and formatUsage summarizes what a place is used for;
 * the remaining methods forward to these. Unknown roles and consequence types throw
 * FormattedException instead of returning a fallback text.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StorageTextFormatter {
    public final Context context;

    public StorageTextFormatter(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Picks the text by the runtime type of consequence. A RoleHolder is described by its role;
     * FilmsState, PendingCount and FinishedCount become plurals; the RemoveUnused singleton is
     * matched by equality.
     */
    public final String formatConsequence(Marker9 consequence) {

        Intrinsics.checkNotNullParameter(consequence, "consequence");
        if (consequence instanceof RoleHolder) {
            String text;
            switch (((RoleHolder) consequence).role) {
                case RECORDINGS:
                    text = this.getString(R.string.storage_remove_recordings);
                    break;
                case TIMESHIFT:
                    text = this.getString(R.string.storage_remove_timeshift);
                    break;
                case LOGOS:
                    text = this.getString(R.string.storage_remove_logos);
                    break;
                case EXPORT:
                    text = this.getString(R.string.storage_remove_export);
                    break;
                default:
                    throw new FormattedException(false);
            }

            return text;
        } else {
            Resources resources;
            int count;
            String quantityString;
            if (consequence instanceof FilmsState) {
                resources = this.context.getResources();
                count = ((FilmsState) consequence).films;
                // The count both selects the plural form and fills the text, after the folder
                // names joined by ", " with no limit. Folders A and B with 3 films give the
                // arguments "A, B" and 3.
                quantityString = resources.getQuantityString(R.plurals.storage_remove_films, count, CollectionsKt.joinToString(((FilmsState) consequence).folders, ", ", "", "", -1, "...", null), count);
                Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                return quantityString;
            } else {
                if (consequence instanceof PendingCount) {
                    resources = this.context.getResources();
                    count = ((PendingCount) consequence).count;
                    quantityString = resources.getQuantityString(R.plurals.storage_remove_pending, count, count);
                    Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                    return quantityString;
                } else if (consequence instanceof FinishedCount) {
                    resources = this.context.getResources();
                    count = ((FinishedCount) consequence).count;
                    quantityString = resources.getQuantityString(R.plurals.storage_remove_finished, count, count);
                    Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                    return quantityString;
                } else if (consequence.equals(RemoveUnused.INSTANCE)) {
                    return this.getString(R.string.storage_remove_unused);
                } else {
                    throw new FormattedException(false);
                }
            }
        }
    }

    public final String formatDestination(RecordingDestination destination) {

        Intrinsics.checkNotNullParameter(destination, "destination");
        // Only DOCUMENT is localized; every other kind shows its raw enum constant name.
        return destination.getKind() == MediaSourceType.DOCUMENT ? this.getString(R.string.storage_kind_document) : destination.getKind().name();
    }

    public final String formatRole(MediaCategory role) {

        Intrinsics.checkNotNullParameter(role, "role");
        String text;
        // Covers four roles, and any other MediaCategory value throws. Adding a role therefore
        // needs a new case here and in formatConsequence.
        switch (role) {
            case RECORDINGS:
                text = this.getString(R.string.storage_role_recordings);
                break;
            case TIMESHIFT:
                text = this.getString(R.string.storage_role_timeshift);
                break;
            case LOGOS:
                text = this.getString(R.string.storage_role_logos);
                break;
            case EXPORT:
                text = this.getString(R.string.storage_role_export);
                break;
            default:
                throw new FormattedException(false);
        }

        return text;
    }

    /**
     * A null volume gives the not-chosen text. A label is shown as is only while the volume is
     * available; otherwise the unavailable form is built from fallbackLabel, or from label when
     * fallbackLabel is null.
     */
    public final String formatFolder(TimeshiftSettings volume) {

        if (volume != null) {
            String label = volume.label;
            if (label != null) {
                String visibleLabel;
                if (!volume.unavailable) {
                    visibleLabel = label;
                } else {
                    visibleLabel = null;
                }

                if (visibleLabel != null) {
                    return visibleLabel;
                }
            }

            String fallback = volume.fallbackLabel;
            // Example: label USB, marked unavailable, with no fallbackLabel gives
            // formatUnavailable("USB", false). With both labels null, the chosen-folder text is
            // used as the name.
            return this.formatUnavailable(fallback != null ? fallback : label, false);
        }

        return this.getString(R.string.storage_not_chosen);
    }

    public final String getString(int idResource, Object... argument) {

        // The arguments are copied into a fresh array and passed as format arguments. The Kotlin
        // check throws if the resource lookup yields null.
        String text = this.context.getResources().getString(idResource, Arrays.copyOf(argument, argument.length));
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    /** The same as formatRole, under the storage API's name for it. */
    public final String describeRole(MediaCategory role) {
        return formatRole(role);
    }

    /** The same as getString, under the storage API's name for it. */
    public final String getString3(int idResource) {
        return getString(idResource);
    }

    public final String formatUnavailable(String name, boolean selected) {

        // The checkmark prefix marks the selected choice, and unselected choices get an empty
        // prefix. A null name falls back to the chosen-folder text.
        return this.getString(R.string.storage_unavailable_choice, selected ? "✓ " : "", name == null ? this.getString(R.string.storage_chosen_folder) : name);
    }

    public final String formatUsage(Usage usage) {

        List roles = usage.roles;
        int films = usage.folders;
        // The not-used text appears only when there are no roles and zero folders together.
        // Otherwise every role name, plus an optional film-folder plural, is joined with " · ".
        if (roles.isEmpty() && films == 0) {
            return this.getString(R.string.storage_not_used);
        } else {
            ArrayList roleNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(roles, 10));
            Iterator iterator = roles.iterator();

            while (iterator.hasNext()) {
                MediaCategory role = (MediaCategory) iterator.next();
                roleNames.add(this.formatRole(role));
            }

            // The plural part appears only for a positive count. Roles [RECORDINGS] with 2 folders
            // join the recordings role text and the plural for 2; with 0 folders, listOfNotNull
            // drops it.
            String filmFolders = films > 0 ? this.context.getResources().getQuantityString(R.plurals.storage_film_folders, films, films) : null;
            // The joined text goes in as a single format argument of storage_used_for.
            return this.getString(R.string.storage_used_for, new Object[]{CollectionsKt.joinToString(CollectionsKt.plus(roleNames, CollectionsKt.listOfNotNull(filmFolders)), " · ", "", "", -1, "...", null)});
        }

    }

    /** formatUsage, under the storage page's name for it. */
    public final String describeUsage(Usage usage) {
        return formatUsage(usage);
    }

    /** formatUsage, under the place menu's name for it. */
    public final String format(Usage usage) {
        return formatUsage(usage);
    }

    /** getString, under the storage page's name for it. */
    public final String format(int idResource, Object... argument) {
        return getString(idResource, argument);
    }

    /** formatDestination, under the storage page's name for it. */
    public final String describeDestination(RecordingDestination destination) {
        return formatDestination(destination);
    }

    /** formatRole, under the storage page's name for it. */
    public final String roleLabel(MediaCategory role) {
        return formatRole(role);
    }

    /** formatUnavailable, under the place chooser's name for it. */
    public final String format(String name, boolean selected) {
        return formatUnavailable(name, selected);
    }
}
