/*
 * Holds an immutable snapshot of storage configuration (state, film folders, default recordings
 * ref, volumes, a flag and grants) with value equality over all six fields. sources() resolves a
 * ref for every media role except EXPORT, then builds one flat list of volume rows, rows for
 * referenced volumes not present, place rows with folder and item counts plus roles the place
 * cannot host, and action items for films whose category matches no known place. placesFor turns
 * the volumes and places into choices for a storage target, marks the one equal to the current
 * ref, and appends that ref when no listed choice matches. stateFor combines those choices with
 * the role's directory, path and resolved source. mapOverview splits a snapshot into a copy
 * without volumes and a list of volumes with zeroed free space, each paired with its transformed
 * free value.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class Overview {
   public final StorageState state;
   public final List films;
   public final String recordingsDefault;
   public final List volumes;
   public final boolean earlier;
   public final List grants;

   @Override
   public final String toString() {
      return "Overview(state=" + this.state + ", films=" + this.films + ", recordingsDefault=" + this.recordingsDefault + ", volumes=" + this.volumes + ", earlier=" + this.earlier + ", grants=" + this.grants + ")";
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with multiplier 31; 1231 and 1237 are the
      // Boolean.hashCode values for true and false, keeping the hash consistent with equals over
      // the same six fields.
      int hash = (StringBuilders.hashWith(StringBuilders.hashWith(StringBuilders.hashWith(this.state.hashCode() * 31, 31, this.films), 31, this.recordingsDefault), 31, this.volumes) + (this.earlier ? 1231 : 1237)) * 31;
      return this.grants.hashCode() + hash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Overview)) {
         return false;
      } else {
         Overview overview = (Overview) other;
         if (!Intrinsics.areEqual(this.state, overview.state)) {
            return false;
         } else if (!Intrinsics.areEqual(this.films, overview.films)) {
            return false;
         } else if (!Intrinsics.areEqual(this.recordingsDefault, overview.recordingsDefault)) {
            return false;
         } else if (!Intrinsics.areEqual(this.volumes, overview.volumes)) {
            return false;
         } else if (this.earlier != overview.earlier) {
            return false;
         } else {
            return Intrinsics.areEqual(this.grants, overview.grants);
         }
      }
   }

   public final ArrayList sources() {
      String recordingsDefault = this.recordingsDefault;
      Intrinsics.checkNotNullParameter(recordingsDefault, "recordingsDefault");
      // EXPORT is removed before resolution, so it never contributes a ref or appears among
      // matched roles.
      ArrayList roles = (ArrayList) CollectionsKt.minus(MediaCategory.getEntries(), MediaCategory.EXPORT);
      ArrayList usedRoleRefs = new ArrayList<>();
      StorageState state = this.state;
      int roleCount = roles.size();

      for (int index = 0; index < roleCount; index++) {
         MediaCategory role = (MediaCategory) roles.get(index);
         Intrinsics.checkNotNullParameter(role, "role");
         String ref = "internal";
         PlaceRef placeRef = (PlaceRef) state.getUses().get(role);
         String configured;
         // A configured place whose ref is null falls back to the defaults, the same as having no
         // configuration.
         if (placeRef != null && (configured = placeRef.getRef()) != null) {
            ref = configured;
         } else {
            // Defaults: RECORDINGS takes recordingsDefault, TIMESHIFT keeps internal, and any
            // other role gets null and is skipped; for example an unconfigured TIMESHIFT yields
            // the pair TIMESHIFT and internal.
            switch (role) {
               case RECORDINGS:
                  ref = recordingsDefault;
                  break;
               case TIMESHIFT:
                  break;
               default:
                  ref = null;
                  break;
            }
         }

         if (ref != null) {
            usedRoleRefs.add(new Pair(role, ref));
         }
      }

      Iterable volumes = this.volumes;
      Iterator iterator = volumes.iterator();
      Object element;
      // Finds the first volume flagged internal; internalId stays null when the list has none, and
      // the ref matching helpers receive it to relate internal refs to that volume.
      do {
         if (!iterator.hasNext()) {
            element = null;
            break;
         }

         element = iterator.next();
      } while (!((Volume) element).internal);

      Volume internalVolume = (Volume) element;
      String internalId = internalVolume != null ? internalVolume.id : null;

      Iterable sortedVolumes = CollectionsKt.sortedWith(volumes, new Comparator2(21));
      ArrayList volumeUsages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedVolumes, 10));
      for (Volume volume : (Iterable<Volume>) sortedVolumes) {
         String ref;
         // The internal volume is named by the literal ref internal rather than its volume ref, so
         // roles whose ref is internal attach to it.
         if (volume.internal) {
            ref = "internal";
         } else {
            ref = RefUtils.volumeRef(volume.id);
         }

         ArrayList matchingRoles = AppUtils2.collectMatchingRoles(usedRoleRefs, internalId, ref);
         volumeUsages.add(new VolumeRow(volume, ref, new Usage(6, matchingRoles)));
      }

      ArrayList refs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(usedRoleRefs, 10));
      int refCount = usedRoleRefs.size();
      for (int index = 0; index < refCount; index++) {
         refs.add((String) ((Pair) usedRoleRefs.get(index)).getSecond());
      }

      // Duplicate refs are collapsed so each missing volume produces one row even when several
      // roles point at it.
      Iterable distinctRefs = CollectionsKt.distinct(refs);
      ArrayList missingRefs = new ArrayList<>();
      nextRef:
      for (Object candidate : distinctRefs) {
         String ref = (String) candidate;
         // Only refs that name a volume root are checked against the listed volumes; place refs
         // are left to the place rows.
         if (RefUtils.volumeRootFromRef(ref) != null) {
            int usageCount = volumeUsages.size();
            for (int index = 0; index < usageCount; index++) {
               if (AppUtils2.refsMatch(internalId, ref, ((VolumeRow) volumeUsages.get(index)).ref)) {
                  // The labelled continue moves to the next ref as soon as any listed volume
                  // matches, so only refs with no match reach missingRefs.
                  continue nextRef;
               }
            }

            missingRefs.add(candidate);
         }
      }

      ArrayList missingVolumeEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(missingRefs, 10));
      int missingCount = missingRefs.size();
      for (int index = 0; index < missingCount; index++) {
         String ref = (String) missingRefs.get(index);
         String volumeId = RefUtils.volumeRootFromRef(ref);
         // Every ref in missingRefs passed the volume root check above, so this lookup returns the
         // same non-null root.
         Intrinsics.checkNotNull(volumeId);
         ArrayList matchingRoles = AppUtils2.collectMatchingRoles(usedRoleRefs, internalId, ref);
         missingVolumeEntries.add(new MissingVolumeInfo(ref, volumeId, new Usage(6, matchingRoles)));
      }

      Iterable places = state.getPlaces();
      ArrayList placeRecords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(places, 10));
      Iterable films = this.films;
      Iterator placeIterator = places.iterator();
      while (placeIterator.hasNext()) {
         StoragePlace place = (StoragePlace) placeIterator.next();
         ArrayList filmFolders = new ArrayList<>();
         for (Object film : films) {
            // A film belongs to a place when its category equals the place id.
            if (Intrinsics.areEqual(((FilmFolder) film).category, place.getId())) {
               filmFolders.add(film);
            }
         }

         ArrayList roles2 = AppUtils2.collectMatchingRoles(usedRoleRefs, internalId, RefUtils.placeRef(place.getId()));
         int folderCount = filmFolders.size();
         int itemCount = 0;
         // Item counts are summed over the place's folders; folders holding 3 and 5 items give a
         // usage of 2 folders and 8 items.
         for (int index = 0; index < folderCount; index++) {
            itemCount += ((FilmFolder) filmFolders.get(index)).itemCount;
         }

         Usage usage = new Usage(folderCount, itemCount, roles2);
         ArrayList blockedRoles = new ArrayList<>();
         int roleTotal = roles2.size();
         for (int index = 0; index < roleTotal; index++) {
            MediaCategory role = (MediaCategory) roles2.get(index);
            MediaSourceType kind = place.getDestination().getKind();
            Intrinsics.checkNotNullParameter(role, "role");
            Intrinsics.checkNotNullParameter(kind, "kind");
            // Timeshift cannot live on a document-backed place.
            if (role == MediaCategory.TIMESHIFT && kind == MediaSourceType.DOCUMENT) {
               blockedRoles.add(role);
            }
         }

         // The blocked set lists roles routed to this place that it cannot host, currently only
         // timeshift on a document place.
         Set blocked = CollectionsKt.toSet(blockedRoles);
         placeRecords.add(new PlaceRecord(place, usage, blocked));
      }

      ArrayList orphanFilms = new ArrayList<>();
      for (Object film : films) {
         String category = ((FilmFolder) film).category;
         // Films with a null category are neither grouped nor reported; only a non-null category
         // with no matching place yields an action item.
         if (category != null && state.findPlaceById(category) == null) {
            orphanFilms.add(film);
         }
      }

      ArrayList actionItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orphanFilms, 10));
      int orphanCount = orphanFilms.size();
      for (int index = 0; index < orphanCount; index++) {
         FilmFolder film = (FilmFolder) orphanFilms.get(index);
         actionItems.add(new ActionItem(film.folderId, film.name));
      }

      // Result order is volumes, then missing volumes, then places, then action items.
      return (ArrayList) CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(volumeUsages, missingVolumeEntries), placeRecords), actionItems);
   }

   public final RoleState stateFor(MediaCategory role) {
      Intrinsics.checkNotNullParameter(role, "role");
      StorageState state = this.state;
      String recordingsDefault = this.recordingsDefault;
      String directory = AppUtils2.getRoleDirectory(role, state, recordingsDefault);
      PlaceRef placeRef = (PlaceRef) state.getUses().get(role);
      TimeshiftSettings source = null;
      List path;
      if (placeRef != null) {
         path = placeRef.getPath();
      } else {
         path = null;
      }

      // An absent configuration or a null path both become an empty path list.
      if (path == null) {
         path = EmptyList.INSTANCE;
      }

      String roleDirectory = AppUtils2.getRoleDirectory(role, state, recordingsDefault);
      // The source is resolved only when the role has a directory; otherwise it stays null.
      if (roleDirectory != null) {
         StorageTarget target = RoleLookup.forRole(role);
         List places = state.getPlaces();
         source = MediaUtils.resolveSource(roleDirectory, target, this.volumes, places);
      }

      ArrayList choices = this.placesFor(RoleLookup.forRole(role));
      return new RoleState(directory, path, source, choices);
   }

   public final ArrayList placesFor(StorageTarget use) {
      Intrinsics.checkNotNullParameter(use, "use");
      StorageState state = this.state;
      Iterable places = state.getPlaces();
      MediaCategory cat = use.getCategory();
      String selectedLabel = null;
      String preferredRef;
      // Resolves the preferred ref with the same defaults as sources(); a target without a
      // category has no preference.
      if (cat != null) {
         preferredRef = this.recordingsDefault;
         Intrinsics.checkNotNullParameter(preferredRef, "recordingsDefault");
         PlaceRef placeRef = (PlaceRef) state.getUses().get(cat);
         String configured;
         if (placeRef != null && (configured = placeRef.getRef()) != null) {
            preferredRef = configured;
         } else {
            switch (cat) {
               case RECORDINGS:
                  break;
               case TIMESHIFT:
                  preferredRef = "internal";
                  break;
               default:
                  preferredRef = null;
                  break;
            }
         }
      } else {
         preferredRef = null;
      }

      Intrinsics.checkNotNullParameter(places, "places");
      List volumes = this.volumes;
      // When the target cannot use app folders, a preference pointing at a volume that is neither
      // internal nor external is dropped below.
      if (!use.getAppFolders() && preferredRef != null) {
         String volId = RefUtils.volumeRootFromRef(MediaUtils.normalizeInternal(preferredRef, volumes));
         if (volId != null && !volumes.isEmpty()) {
            Iterator iterator = volumes.iterator();

            while (iterator.hasNext()) {
               Volume volume = (Volume) iterator.next();
               // A plain volume without app-folder access cannot be preselected.
               if (volume.id.equals(volId) && !volume.internal && !volume.external) {
                  preferredRef = null;
                  break;
               }
            }
         }
      }

      String current;
      // With no category and no preference the current ref is the empty string; otherwise it is
      // the normalized preference, defaulting to internal.
      if (use.getCategory() == null && preferredRef == null) {
         current = "";
      } else {
         current = MediaUtils.normalizeInternal(preferredRef == null ? "internal" : preferredRef, volumes);
      }

      Collection volumeRows;
      if (!use.getVolumes()) {
         volumeRows = EmptyList.INSTANCE;
      } else {
         ArrayList shownVolumes = new ArrayList<>();
         Iterator iterator = volumes.iterator();
         while (iterator.hasNext()) {
            Object element = iterator.next();
            Volume volume = (Volume) element;
            // The volume filter applies the same rule as the preference check, so a dropped
            // preference and a hidden volume coincide.
            if (!use.getAppFolders() && !volume.internal && !volume.external) {
               continue;
            }

            shownVolumes.add(element);
         }

         Iterable sortedVolumes = CollectionsKt.sortedWith(shownVolumes, new Comparator2(9));
         ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedVolumes, 10));
         for (Volume volume : (Iterable<Volume>) sortedVolumes) {
            String ref;
            if (volume.internal) {
               ref = "internal";
            } else {
               ref = RefUtils.volumeRef(volume.id);
            }

            String name = volume.name;
            long free = volume.free;
            boolean isCurrent = Intrinsics.areEqual(ref, current);
            rows.add(new PlaceChoice(ref, name, null, free, isCurrent, 36));
         }

         volumeRows = rows;
      }

      ArrayList visiblePlaces = new ArrayList<>();
      for (Object element : places) {
         MediaSourceType kind = ((StoragePlace) element).getDestination().getKind();
         Intrinsics.checkNotNullParameter(kind, "kind");
         MediaCategory role = use.getCategory();
         // Timeshift targets hide document-kind places, mirroring the blocked roles computed in
         // sources().
         if (role != null && role == MediaCategory.TIMESHIFT && kind == MediaSourceType.DOCUMENT) {
            continue;
         }

         visiblePlaces.add(element);
      }

      ArrayList placeRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visiblePlaces, 10));
      int placeCount = visiblePlaces.size();
      for (int index = 0; index < placeCount; index++) {
         StoragePlace place = (StoragePlace) visiblePlaces.get(index);
         String ref = RefUtils.placeRef(place.getId());
         String name = place.getName();
         String label = place.getDestination().getLabel();
         boolean isCurrent = Intrinsics.areEqual(RefUtils.placeRef(place.getId()), current);
         placeRows.add(new PlaceChoice(ref, name, label, 0L, isCurrent, 40));
      }

      ArrayList choices = (ArrayList) CollectionsKt.plus(volumeRows, placeRows);
      // Without a preference nothing is marked, so the list is returned as built.
      if (preferredRef == null) {
         return choices;
      } else {
         int choiceCount = choices.size();
         // If any row already matches the current ref the list is returned unchanged.
         for (int index = 0; index < choiceCount; index++) {
            if (((PlaceChoice) choices.get(index)).current) {
               return choices;
            }
         }

         // The current target is not listed; add it so it stays selectable.
         String volRoot = RefUtils.volumeRootFromRef(current);
         if (volRoot != null) {
            // A missing volume ref is inserted after the volume rows and before the place rows,
            // with an empty name and the volume root as its label.
            return (ArrayList) CollectionsKt.plus(CollectionsKt.plus(volumeRows, new PlaceChoice(current, "", volRoot, 0L, true, 8)), placeRows);
         } else {
            // Any other ref is appended last, named after the matching place when one exists and
            // with an empty name otherwise.
            String placeId = RefUtils.placeIdFromRef(current);
            if (placeId != null) {
               StoragePlace selected = null;
               for (Object element : places) {
                  if (Intrinsics.areEqual(((StoragePlace) element).getId(), placeId)) {
                     selected = (StoragePlace) element;
                     break;
                  }
               }

               if (selected != null) {
                  selectedLabel = selected.getName();
               }
            }

            String label = selectedLabel == null ? "" : selectedLabel;
            return (ArrayList) CollectionsKt.plus(choices, new PlaceChoice(current, label, null, 0L, true, 12));
         }
      }
   }

   /**
    * Only recordingsDefault and grants are null-checked; the other fields are stored as given.
    */
   public Overview(StorageState state, List films, String recordingsDefault, List volumes, boolean earlier, List grants) {
      Intrinsics.checkNotNullParameter(recordingsDefault, "recordingsDefault");
      Intrinsics.checkNotNullParameter(grants, "grants");
      this.state = state;
      this.films = films;
      this.recordingsDefault = recordingsDefault;
      this.volumes = volumes;
      this.earlier = earlier;
      this.grants = grants;
   }

   public static final Pair mapOverview(BytesFunction transform, Overview overview) {
      StorageState state = overview.state;
      List films = overview.films;
      String recordingsDefault = overview.recordingsDefault;
      boolean earlier = overview.earlier;
      List grants = overview.grants;
      Intrinsics.checkNotNullParameter(recordingsDefault, "recordingsDefault");
      Intrinsics.checkNotNullParameter(grants, "grants");
      // The stripped snapshot keeps every field except volumes, which become an empty list.
      Overview stripped = new Overview(state, films, recordingsDefault, EmptyList.INSTANCE, earlier, grants);
      Iterable volumes = overview.volumes;
      ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(volumes, 10));

      for (Volume volume : (Iterable<Volume>) volumes) {
         // The copy keeps identity and flags but zeroes free space; the transformed free value
         // travels beside it in the pair instead.
         Volume copy = new Volume(volume.id, volume.name, 0L, volume.internal, volume.external);
         Object value = transform.convert(volume.free);
         mapped.add(new Pair(copy, value));
      }

      return new Pair(stripped, mapped);
   }
}
