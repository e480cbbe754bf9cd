package app.core;

import android.content.Context;
import android.net.Uri;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Turns a channel into logo URIs: a {@code folderlogo://} lookup in the
 * user's artwork folder and the playlist's own logo URL, ordered by the
 * configured logo priority. Also loads the bytes of a matching folder image.
 */
public final class ChannelLogoResolver {

    /** Normalized base name to file name of the folder's images, built on first use. */
    public LinkedHashMap logoIndex;

    public final Context context;
    public final LogoPreferences folderStore;
    /**
     * Supplies the LogoFolder on first use; loadFolderLogo returns null while it yields null.
     */
    public final SynchronizedLazy lazyProvider;
    /**
     * Logo priority, read once here; a later preference change takes effect only in a new
     * resolver.
     */
    public final String lookupMode;
    /**
     * Read once from the viewer preferences; turns on the suffix-ignoring fallback in
     * loadFolderLogo.
     */
    public final boolean approximateLogos;

    public ChannelLogoResolver(Context context) {
        this.context = context;
        this.folderStore = new LogoPreferences(context);
        this.lazyProvider = new SynchronizedLazy(new TaskRunner7(4, this));
        this.lookupMode = folderStore.getLogoPriority();
        this.approximateLogos = context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getBoolean("logo_approximate", false);
    }

    /** Drops a trailing quality tag (HD, FHD, 4K, ...) and normalizes the rest ("Sporty HD" -> "sporty"). */
    public static String stripResolutionSuffix(String value) {
        // The tag must end the string and either follow a run of spaces, underscores, dots or
        // hyphens or be the whole string, in any case: "SportyHD" stays "sportyhd" and "News_4k"
        // becomes "news".
        Pattern pattern = Pattern.compile("(?i)(?:[ _.-]+|^)(?:FHD|UHD|HD|SD|4K|8K)$");
        String trimmed = pattern.matcher(value).replaceAll("");
        return normalizeKey(trimmed);
    }

    /** Cache key for a channel's logo, hashed from its id, name, EPG id and logo URL. */
    public static String channelLogoKey(Channel channel) {
        // The four values are joined with newlines before hashing, so a change to any of them
        // changes the key; a null value joins as the text null.
        return StringBuilders.concat("channel-logo:", CommonUtils3.sha256Hex(channel.getId() + "\n" + channel.getName() + "\n" + channel.getEpgId() + "\n" + channel.getLogoUrl()));
    }

    /** NFKC-normalized, lowercased, letters and digits only. */
    public static String normalizeKey(String value) {
        // Example: "Sport-1 HD" becomes "sport1hd"; letters of any script are kept, while
        // punctuation and spaces are dropped.
        String ascii = Normalizer.normalize(value, Normalizer.Form.NFKC);
        Locale root = Locale.ROOT;
        String lower = ascii.toLowerCase(root);

        StringBuilder sb = new StringBuilder();
        int i = 0;
        int len = lower.length();
        while (i < len) {
            char ch = lower.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            }
            i++;
        }
        return sb.toString();
    }

    /** The image bytes for a logo address, as the bitmap loaders ask for them: loadFolderLogo. */
    public final byte[] bytes(String address) {
        return loadFolderLogo(address);
    }

    /**
     * Reads the folder image named by a {@code folderlogo://} URI's path
     * segments; {@code null} when there is no folder, no match, or the file
     * is empty or larger than 1 MiB.
     */
    public final byte[] loadFolderLogo(String data) {
        try {
            if (!StringsKt.startsWith(data, "folderlogo://", false)) {
                return null;
            }
            // No folder is configured or available, so there is nothing to load.
            LogoFolder store = (LogoFolder) lazyProvider.getValue();
            if (store == null) {
                return null;
            }
            // The folder handle is closed when this block ends, on every return path.
            try (BufferedFileProvider folder = store.getFolder().open(context)) {
                FileStore listing = folder;
                Map index = logoIndex;
                if (index == null) {
                    List entries = listing.listNames();
                    // More than 20000 entries aborts with IllegalArgumentException instead of
                    // building an index.
                    if (entries.size() > 20000) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    ArrayList imageFiles = new ArrayList<>();
                    Iterator entryIterator = entries.iterator();
                    while (entryIterator.hasNext()) {
                        Object file = entryIterator.next();
                        RecordingEntry ig = (RecordingEntry) file;
                        // Only regular, non-symlink files with a png, jpg, jpeg or webp extension,
                        // in any case, are indexed.
                        if (!ig.directory && !ig.symbolicLink) {
                            Set imageExts =
                                    ArraysKt.toSet(new String[]{"png", "jpg", "jpeg", "webp"});
                            String ext =
                                    StringsKt.substringAfterLast(ig.name, '.', ig.name);
                            Locale r = Locale.ROOT;
                            String lc = ext.toLowerCase(r);
                            if (imageExts.contains(lc)) {
                                imageFiles.add(file);
                            }
                        }
                    }

                    Iterable sorted = CollectionsKt.sortedWith(imageFiles, new SortComparator(6));

                    LinkedHashMap table = new LinkedHashMap<>();
                    for (RecordingEntry image : (Iterable<RecordingEntry>) sorted) {
                        // The key is the normalized name before the first dot, e.g.
                        // "Sport.One.png" gives "sport"; when keys repeat, the first file in
                        // sorted order wins.
                        table.putIfAbsent(normalizeKey(StringsKt.substringBefore(image.name, '.', image.name)), image.name);
                    }
                    this.logoIndex = table;
                    index = table;
                }

                String fileToLoadName = null;

                Uri uri = Uri.parse(data);

                List<String> segments = uri.getPathSegments();
                Iterator<String> i = segments.iterator();
                while (i.hasNext()) {
                    String segment = i.next();
                    String key = normalizeKey(segment);
                    String matchingFile = (String) index.get(key);
                    if (matchingFile != null) {
                        fileToLoadName = matchingFile;
                        break;
                    }
                }

                // The fallback compares names with quality tags stripped. For example, segment
                // "Sporty HD" matches file "Sporty.png" because both become "sporty"; the first
                // such file in index order is used.
                if (fileToLoadName == null && this.approximateLogos) {
                    ArrayList strippedSegments =
                            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    for (String segment : segments) {
                        strippedSegments.add(stripResolutionSuffix(segment));
                    }
                    Set strippedSet = CollectionsKt.toSet(strippedSegments);
                    Iterable filteredValues = index.values();
                    ArrayList matches = new ArrayList<>();
                    for (Object element : filteredValues) {
                        String filename = StringsKt.substringBefore((String) element, '.', (String) element);
                        if (strippedSet.contains(stripResolutionSuffix(filename))) {
                            matches.add(element);
                        }
                    }
                    fileToLoadName = (String) CollectionsKt.firstOrNull(CollectionsKt.toList(matches));
                }
                if (fileToLoadName == null) {
                    return null;
                }

                // The cached index may no longer match the folder, so the chosen name is checked
                // against a fresh listing as a regular, non-symlink file.
                List files = listing.listNames();
                if (files.isEmpty()) {
                    return null;
                }
                boolean listed = false;
                Iterator fileIterator = files.iterator();
                while (fileIterator.hasNext()) {
                    RecordingEntry ig = (RecordingEntry) fileIterator.next();
                    if (Intrinsics.areEqual(ig.name, fileToLoadName) && !ig.directory && !ig.symbolicLink) {
                        listed = true;
                        break;
                    }
                }
                if (!listed) {
                    return null;
                }

                StorageFile open = folder.getEntry(fileToLoadName);
                long length = open.length();
                // Accepts 1 to 1048576 bytes; an empty file, or one of 1048577 bytes or more,
                // gives null.
                if (1L > length || length >= 1048577L) {
                    return null;
                }
                try (InputStream stream = open.openInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = stream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // Reads are capped at 1 MiB even if the file grew after its length was checked.
                        if (out.size() + read > 1048576) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        out.write(buffer, 0, read);
                    }
                    return out.toByteArray();
                }
            }
        } catch (IOException e) {
            // An I/O failure leaves as the original IOException, unchecked at this signature.
            throw ChannelLogoResolver.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The candidate logo URIs in lookup order, following the configured logo
     * priority.
     */
    public final List logoLookupCandidates(Channel channel) {
        Iterable keys = ArraysKt.asList(new String[]{channel.getEpgId(), channel.getName(), channel.getProviderId()});
        ArrayList nonBlankKeys = new ArrayList<>();
        for (Object key : keys) {
            if (!StringsKt.isBlank((String) key)) {
                nonBlankKeys.add(key);
            }
        }
        // Each key passes through the DispatchFunction3 transform before the keys are joined with
        // /; -1 puts no limit on how many are joined.
        String folderLogo = StringBuilders.concat("folderlogo://lookup/", CollectionsKt.joinToString(CollectionsKt.toList(nonBlankKeys), "/", "", "", -1, "...", new DispatchFunction3(24)));

        String logoUrl = channel.getLogoUrl();
        // A blank playlist URL becomes a null entry in the returned list rather than being left
        // out.
        String playlistLogo = StringsKt.isBlank(logoUrl) ? null : logoUrl;

        switch (lookupMode) {
            case "folder_first":
                return ArraysKt.toList(new String[]{folderLogo, playlistLogo});
            case "folder_only":
                return CollectionsKt.listOf(folderLogo);
            case "playlist_only":
                return CollectionsKt.listOf(playlistLogo);
            // Any other priority value, including an unknown one, puts the playlist logo first.
            default:
                return ArraysKt.toList(new String[]{playlistLogo, folderLogo});
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave undeclared; callers write throw
        // before the call only so their method visibly ends there.
        throw (T) thrown;
    }
}
