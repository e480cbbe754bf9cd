package app.core;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Parcel;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/**
 * Small helpers that several parts share: reading the fields of a parcel written field by field
 * (a header int with the field id and size, then the value), matching and ranking names against a
 * search query, resource texts, error codes for failed storage checks, and debug names.
 */
public final class AppInitializer {
    /** The field id of an object header. */
    private static final int OBJECT_HEADER = 0x4F45;

    private AppInitializer() {
    }

    // ---- parcel fields ----

    /** The size of the field whose header was just read; a size of 0xFFFF means it follows. */
    public static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    private static void checkField(Parcel parcel, int header, int expected) {
        checkSize(parcel, readSize(parcel, header), expected);
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int header) {
        checkField(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkField(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkField(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /** The string field whose header was just read; an empty field is null. */
    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    // ---- search ----

    /**
     * Search text in the form names are compared in: lower case, accents dropped, anything but
     * letters and digits turned into single spaces.
     */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder(decomposed.length());
        boolean space = false;
        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            if (Character.getType(c) == Character.NON_SPACING_MARK) {
                continue;
            }
            if (Character.isLetterOrDigit(c)) {
                if (space && out.length() > 0) {
                    out.append(' ');
                }
                space = false;
                out.append(c);
            } else {
                space = true;
            }
        }
        return out.toString();
    }

    public static String normalizeQuery(String query) {
        return normalize(query);
    }

    /**
     * Whether name matches query: every word of the query occurs in the name, and no word that is
     * written with a leading '-' does. A query without words matches every name.
     */
    public static boolean matches(String query, String name) {
        String text = normalize(name);
        for (String raw : query.trim().split("\\s+")) {
            boolean excluded = raw.startsWith("-") && raw.length() > 1;
            String word = normalize(excluded ? raw.substring(1) : raw);
            if (word.isEmpty()) {
                continue;
            }
            if (text.contains(word) == excluded) {
                return false;
            }
        }
        return true;
    }

    /** A filter from a name to Boolean for the query. */
    public static Converter createMatcher(String query) {
        String text = query == null ? "" : query;
        return name -> matches(text, name == null ? "" : name.toString());
    }

    public static Converter matcherFor(String query) {
        return createMatcher(query);
    }

    public static Converter nameMatcher(String query) {
        return createMatcher(query);
    }

    public static Converter parseSearchOptions(String filter) {
        return createMatcher(filter);
    }

    /** Whether the filter text holds any word to filter by. */
    public static boolean hasSearchOptions(String filter) {
        for (String raw : filter.trim().split("\\s+")) {
            if (!normalize(raw.startsWith("-") ? raw.substring(1) : raw).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items whose name (what selector gives for each) matches the query, best first: the name
     * itself, then names that start with the query, then names with a word that does, then the
     * rest; items of the same rank keep their order.
     */
    public static ArrayList rank(String query, List items, Function1 selector) {
        String wanted = normalize(query);
        ArrayList ranked = new ArrayList();
        List[] tiers = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
        for (Object item : items) {
            Object selected = selector.invoke(item);
            String name = selected == null ? "" : selected.toString();
            if (!matches(query, name)) {
                continue;
            }
            String text = normalize(name);
            int tier = text.equals(wanted) ? 0 : text.startsWith(wanted) ? 1 : (" " + text).contains(" " + wanted) ? 2 : 3;
            tiers[tier].add(item);
        }
        for (List tier : tiers) {
            ranked.addAll(tier);
        }
        return ranked;
    }

    public static ArrayList rankMatches(String query, List items, Function1 selector) {
        return rank(query, items, selector);
    }

    public static List buildSection(String query, List items, Function1 selector) {
        return rank(query, items, selector);
    }

    /** Whether the text is an absolute http or https address with a host. */
    public static boolean isHttpUrl(String text) {
        try {
            java.net.URI uri = new java.net.URI(text.trim());
            String scheme = uri.getScheme();
            return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) && uri.getHost() != null;
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }

    // ---- texts ----

    public static String getString(Context context, int id, Object... args) {
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }

    public static String getText(Context context, int id, Object... args) {
        return getString(context, id, args);
    }

    public static String text(Context context, int id, Object... args) {
        return getString(context, id, args);
    }

    /** The "categories" strings of a request's arguments, or none. */
    public static Set getCategories(JsonObject args) {
        ValueList array = args.getAsJsonArray("categories");
        if (array == null) {
            return Collections.emptySet();
        }
        LinkedHashSet categories = new LinkedHashSet();
        for (Object element : array.elements) {
            categories.add(((JsonElement) element).getAsString());
        }
        return categories;
    }

    /**
     * Whether a web request needs the parental PIN: a restore that brings back parental settings
     * (all sections, or "parental" among those named) and any change to the parental settings.
     */
    public static boolean isAllowed(Object backup, String path, JsonObject body) {
        if (path.startsWith("/api/parental")) {
            return true;
        }
        if (path.equals("/api/backup/restore")) {
            Set categories = getCategories(body);
            return categories.isEmpty() || categories.contains("parental");
        }
        return false;
    }

    // ---- errors ----

    /**
     * The code of a failed check on a storage place: the share refused the login, could not be
     * reached, or refused writing.
     */
    public static String errorCode(Throwable error) {
        if (error instanceof ProviderException) {
            ProviderException failure = (ProviderException) error;
            String message = failure.getMessage();
            if (message != null && message.contains("write_denied")) {
                return "write_denied";
            }
            if (failure.errorType == ErrorType.AUTH) {
                return "login_refused";
            }
            if (failure.errorType == ErrorType.NETWORK) {
                return "unreachable";
            }
        }
        // An SMB server's refusal of the user name or password.
        if (ErrorCodes.fatalErrorCodes.contains(ErrorCodes.extractErrorCode(error))) {
            return "login_refused";
        }
        if (error instanceof SecurityException || error instanceof java.nio.file.AccessDeniedException) {
            return "write_denied";
        }
        if (error instanceof UnknownHostException || error instanceof ConnectException
                || error instanceof NoRouteToHostException || error instanceof SocketTimeoutException) {
            return "unreachable";
        }
        if (error.getCause() != null && error.getCause() != error) {
            return errorCode(error.getCause());
        }
        return error instanceof IOException ? "io_failed" : "failed";
    }

    public static String errorKey(Throwable error) {
        return errorCode(error);
    }

    // ---- misc ----

    public static String hexHash(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    public static String toDebugString(Object value) {
        return value + "@" + hexHash(value);
    }

    /** Closes a stream or data source, ignoring a failure to close. */
    public static void closeQuietly(Object resource) {
        try {
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
            } else if (resource instanceof androidx.media3.datasource.DataSource) {
                ((androidx.media3.datasource.DataSource) resource).close();
            }
        } catch (Exception ignored) {
            // A failure to close leaves nothing to do.
        }
    }
}
