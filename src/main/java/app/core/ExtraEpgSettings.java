/*
 * Reads, checks and stores the list of extra XMLTV feeds that a source keeps as JSON in its
 * options, and builds feed address lists and merged programme lists from it. A feed list is
 * validated both when written with withExtraEpg and when read back, so an invalid stored list
 * reads as empty. The order flag is a separate option that decides whether extra feeds and their
 * programmes come before or after the source's own.
 */
package app.core;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ObjectTriple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public abstract class ExtraEpgSettings {
    /**
     * The two option keys this class reads and writes.
     */
    public static final Set EXTRA_KEYS = ArraysKt.toSet(new String[]{"extraEpg", "extraEpgFirst"});

    public static List parseExtraEpg(Config source) {
        Object failure;
        Intrinsics.checkNotNullParameter(source, "source");
        try {
            Codec gson = SourceResolver.gsonInstance;
            String str = (String) source.getOptions().get("extraEpg");
            // A missing option is parsed as an empty JSON array and so yields an empty list.
            if (str == null) {
                str = "[]";
            }
            Type type = new ExtraEpgFeedListToken().type;
            Object fromJson = gson.fromJson(str, type);
            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
            failure = (List) fromJson;
            // A list that fails validation throws here and is caught below, so the caller gets an
            // empty list rather than a partly valid one.
            validateExtraEpg((List) failure);
        } catch (Throwable error) {
            failure = ResultKt.createFailure(error);
        }
        // Bad JSON, a JSON null that fails the null check, and failed validation all end here and
        // are replaced by an empty list.
        if (failure instanceof kotlin.Result.Failure) {
            failure = EmptyList.INSTANCE;
        }
        return (List) failure;
    }

    /**
     * Every XMLTV feed of the source in priority order: its own feeds and its enabled extra
     * feeds, the extra ones first when "extraEpgFirst" is set. A repeated address is kept once.
     */
    public static List feedKeys(Config source) {
        ArrayList extra = new ArrayList();
        for (Object feed : parseExtraEpg(source)) {
            if (((ExtraEpgFeed) feed).isEnabled()) {
                extra.add(((ExtraEpgFeed) feed).getAddress());
            }
        }
        boolean extraFirst = isExtraEpgFirst(source);
        // LinkedHashSet keeps first-insertion order, so a repeated address stays where it first
        // appeared: own [a, b] and extra [b, c] give [a, b, c], or [b, c, a] when extra comes
        // first.
        java.util.LinkedHashSet keys = new java.util.LinkedHashSet(extraFirst ? extra : feedUrls(source));
        keys.addAll(extraFirst ? feedUrls(source) : extra);
        return new ArrayList(keys);
    }

    /**
     * The source's own XMLTV feeds, which are fetched with the source's headers: its EPG address
     * and the ones its playlist named ("discoveredEpg"). An unreadable list adds nothing.
     */
    public static List feedUrls(Config source) {
        java.util.LinkedHashSet urls = new java.util.LinkedHashSet();
        String epgUrl = source.getEpgUrl();
        // A null or whitespace-only EPG address is skipped.
        if (epgUrl != null && !StringsKt.isBlank(epgUrl)) {
            urls.add(epgUrl);
        }
        try {
            String discovered = (String) source.getOptions().get("discoveredEpg");
            // The decoded array is added in one step, so a list that fails to parse adds none of
            // its entries; a JSON null gives a null array, whose RuntimeException is caught below
            // as well.
            urls.addAll(java.util.Arrays.asList(SourceResolver.gsonInstance.fromJson(discovered == null ? "[]" : discovered, String[].class)));
        } catch (RuntimeException e) {
            // Nothing is added from a list that does not parse.
        }
        return new ArrayList(urls);
    }

    public static boolean isExtraEpgFirst(Config source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Only the exact string "true" counts, so a missing value or "TRUE" reads as false.
        return Intrinsics.areEqual(source.getOptions().get("extraEpgFirst"), "true");
    }

    public static List mergeExtraEpg(List provider, List extraLists, boolean extraFirst) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        if (extraLists.isEmpty()) {
            // With no extra lists the provider programmes come back sorted; once extra lists are
            // present, no sorting is done.
            return CollectionsKt.sortedWith(provider, new SortComparator(13));
        }
        List<Programme> providerProgrammes = provider;
        // Sizes the lookup map for the number of provider programmes, with at least 16 as
        // capacity.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(providerProgrammes, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        // Provider programmes by channel and time, so extra entries can take over their channel names.
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (Object obj : providerProgrammes) {
            Programme programme = (Programme) obj;
            // Two provider programmes with the same channel, start and end share a key, and the
            // later one wins.
            linkedHashMap.put(new ObjectTriple(programme.getChannelId(), programme.getStartTime(), programme.getEndTime()), obj);
        }
        Iterable<List> iterable = extraLists;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (List extraList : iterable) {
            Iterable<Programme> extraProgrammes = extraList;
            ArrayList mergedList = new ArrayList(CollectionsKt.collectionSizeOrDefault(extraProgrammes, 10));
            for (Programme extraProgramme : extraProgrammes) {
                // A match needs the channel id, start and end to be exactly equal; an overlapping
                // but shifted slot does not match.
                Programme match = (Programme) linkedHashMap.get(new ObjectTriple(extraProgramme.getChannelId(), extraProgramme.getStartTime(), extraProgramme.getEndTime()));
                String channelName = match != null ? match.getChannelName() : null;
                if (channelName == null) {
                    // An extra programme with no matching provider slot gets an empty channel name
                    // rather than null.
                    channelName = "";
                }
                // Each extra programme is copied with the looked-up channel name passed in.
                mergedList.add(Programme.copy(extraProgramme, null, 0L, 0L, channelName, 31));
            }
            arrayList.add(mergedList);
        }
        List providerList = CollectionsKt.listOf(provider);
        // Flattens to one list without removing duplicates: with provider P and extra lists E1 and
        // E2, the order is E1, E2, P when extra comes first and P, E1, E2 otherwise.
        return CollectionsKt.flatten(extraFirst ? CollectionsKt.plus(arrayList, providerList) : CollectionsKt.plus(providerList, arrayList));
    }

    // At most 8 feeds with unique, non-blank ids (max 80 chars), non-blank names (max 120 chars) and valid addresses.
    public static void validateExtraEpg(List list) {
        // A list of more than 8 feeds skips the checks and goes straight to the final throw.
        if (list.size() <= 8) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(((ExtraEpgFeed) it.next()).getId());
            }
            // Duplicate ids shrink the set, so the sizes differ and the list is rejected.
            if (CollectionsKt.toSet(arrayList).size() == list.size()) {
                for (ExtraEpgFeed extraEpgFeed : (List<ExtraEpgFeed>) list) {
                    if (StringsKt.isBlank(extraEpgFeed.getId()) || extraEpgFeed.getId().length() > 80 || StringsKt.isBlank(extraEpgFeed.getName()) || extraEpgFeed.getName().length() > 120) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    HttpUtils.toHttpUri(extraEpgFeed.getAddress());
                }
                return;
            }
        }
        // Every failed rule throws the same IllegalArgumentException message, so the message does
        // not tell which rule failed.
        throw new IllegalArgumentException("Failed requirement.");
    }

    public static Config withExtraEpg(Config source, List feeds) {
        Intrinsics.checkNotNullParameter(source, "source");
        // An invalid list throws here, before anything is serialized or any config is built.
        validateExtraEpg(feeds);
        Map map = source.getOptions();
        String json = SourceResolver.gsonInstance.toJson(feeds);
        // MapsKt.plus builds a new map in which this entry replaces any earlier "extraEpg" value,
        // leaving the source's own map unchanged.
        return Config.copy(source, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(map, new Pair("extraEpg", json)), false, 196607);
    }

    public static Config withExtraEpgFirst(Config source, boolean first) {
        Map map = source.getOptions();
        // Stored as "true" or "false", which matches the exact "true" comparison in
        // isExtraEpgFirst; this setter runs no validation.
        String valueOf = String.valueOf(first);
        return Config.copy(source, null, null, null, null, null, null, null, null, null, null, null, null, null, null, MapsKt.plus(map, new Pair("extraEpgFirst", valueOf)), false, 196607);
    }
}
