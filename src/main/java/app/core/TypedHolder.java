/*
 * Wraps one value of any type together with an int tag that records which kind of holder it is.
 * Most constructors fix the tag themselves (8, 25 or 29) and reject null, while the two-argument
 * constructor takes both tag and value unchecked. Each method casts value to the type it needs
 * without looking at the tag, so calling one on the wrong kind of holder throws a
 * ClassCastException. The Grouping methods treat value as an Iterable keyed by the elements
 * themselves. updateAll rewrites channel settings inside a single database transaction.
 */
package app.core;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.Rating;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import bg.orbit.tv.R;
import androidx.media3.common.Player;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import app.core.ImmutableList;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class TypedHolder implements kotlin.collections.Grouping<Object, Object> {
    public final int type;
    public Object value;

    public TypedHolder(CatalogueService catalogueService) {
        this.type = 8;
        // Checks for null before assigning, so a null argument fails with the parameter name and
        // value is never left null.
        Intrinsics.checkNotNullParameter(catalogueService, "catalogue");
        this.value = catalogueService;
    }

    public TypedHolder(SourceRepository sourceRepository) {
        this.type = 25;
        Intrinsics.checkNotNullParameter(sourceRepository, "library");
        this.value = sourceRepository;
    }

    /**
     * Tag and value are taken as given, so the caller must keep them consistent.
     */
    public TypedHolder(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public TypedHolder(Regex regex) {
        this.type = 29;
        Intrinsics.checkNotNullParameter(regex, "regex");
        this.value = regex;
    }

    public Iterator iterator3() {
        // value must be an Iterable here.
        return ((Iterable) this.value).iterator();
    }

    /** Kind 5 groups the held values by themselves (SpikeDetector counts equal deltas). */
    @Override
    public Iterator<Object> sourceIterator() {
        return iterator3();
    }

    @Override
    public Object keyOf(Object element) {
        // Each element is its own key, so equal elements fall into the same group.
        return element;
    }

    public Player getPlayer2() {
        // value must be a ChannelGuideView.
        return ((ChannelGuideView) this.value).getPlayerView().getPlayer();
    }

    public void selectItem(String c) {
        ((ChannelGuideView) this.value).mainActivity.showMessage(c);
    }

    /**
     * For each id in iteration order, this loads the stored setting, fills in defaults, applies
     * converter and stores the result. It returns one before/after ChannelEdit per id, in the same
     * order.
     */
    public ArrayList updateAll(Collection ids, Converter converter) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        LibraryDatabase kp = ((SourceRepository) value).getDatabase();

        SQLiteDatabase db = kp.getWritableDatabase();

        db.beginTransaction();
        try {
            // ids is always a Collection, so its size becomes the initial capacity.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
            for (Object obj : ids) {
                String id = (String) obj;
                ItemDefaults companion = ChannelSettings.Companion;

                ChannelSettings before = kp.getChannelSetting(id);

                ChannelSettings current = ItemDefaults.withDefaults(id, before);
                Object objConvert = converter.convert(current);
                // A converter that changes the id throws here. The transaction is then never
                // marked successful, so every write made so far is rolled back.
                if (!Intrinsics.areEqual(((ChannelSettings) objConvert).getId(), id)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                kp.putChannelSetting((ChannelSettings) objConvert);
                ChannelSettings updated = (ChannelSettings) objConvert;
                arrayList.add(new ChannelEdit(current, updated));
            }
            // Reached only after every id has been converted and stored.
            db.setTransactionSuccessful();
            return arrayList;
        } finally {
            // Commits if the transaction was marked successful and otherwise rolls back.
            db.endTransaction();
        }
    }

    public final String toString() {
        // Only tag 11 has its own text, made by casting value to a List. All other tags use
        // Object's default.
        switch (type) {
            case 11: {
                return "" + ((List) this.value) + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * For the player controls' holder, whose value is the main screen: the activity's current
     * player, or null while nothing plays.
     */
    public final androidx.media3.common.Player getPlayer() {
        // Reads the activity field directly, so the result is null when no player is set.
        return ((ChannelGuideView) this.value).mainActivity.player;
    }


}
