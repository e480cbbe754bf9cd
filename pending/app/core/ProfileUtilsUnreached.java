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

/**
 * ProfileUtils.toNamePair, kept here as written, out of the build: nothing calls it, and the names it reads
 * (NamedEntry, primaryName, secondaryName) exist nowhere in the app.
 */
final class ProfileUtilsUnreached {

    public static final Pair toNamePair(NamedEntry entry) {
        String primary = entry.details.primaryName();
        String secondary = entry.details.secondaryName();
        return new Pair(primary, secondary);
    }
}
