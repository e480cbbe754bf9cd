/*
 * Stores the storage configuration: a list of places, a map from media category to a place ref,
 * and a set of categories. Change methods never modify this state's fields; they return a new
 * state built through copy or a constructor. Lookups match places either by id or by the key that
 * CoroutineHelper.destinationKey derives from a destination. merge and relocatePlace bring in
 * outside places: they reuse a place at the same destination, or take a fresh id from a provider
 * when the incoming id is already taken. sanitized drops malformed entries and null fields.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class StorageState {
    public static final StorageStateCompanion Companion = new StorageStateCompanion();

    /**
     * Each field is written under its long key; the one-letter alternate key is also accepted when
     * reading.
     */
    @SerializedName(alternate = {"a"}, value = "places")
    private final List<StoragePlace> places;

    @SerializedName(alternate = {"b"}, value = "uses")
    private final Map<MediaCategory, PlaceRef> uses;

    @SerializedName(alternate = {"c"}, value = "cleared")
    private final Set<MediaCategory> cleared;

    /**
     * Flags 7 select an empty place list and an empty uses map; the cleared set is always empty
     * from that constructor.
     */
    public StorageState() {
        this(null, null, 7);
    }

    /**
     * Each set bit keeps this state's field instead of the argument: 1 for places, 2 for uses, 4
     * for cleared. For example, flags 6 replace only the places, and flags 1 keep the places while
     * taking the given uses and cleared set. A null argument for a field whose bit is clear fails
     * the not-null check.
     */
    public static StorageState copy(StorageState state, List list, Map map, LinkedHashSet set, int flags) {
        Set newCleared = set;
        List newPlaces = list;
        if ((flags & 1) != 0) {
            newPlaces = state.places;
        }
        if ((flags & 2) != 0) {
            map = state.uses;
        }
        if ((flags & 4) != 0) {
            newCleared = state.cleared;
        }
        Intrinsics.checkNotNullParameter(newPlaces, "places");
        Intrinsics.checkNotNullParameter(map, "uses");
        Intrinsics.checkNotNullParameter(newCleared, "cleared");
        return new StorageState(newPlaces, map, newCleared);
    }

    /**
     * Returns Pair(new state, resulting place). If a place already has the same destination key,
     * only that entry is replaced, in its position, by StoragePlace.copy of it with the given
     * destination, and name is not used. Otherwise idSupplier is called once to get the id of a
     * new place appended at the end.
     */
    public final Pair addPlace(String name, RecordingDestination destination, ResultTask idSupplier) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(destination, "destination");
        StoragePlace existing = findPlace(destination);
        if (existing != null) {
            StoragePlace updated = StoragePlace.copy(existing, null, destination, 3);
            Iterable places = this.places;
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(places, 10));
            for (StoragePlace place : (Iterable<StoragePlace>) places) {
                if (Intrinsics.areEqual(place.getId(), existing.getId())) {
                    place = updated;
                }
                list.add(place);
            }
            StorageState next = copy(this, list, null, null, 6);
            return new Pair(next, updated);
        }
        StoragePlace created = new StoragePlace((String) idSupplier.call(), name, destination);
        StorageState next = copy(this, CollectionsKt.plus(this.places, created), null, null, 6);
        return new Pair(next, created);
    }

    /**
     * Linear scan that returns the first place whose destination key equals the key of the given
     * destination, or null when none does.
     */
    public final StoragePlace findPlace(RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        String key = CoroutineHelper.destinationKey(destination);
        Iterator<StoragePlace> iterator = places.iterator();
        while (true) {
            Object candidate;
            if (iterator.hasNext()) {
                candidate = iterator.next();
                if (!Intrinsics.areEqual(CoroutineHelper.destinationKey(((StoragePlace) candidate).getDestination()), key)) {
                    continue;
                }
            } else {
                candidate = null;
            }
            return (StoragePlace) candidate;
        }
    }

    /**
     * Returns Pair(merged state, map from other's old ids to new ids). An incoming place whose
     * destination key matches a listed place is not added; the listed places include ones appended
     * earlier in this loop. Such a place maps to the matched place's id. An unmatched place keeps
     * its id unless a listed place already uses that id, in which case provider supplies a new
     * one; the place is then appended.
     */
    public final Pair merge(StorageState other, ActionTask2 provider) {
        List places = this.places;
        LinkedHashMap idMap = new LinkedHashMap();
        for (StoragePlace place : other.places) {
            Iterator iterator = places.iterator();
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!Intrinsics.areEqual(CoroutineHelper.destinationKey(((StoragePlace) candidate).getDestination()), CoroutineHelper.destinationKey(place.getDestination())));
            StoragePlace match = (StoragePlace) candidate;
            String s;
            resolved:
            {
                if (match == null || (s = match.getId()) == null) {
                    none:
                    {
                        if (!places.isEmpty()) {
                            Iterator sameIdIterator = places.iterator();
                            do {
                                if (!sameIdIterator.hasNext()) {
                                    break none;
                                }
                            } while (!Intrinsics.areEqual(((StoragePlace) sameIdIterator.next()).getId(), place.getId()));
                            s = (String) provider.call();
                            break resolved;
                        }
                    }
                    s = place.getId();
                }
            }
            if (match == null) {
                places = CollectionsKt.plus(places, StoragePlace.copy(place, s, null, 6));
            }
            idMap.put(place.getId(), s);
        }
        // Other's uses, minus the categories in this cleared set, have any ref that names a
        // remapped id rewritten. This state's uses are added last, so they win for any category
        // both states share.
        Map otherUses = MapsKt.minus(other.uses, (Iterable) cleared);
        Map remapped = new LinkedHashMap(MapsKt.mapCapacity(otherUses.size()));
        for (Map.Entry entry : (Set<Map.Entry>) otherUses.entrySet()) {
            Object key = entry.getKey();
            PlaceRef value = (PlaceRef) entry.getValue();
            Regex pattern = RefUtils.ID_PATTERN;
            String id = RefUtils.placeIdFromRef(value.getRef());
            if (id != null) {
                String mapped = (String) idMap.get(id);
                if (mapped != null) {
                    value = PlaceRef.withRef(value, RefUtils.placeRef(mapped));
                }
            }
            remapped.put(key, value);
        }
        // Constructor flags 4 set neither the list bit nor the map bit, so both are used, while
        // the merged state starts with an empty cleared set.
        StorageState merged = new StorageState(places, MapsKt.plus(remapped, uses), 4);
        // Keeps only ids that changed and that no place in this state had. Example: this has x at
        // D1, and other has x at D2 and y at D1. x gets provider id n and y maps to x. x→n is left
        // out because x exists here, so the result is {y: x}.
        Map renamed = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) idMap.entrySet()) {
            String key = (String) entry.getKey();
            if (!Intrinsics.areEqual(key, (String) entry.getValue()) && findPlaceById(key) == null) {
                renamed.put(entry.getKey(), entry.getValue());
            }
        }
        return new Pair(merged, renamed);
    }

    /**
     * Returns MissingValue if no place has this id. Returns Conflict with the other place if a
     * different id already sits at the destination's key. Otherwise returns SavedState holding a
     * state in which that entry is replaced, in the same position, by a new StoragePlace with the
     * given id, name and destination.
     */
    public final Difference updatePlace(String id, String name, RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(destination, "destination");
        if (findPlaceById(id) == null) {
            return MissingValue.INSTANCE;
        }
        StoragePlace existing = findPlace(destination);
        if (existing != null) {
            if (Intrinsics.areEqual(existing.getId(), id)) {
                existing = null;
            }
            if (existing != null) {
                return new Conflict(existing);
            }
        }
        Iterable places = this.places;
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(places, 10));
        for (StoragePlace place : (Iterable<StoragePlace>) places) {
            if (Intrinsics.areEqual(place.getId(), id)) {
                place = new StoragePlace(id, name, destination);
            }
            list.add(place);
        }
        StorageState next = copy(this, list, null, null, 6);
        return new SavedState(next);
    }

    public final Set getCleared() {
        return this.cleared;
    }

    public final List getPlaces() {
        return this.places;
    }

    public final Map getUses() {
        return this.uses;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorageState)) {
            return false;
        }
        StorageState state = (StorageState) other;
        if (!Intrinsics.areEqual(this.places, state.places)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uses, state.uses)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cleared, state.cleared)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the field hashes as (places*31 + uses)*31 + cleared, over the same three fields
     * that equals compares.
     */
    @Override
    public final int hashCode() {
        int placesHash = this.places.hashCode() * 31;
        int partial = (this.uses.hashCode() + placesHash) * 31;
        return this.cleared.hashCode() + partial;
    }

    /**
     * Rebuilds the state from well-formed data only, treating a null field as empty. A place
     * survives only if it has an id matching ID_PATTERN, a name, and a destination with a kind.
     * Uses are checked only for their form, not against the places that were kept.
     */
    public final StorageState sanitized() {
        Iterable places = this.places;
        EmptyList emptyList = EmptyList.INSTANCE;
        Iterable source = places == null ? emptyList : places;
        ArrayList list = new ArrayList();
        for (Object candidate : source) {
            Object item = candidate;
            StoragePlace place = (StoragePlace) item;
            if (place != null && place.getId() != null && RefUtils.ID_PATTERN.matches(place.getId())) {
                RecordingDestination destination = place.getDestination();
                if ((destination != null ? destination.getKind() : null) != null && place.getName() != null) {
                    list.add(item);
                }
            }
        }
        Map<MediaCategory, PlaceRef> uses = this.uses;
        Map usesSource = uses == null ? EmptyReadOnlyMap.EMPTY : uses;
        LinkedHashMap validUses = new LinkedHashMap();
        nextEntry:
        for (Map.Entry entry : (Set<Map.Entry>) usesSource.entrySet()) {
            MediaCategory key = (MediaCategory) entry.getKey();
            PlaceRef value = (PlaceRef) entry.getValue();
            // A use survives only if it has a non-null category, a ref that passes isValidRef, and
            // path segments that are each non-null, not blank, not . or .., and free of / and
            // backslash. For example, path [a, ..] drops the whole entry, while [a, b] or a null
            // path keeps it.
            if (key != null && value != null && value.getRef() != null) {
                Regex pattern = RefUtils.ID_PATTERN;
                if (RefUtils.isValidRef(value.getRef())) {
                    List path = value.getPath();
                    if (path == null) {
                        path = emptyList;
                    }
                    if (!path.isEmpty()) {
                        for (String segment : (List<String>) path) {
                            if (segment != null && !StringsKt.isBlank(segment) && !segment.equals(".") && !segment.equals("..") && !StringsKt.contains(segment, '/', false) && !StringsKt.contains(segment, '\\', false)) {
                                continue;
                            }
                            continue nextEntry;
                        }
                    }
                    validUses.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Copies each kept use into a new PlaceRef with the same ref, replacing a null path with
        // an empty list.
        Map normalized = new LinkedHashMap(MapsKt.mapCapacity(validUses.size()));
        for (Map.Entry entry : (Set<Map.Entry>) validUses.entrySet()) {
            Object key = entry.getKey();
            PlaceRef value = (PlaceRef) entry.getValue();
            List path = value.getPath();
            if (path == null) {
                path = emptyList;
            }
            normalized.put(key, new PlaceRef(value.getRef(), path));
        }
        // Null entries are dropped from the cleared set, and duplicates collapse in toSet.
        Iterable cleared = this.cleared;
        Iterable clearedSource = cleared == null ? EmptySet.INSTANCE : cleared;
        ArrayList clearedList = new ArrayList();
        for (Object candidate : clearedSource) {
            if (candidate != null) {
                clearedList.add(candidate);
            }
        }
        return new StorageState(list, normalized, CollectionsKt.toSet(clearedList));
    }

    /** {@link #findPlaceById}, under the name the recording start uses for a place taken from a ref. */
    public final StoragePlace resolveStorageFor(String placeId) {
        return findPlaceById(placeId);
    }

    /**
     * Linear scan that returns the first place with an equal id, or null.
     */
    public final StoragePlace findPlaceById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterator<StoragePlace> iterator = places.iterator();
        while (true) {
            Object candidate;
            if (iterator.hasNext()) {
                candidate = iterator.next();
                if (!Intrinsics.areEqual(((StoragePlace) candidate).getId(), id)) {
                    continue;
                }
            } else {
                candidate = null;
            }
            return (StoragePlace) candidate;
        }
    }

    /**
     * Returns this same instance when neither a place nor any use refers to id. Otherwise it drops
     * the places with that id and the uses whose ref names that place id, and keeps the cleared
     * set unchanged through flags 4.
     */
    public final StorageState removePlace(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (findPlaceById(id) == null && findUseKeys(id).isEmpty()) {
            return this;
        }
        Iterable places = this.places;
        ArrayList list = new ArrayList();
        for (Object candidate : places) {
            Object item = candidate;
            if (!Intrinsics.areEqual(((StoragePlace) item).getId(), id)) {
                list.add(item);
            }
        }
        Map<MediaCategory, PlaceRef> uses = this.uses;
        AbstractMap map = new LinkedHashMap();
        for (Map.Entry entry : uses.entrySet()) {
            PlaceRef value = (PlaceRef) entry.getValue();
            Regex pattern = RefUtils.ID_PATTERN;
            if (!Intrinsics.areEqual(RefUtils.placeIdFromRef(value.getRef()), id)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return copy(this, list, map, null, 4);
    }

    /**
     * Returns Pair(new state, id the place ended up with). A place with the same id is reused only
     * if its destination key also matches; otherwise any place at that destination is used, and
     * that entry is given the new destination. If there is no such place, the given place is
     * appended under its own id, or under a provider id when its id is taken, for example when the
     * same id sits at another destination.
     */
    public final Pair relocatePlace(StoragePlace place, ActionTask2 provider) {
        String key = CoroutineHelper.destinationKey(place.getDestination());
        StoragePlace existing = findPlaceById(place.getId());
        if (existing != null) {
            if (!Intrinsics.areEqual(CoroutineHelper.destinationKey(existing.getDestination()), key)) {
                existing = null;
            }
            if (existing == null) {
                existing = findPlace(place.getDestination());
            }
        } else {
            existing = findPlace(place.getDestination());
        }
        if (existing != null) {
            Iterable places = this.places;
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(places, 10));
            for (StoragePlace entry : (Iterable<StoragePlace>) places) {
                if (Intrinsics.areEqual(entry.getId(), existing.getId())) {
                    entry = StoragePlace.copy(entry, null, place.getDestination(), 3);
                }
                list.add(entry);
            }
            StorageState next = copy(this, list, null, null, 6);
            String existingId = existing.getId();
            return new Pair(next, existingId);
        } else {
            String newId;
            if (findPlaceById(place.getId()) == null) {
                newId = place.getId();
            } else {
                newId = (String) provider.call();
            }
            StorageState next = copy(this, CollectionsKt.plus(this.places, StoragePlace.copy(place, newId, null, 6)), null, null, 6);
            return new Pair(next, newId);
        }
    }

    /**
     * Lists, in MediaCategory.getEntries() order, the categories whose use ref yields this place
     * id; a category with no use is checked with an empty ref.
     */
    public final ArrayList findUseKeys(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        List entries = MediaCategory.getEntries();
        ArrayList list = new ArrayList();
        List readOnly = entries;
        readOnly.getClass();
        Iterator iterator = readOnly.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            MediaCategory category = (MediaCategory) item;
            Regex pattern = RefUtils.ID_PATTERN;
            PlaceRef ref = this.uses.get(category);
            String s;
            if (ref != null) {
                s = ref.getRef();
            } else {
                s = null;
            }
            if (s == null) {
                s = "";
            }
            if (Intrinsics.areEqual(RefUtils.placeIdFromRef(s), id)) {
                list.add(item);
            }
        }
        return list;
    }

    /** {@link #withUse}, under the storage editor's name for it. */
    public final StorageState withPlace(MediaCategory role, PlaceRef ref) {
        return withUse(role, ref);
    }

    /**
     * A null ref removes the role from both uses and cleared; a non-null ref sets it in uses and
     * adds it to cleared. Places are kept through copy flags 1.
     */
    public final StorageState withUse(MediaCategory role, PlaceRef ref) {
        Intrinsics.checkNotNullParameter(role, "role");
        Map map;
        LinkedHashSet set;
        if (ref == null) {
            map = MapsKt.minus(this.uses, role);
            set = (LinkedHashSet) SetsKt.minus(this.cleared, role);
        } else {
            map = MapsKt.plus(this.uses, new Pair(role, ref));
            set = (LinkedHashSet) SetsKt.plus(this.cleared, role);
        }
        return copy(this, null, map, set, 1);
    }

    @Override
    public final String toString() {
        List places = this.places;
        Map uses = this.uses;
        Set cleared = this.cleared;
        return "StorageState(places=" + places + ", uses=" + uses + ", cleared=" + cleared + ")";
    }

    /**
     * Stores the three collections as given, after checking that none is null.
     */
    public StorageState(List places, Map uses, Set cleared) {
        Intrinsics.checkNotNullParameter(places, "places");
        Intrinsics.checkNotNullParameter(uses, "uses");
        Intrinsics.checkNotNullParameter(cleared, "cleared");
        this.places = places;
        this.uses = uses;
        this.cleared = cleared;
    }

    /**
     * Flag bit 1 substitutes an empty place list and bit 2 an empty uses map. The cleared set is
     * always empty here, and other bits are ignored.
     */
    public StorageState(List list, Map map, int flags) {
        this((flags & 1) != 0 ? EmptyList.INSTANCE : list, (flags & 2) != 0 ? EmptyReadOnlyMap.EMPTY : map, EmptySet.INSTANCE);
    }

    /** The same as findPlace. */
    public final StoragePlace findPlaceByDestination(RecordingDestination destination) {
        return findPlace(destination);
    }
}
