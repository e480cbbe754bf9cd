/*
 * Keeps favourite channel ids as a string set under "favorites" and custom channel groups as JSON
 * under "custom_groups", both in the "viewer" SharedPreferences. Favourite changes are
 * read-modify-write steps under the static LOCK shared by every instance, and writes go through
 * ProfileUtils.editPreferencesOrThrow. Groups pass validateGroups after each load and before each
 * save, so an invalid list is neither returned nor stored. Several public methods forward to
 * others under their callers' names.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class FavoritesStore {
    /**
     * Guards favourite updates across instances; synchronized is reentrant, so setFavorite can
     * call updateFavorites while already holding it.
     */
    public static final Object LOCK = new Object();
    public final SharedPreferences preferences;

    public FavoritesStore(final Context context, final int n) {
        // Both branches open the same preferences, so n does not change the result.
        switch (n) {
            case 1:
                this.preferences = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
                return;
            default:
                this.preferences = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
                return;
        }
    }

    /**
     * Limits: at most 50 groups and 50,000 ids in total, unique group ids, each id non-blank and
     * at most 80 chars, each name non-blank and at most 120 chars, at most 10,000 ids per group;
     * any breach throws IllegalArgumentException, and an empty list passes.
     */
    public static void validateGroups(final List<ChannelGroup> list) {
        if (list.size() <= 50) {
            final Iterator<ChannelGroup> iterator = list.iterator();
            int n = 0;
            while (iterator.hasNext()) {
                n += iterator.next().getIds().size();
            }
            if (n <= 50000) {
                final ArrayList list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                final Iterator<ChannelGroup> iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    list2.add(iterator2.next().getId());
                }
                // group ids must be unique
                if (CollectionsKt.distinct(list2).size() == list.size()) {
                    for (final ChannelGroup favoriteGroup : list) {
                        if (StringsKt.isBlank(favoriteGroup.getId()) || favoriteGroup.getId().length() > 80 || StringsKt.isBlank(favoriteGroup.getName()) || favoriteGroup.getName().length() > 120 || favoriteGroup.getIds().size() > 10000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /** loadGroups under its callers' other name. */
    public final List<ChannelGroup> getGroups() {
        return loadGroups();
    }

    public final List<ChannelGroup> loadGroups() {
        Object result;
        try {
            final Codec mapper = Codec.MAPPER;
            // An absent key reads as "[]", which parses to an empty list.
            final String string = this.preferences.getString("custom_groups", "[]");
            final Type type = new GroupListType().type;
            final Object parsed = mapper.fromJson(string, new TypeToken<>(type));
            // A null parse result fails here and, like bad JSON or failed validation, ends in the
            // catch.
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            final List list = (List)parsed;
            result = list;
            validateGroups(list);
        }
        catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // stored groups that cannot be read or validated yield an empty list
        return (List<ChannelGroup>)(result instanceof kotlin.Result.Failure ? EmptyList.INSTANCE : result);
    }

    public final Set<String> loadFavorites() {
        final SharedPreferences preferences = this.preferences;
        final Set empty = EmptySet.INSTANCE;
        // The result is built by toSet, so callers get a new read-only set rather than the one
        // SharedPreferences returned.
        final Set<String> set = preferences.getStringSet("favorites", empty);
        return CollectionsKt.toSet(set != null ? set : empty);
    }

    public final Set<String> updateFavorites(final Converter converter) {
        Set set;
        synchronized (FavoritesStore.LOCK) {
            final Set mutable = CollectionsKt.toMutableSet(this.loadFavorites());
            // The converter edits a mutable copy and its return value is ignored; the 100,000
            // limit is checked before the write, so an oversized edit leaves storage unchanged.
            converter.convert(mutable);
            if (mutable.size() > 100000) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            final SharedPreferences preferences = this.preferences;
            Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
            ProfileUtils.editPreferencesOrThrow(preferences, new StringSetEdit(0, mutable));
            // The returned snapshot is taken inside the lock and matches what was just written.
            set = CollectionsKt.toSet(mutable);
        }
        return (Set<String>)set;
    }

    /**
     * Replaces each id found as a map key by its value and keeps the rest, e.g. ids {a, b} with
     * map a→c give {c, b}; the LinkedHashSet keeps order and merges ids mapped to the same value.
     */
    public final void applyIdMap(final LinkedHashMap<String, String> linkedHashMap) {
        final List<ChannelGroup> loadGroups = this.loadGroups();
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loadGroups, 10));
        for (final ChannelGroup favoriteGroup : loadGroups) {
            final Set<String> ids = favoriteGroup.getIds();
            Intrinsics.checkNotNullParameter(ids, "ids");
            final LinkedHashSet<String> c = new LinkedHashSet<String>();
            for (final String key : ids) {
                Intrinsics.checkNotNullParameter(key, "id");
                final String other = linkedHashMap.get(key);
                String s = key;
                if (other != null) {
                    s = other;
                }
                c.add(s);
            }
            list.add(ChannelGroup.copy(favoriteGroup, null, c, 3));
        }
        // The write happens only when some group changed, so a map that changes nothing stores
        // nothing.
        if (list.equals(loadGroups)) {
            list = null;
        }
        if (list != null) {
            this.saveGroups(list);
        }
    }

    public final void saveGroup(final ChannelGroup favoriteGroup) {
        final ArrayList list = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) this.loadGroups());
        final int size = list.size();
        int index = 0;
        // position walks the list while index counts entries before a match; no match leaves index
        // -1 and the group is appended, a match replaces the first group with that id in place.
        int position = 0;
        while (true) {
            if (position >= size) {
                index = -1;
                break;
            }
            final Object item = list.get(position);
            position++;
            if (Intrinsics.areEqual(((ChannelGroup)item).getId(), favoriteGroup.getId())) {
                break;
            }
            ++index;
        }
        if (index < 0) {
            list.add(favoriteGroup);
        }
        else {
            list.set(index, favoriteGroup);
        }
        // saveGroups validates first, so adding a 51st group throws and nothing is stored.
        this.saveGroups(list);
    }

    public final boolean setFavorite(final String s, final boolean b) {
        Intrinsics.checkNotNullParameter(s, "id");
        boolean changed;
        synchronized (FavoritesStore.LOCK) {
            // Writes only when current membership differs from b and returns whether it did, so
            // repeating the same call returns false.
            if (this.loadFavorites().contains(s) != b) {
                changed = true;
            }
            else {
                changed = false;
            }
            if (changed) {
                this.updateFavorites(new ToggleSetEntry(0, s, b));
            }
        }
        return changed;
    }

    /** {@link #updateFavorites}, under the name the channel editor uses. */
    public final Set<String> update(final Converter converter) {
        return updateFavorites(converter);
    }

    /** {@link #setFavorite}, under the name the channel editor uses. */
    public final boolean set(final String id, final boolean favorite) {
        return setFavorite(id, favorite);
    }

    /** {@link #getGroups}, under the name the channel editor and the agent use. */
    public final List<ChannelGroup> getAll() {
        return getGroups();
    }

    /** {@link #saveGroups} for any list of groups, under the name the channel editor uses. */
    public final void setAll(final List<ChannelGroup> list) {
        // saveGroups takes an ArrayList, so any other list is copied into one first.
        saveGroups(list instanceof ArrayList ? (ArrayList<ChannelGroup>) list : new ArrayList<>(list));
    }

    public final void saveGroups(final ArrayList<ChannelGroup> list) {
        // Validation runs before the write, so an invalid list throws and the stored groups stay
        // as they were.
        validateGroups(list);
        final SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        ProfileUtils.editPreferencesOrThrow(preferences, new PrefsCommitAction(0, (ArrayList) list));
    }

    /** Stores a group in place of the one with its id, or appends it; the same as saveGroup. */
    public final void putGroup(final ChannelGroup group) {
        saveGroup(group);
    }

    /** Marks the channel with this key as a favourite or not; the same as setFavorite. */
    public final boolean saveFlag(final String key, final boolean favorite) {
        return setFavorite(key, favorite);
    }
}
