package app.core;

import android.content.Context;
import android.net.Uri;

import bg.orbit.tv.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.io.FilesKt;

/**
 * ResultConstants' statics that no code in the app calls (collectPages and parseMetadata have no
 * caller anywhere): they name classes and members the app does not have (ItemPage, ServiceHub's
 * string pool, Channel getters), so they cannot compile and nothing could run them. Kept here as
 * written, out of the build.
 */
final class ResultConstantsUnreached {
    /**
     * Fetches pages of 80 starting at offset 0. It stops after the first page that reports fewer
     * than 80, or once the offset reaches 1000000. The first element of the result is the reported
     * count minus the items received. For example, pages reporting 80, 80 and 30 with 75, 80 and
     * 30 items give offset 190, 185 items and a first element of 5.
     */
    public static WholeItems collectPages(ResultTask checkActive, Function2 fetcher, int flags) {
        int offset;
        try {
            // Bit 4 of flags replaces the caller's check with a default one.
            if ((flags & 4) != 0) {
                checkActive = new ValueSupplier2(1);
            }
            final ArrayList accum = new ArrayList();
            offset = 0;
            Throwable error = null;
            while (offset < 1000000) {
                // Runs before every fetch, so it can stop the loop by throwing between pages.
                checkActive.call();
                ItemPage page = (ItemPage) fetcher.invoke(offset, 80);
                accum.addAll(page.items);
                int delta = page.count;
                offset += delta;
                // Only the first page error is kept. It is thrown only when pages reported items
                // but none were returned. A first page reporting 0 returns an empty result even
                // with an error.
                if (error == null) {
                    error = page.error;
                }
                if (delta >= 80) {
                    continue;
                }
                break;
            }
            if (offset > 0 && accum.isEmpty() && error != null) {
                throw error;
            }
            return new WholeItems(offset - accum.size(), accum);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Decodes a channel from JSON. Strings are canonicalized or interned through the hub so
     * repeated values share instances. A title equal to the name reuses the name's instance.
     */
    public static Channel parseMetadata(String json, ServiceHub hub) {
        Regex adultPattern = AdultContentFilter.ADULT_PATTERN;
        Codec encoder = SourceResolver.gsonInstance;
        Object parsed = encoder.fromJson(json, new TypeToken<>(Channel.class));
        Channel channel = (Channel) parsed;
        String name = ServiceHub.canonicalize(channel.getName());
        String title = channel.getTitle();
        String logo = ServiceHub.canonicalize(channel.getLogo());
        String streamUrl = ServiceHub.canonicalize(channel.getStreamUrl());
        String epgId = ServiceHub.canonicalize(channel.getEpgId());
        String group = hub.intern(channel.getGroup());
        String sharedTitle = CommonUtils.areEqual(title, name) ? name : ServiceHub.canonicalize(title);
        String country = ServiceHub.canonicalize(channel.getCountry());
        Map attributes = channel.getAttributes();
        Object shared = attributes;
        Map internedAttributes;
        // A null or empty attribute map becomes EmptyValueMap.INSTANCE rather than being added to
        // the pool.
        if (shared != null && !attributes.isEmpty()) {
            // Equal attribute maps share one instance.
            HashMap pool = (HashMap) hub.internPool;
            Object existing = pool.get(shared);
            if (existing == null) {
                pool.put(shared, shared);
            } else {
                shared = existing;
            }
            internedAttributes = (Map) shared;
        } else {
            internedAttributes = EmptyValueMap.INSTANCE;
        }
        Channel result = Channel.copy(channel, logo, streamUrl, epgId, group, sharedTitle, country, internedAttributes,
                hub.intern(channel.getLanguage()), name, ServiceHub.canonicalize(channel.getDescription()),
                hub.intern(channel.getCatchupSource()), hub.intern(channel.getCatchupType()), 58368);
        // A channel not already marked adult whose group matches the adult pattern gets one more
        // copy, built with a different mask.
        if (!result.isAdult() && AdultContentFilter.ADULT_PATTERN.containsMatchIn(result.getGroup())) {
            return Channel.copy(result, null, null, null, null, null, null, null, null, null, null, null, null, 57343);
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
