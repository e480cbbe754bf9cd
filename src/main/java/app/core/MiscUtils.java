/*
 * Static helpers that turn user-entered SMB and NFS addresses into RecordingDestination results,
 * derive display names for destinations, write and read size-checked backup streams, pick cache
 * entries to evict, match subtitle tracks, test display frame rates, hash strings and write tagged
 * Parcel fields. The Parcel field writers share one layout: beginParcelSection writes a header and
 * a placeholder length, the caller writes its payload, and endParcelSection goes back and fills in
 * the length, so each writer brackets its payload with that pair. Both source builders run the
 * address through normalizeUriForScheme first. writeBackup reports failures through
 * addSuppressedException and sneakyThrow.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import bg.orbit.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import java.nio.charset.StandardCharsets;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;

public abstract class MiscUtils {

    public static IndexedTask sharedTask;

    public static boolean methodFetched;

    public static Method cachedMethod;

            public abstract void write(byte[] buffer, int offset, int length) throws IOException;
    
            public abstract List resolveUris(String value, List items);
    
   /**
    * The ref a migrated setting's destination gets: "internal" or a volume ref on the device, the
    * place ref of its migrated place elsewhere, else null; see CommonUtils3.classifyModuleSource.
    */
   public static String resolvePlace(String internalPath, LinkedHashMap placeIds, RecordingDestination destination) {
      return CommonUtils3.classifyModuleSource(internalPath, placeIds, destination);
   }

   /** The destination when it is not on the device itself, else null; see CommonUtils3. */
   public static RecordingDestination nonLocalOrigin(RecordingDestination destination) {
      return CommonUtils3.nonLocalOrigin(destination);
   }

   /**
    * Copies the reader into a string in 8192-char chunks until read returns -1. The reader is left
    * open for the caller to close.
    */
   public static final String readAll(Reader reader) throws IOException {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[8192];

      for(int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
         writer.write(buffer, 0, read);
      }

      String result = writer.toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }
   /**
    * Refuses an existing name, streams the block's output into a new entry, and rejects output
    * that counted zero bytes. On any failure the entry is deleted and the original failure is
    * rethrown unchanged, with checked exceptions rethrown through sneakyThrow.
    */
   public static void writeBackup(HttpSession directory,
                                  String name,
                                  Converter block) {
      try {
         Intrinsics.checkNotNullParameter(name, "name");
         // The name is validated before the directory is touched, so an invalid name never creates
         // an entry.
         MediaUtils.validateFilename(name);
         if ((directory.openFile(name) != null)) {
            throw new IllegalArgumentException("backup_file_exists");
         }
         final StorageFile destination = directory.getEntry(name);

         try {
            OutputStream stream = destination.openOutputStream();

            try {
               ByteCounter counter = new ByteCounter();
               CountingStream output = new CountingStream(counter, stream);
               // The block writes through CountingStream, which is handed the ByteCounter, so the
               // size check on the next line reads counter.value after the block has run.
               block.convert(output);
               // A zero-byte backup throws here, inside the inner try, so the stream is closed and
               // the outer handler deletes the empty entry.
               if (counter.value <= 0L)
                  throw new IllegalArgumentException("backup_empty");
               output.flush();
            } catch (Throwable failure) {
               // The stream goes to ViewHelper.closeQuietly together with the failure before the
               // failure is rethrown to the outer handler.
               ViewHelper.closeQuietly(stream, failure);
               throw failure;
            }
            stream.close();
         } catch (Throwable failure) {
            // A failed backup must not leave a partial file behind.
            try {
               destination.delete();
            } catch (Exception ex) {
               // A failing delete is attached to the original failure instead of replacing it, so
               // the caller still sees why the backup failed.
               addSuppressedException(failure, ex);
            }

            throw failure;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }
   /**
    * Returns ErrorResult(ADDRESS) when the address is not a valid smb URI. Otherwise the
    * credentials keep the normalized address, a trimmed domain and username, and the password
    * exactly as entered.
    */
   public static SourceResult createSmbSource(final String address,
                                              final String domain,
                                              String username,
                                              String password) {
      Intrinsics.checkNotNullParameter(address, "address");
      Intrinsics.checkNotNullParameter(domain, "domain");
      Intrinsics.checkNotNullParameter(username, "username");

      Intrinsics.checkNotNullParameter(password, "password");
      final String normalized = normalizeUriForScheme(address, "smb");
      return (normalized == null ? (SourceResult)(new ErrorResult(ErrorReason.ADDRESS)) : (SourceResult)(new ValidDestination(new RecordingDestination(
              MediaSourceType.SMB, normalized, new SmbCredentials(normalized, StringsKt.trim(domain).toString(), StringsKt.trim(username).toString(), password), (NfsDestination)null, 8
      ))));
   }
   /**
    * Renders the full printed stack trace, including causes, into a string.
    */
   public static String stackTraceToString(final Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "<this>");
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.flush();
      String result = stringWriter.toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }
   /**
    * Evicts only once the entries' summed size exceeds 80 MiB (83,886,080 bytes), and then removes
    * down to 90% of that (75,497,472 bytes). Example: entries totalling 90 MiB get their keys
    * collected in sorted order until at most 72 MiB remain. Order comes from the two EntrySelector
    * comparators chained by ofArgs.
    */
   public static List trimCacheEntries(ArrayList<CacheEntry> pairs) {
      long total = 0;
      for (CacheEntry pair : pairs) {
         total += pair.size;
      }
      long maxCacheSize = 80;
      long maxCacheSizeBytes = maxCacheSize * 1024 * 1024;
      long sizeLimitTarget = maxCacheSizeBytes * 90 / 100;

      // Reaching exactly the limit is not over it, so nothing is evicted and an empty list is
      // returned.
      if (total <= maxCacheSizeBytes) {
         return kotlin.collections.EmptyList.INSTANCE;
      }

      ArrayList<Object> keysToRemove = new ArrayList<>();
      List<CacheEntry> sortedPairs = (List<CacheEntry>) CollectionsKt.sortedWith(pairs, MiscUtils.ofArgs(
              new EntrySelector(25),
              new EntrySelector(26)
      ));

      for (CacheEntry pair : sortedPairs) {
         // The check runs before each removal, so eviction stops as soon as the running total
         // falls to the target. The list can therefore remove fewer entries than it holds.
         if (total <= sizeLimitTarget) break;
         keysToRemove.add(pair.key);
         total -= pair.size;
      }
      return keysToRemove;
   }
   /**
    * Each write*Field helper writes nothing for a null value, so the field is simply absent from
    * the parcel.
    */
   public static void writeBundleField(Parcel parcel, int type, Bundle value) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);
      parcel.writeBundle(value);
      endParcelSection(parcel, cur);
   }

   public static void writeByteArrayField(Parcel parcel, int type, byte[] value) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);
      parcel.writeByteArray(value);
      endParcelSection(parcel, cur);
   }

   /**
    * Writes the count and then each inner array in turn, all inside a single section.
    */
   public static void writeByteArrayArrayField(Parcel parcel, int type, byte[][] value) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);

      int n = value.length;
      parcel.writeInt(n);
      for (int i = 0; i < n; i++) {
         parcel.writeByteArray(value[i]);
      }

      endParcelSection(parcel, cur);
   }

   public static void writeBinderField(Parcel parcel, int type, IBinder value) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);
      parcel.writeStrongBinder(value);
      endParcelSection(parcel, cur);
   }

   public static void writeIntArrayField(Parcel parcel, int type, int[] value) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);
      parcel.writeIntArray(value);
      endParcelSection(parcel, cur);
   }

   public static void writeParcelableField(Parcel parcel, int type, Parcelable value, int callerFlags) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);
      value.writeToParcel(parcel, callerFlags);
      endParcelSection(parcel, cur);
   }

   public static void writeStringField(Parcel parcel, int type, String value) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);
      parcel.writeString(value);
      endParcelSection(parcel, cur);
   }

   /**
    * Each element is preceded by an int slot. For a non-null item that slot first gets 1 and is
    * then overwritten with the item's byte length. A null item leaves 0 in the slot and writes no
    * item bytes.
    */
   public static void writeParcelableArrayField(Parcel parcel, int type, Parcelable[] value, int callerFlags) {
      if (value == null) {
         return;
      }
      int cur = beginParcelSection(parcel, type);

      int n = value.length;
      parcel.writeInt(n);
      for (int i = 0; i < n; i++) {
         Parcelable item = value[i];
         if (item != null) {
            int itemStart = parcel.dataPosition();
            parcel.writeInt(1);
            int defSize = parcel.dataPosition();
            item.writeToParcel(parcel, callerFlags);
            int itemEnd = parcel.dataPosition();
            // Seeks back to the slot, writes itemEnd minus defSize, then restores the position so
            // that the next element follows the item's data.
            parcel.setDataPosition(itemStart);
            parcel.writeInt(itemEnd - defSize);
            parcel.setDataPosition(itemEnd);
         } else {
            parcel.writeInt(0);
         }
      }

      endParcelSection(parcel, cur);
   }

   /**
    * Uses the same per-element length-slot layout as writeParcelableArrayField, but always writes
    * elements with flags 0. Each entry must be a Parcelable or the cast fails.
    */
   public static void writeParcelableListField(Parcel parcel, int header, List<?> list) {
      if (list == null) {
         return;
      }
      int start = beginParcelSection(parcel, header);
      int listSize = list.size();

      parcel.writeInt(listSize);
      for (int index = 0; index < listSize; index++) {
         Parcelable entry = (Parcelable) list.get(index);
         if (entry != null) {
            int lengthPos = parcel.dataPosition();
            parcel.writeInt(1);
            int elementStart = parcel.dataPosition();
            entry.writeToParcel(parcel, 0);
            int endPos = parcel.dataPosition();
            parcel.setDataPosition(lengthPos);
            parcel.writeInt(endPos - elementStart);
            parcel.setDataPosition(endPos);
         } else {
            parcel.writeInt(0);
         }
      }

      endParcelSection(parcel, start);
   }
   // Packs the field id into the low and the size into the high 16 bits.
   public static void writeHeader(Parcel parcel, int type, int size) {
      parcel.writeInt(type | size << 16);
   }

   // Writes a header with a placeholder size and returns where the section data begins.
   public static int beginParcelSection(Parcel parcel, int type) {
      // Setting all 16 high bits in place of a size means the real length follows in its own int,
      // which endParcelSection later overwrites.
      parcel.writeInt(type | 0xffff0000);
      parcel.writeInt(0);
      return parcel.dataPosition();
   }

   // Goes back and fills in the size of the section that started at sizePos.
   public static void endParcelSection(Parcel parcel, int sizePos) {
      // Example: with the header at 0–3 and the placeholder at 4–7, sizePos is 8. If the payload
      // ends at 20, 12 is written at position 4 and the position returns to 20.
      int result = parcel.dataPosition();
      parcel.setDataPosition(sizePos - 4);
      parcel.writeInt(result - sizePos);
      parcel.setDataPosition(result);
   }

   public static final String getFormattedString(final Context context,
                                                 final int resId,
                                                 final Object ... formatArgs) {
      // The varargs are copied before being passed on as format arguments to the string resource.
      String result = context.getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
      Intrinsics.checkNotNullExpressionValue(result, "getString(...)");
      return result;
   }
   /** Adds throwable2 to throwable1's suppressed exceptions, through Kotlin's own addSuppressed. */
   public static void addSuppressedException(Throwable throwable1, Throwable throwable2) {
      kotlin.ExceptionsKt.addSuppressed(throwable1, throwable2);
   }

   public static String normalizeUriForScheme(String address, String scheme) {
      String encoded = UriUtils.encodeUrl(address);
      Object uriResult;
      try {
         uriResult = new URI(encoded);
      } catch (Throwable t) {
         // Parse errors are wrapped as a Kotlin Result failure and then mapped to null on the next
         // line, so a malformed address yields null instead of throwing.
         uriResult = ResultKt.createFailure(t);
      }
      URI uri = (URI) (uriResult instanceof kotlin.Result.Failure ? null : uriResult);
      if (uri == null) {
         return null;
      }

      String path = uri.getPath();

      // Scheme matching uses plain equality, so case must match.
      if (!Intrinsics.areEqual(uri.getScheme(), scheme)) return null;
      if (uri.getHost() == null) return null;
      if (uri.getUserInfo() != null) return null;
      if (uri.getQuery() != null) return null;
      if (uri.getFragment() != null) return null;
      if (path == null) return null;
      if (StringsKt.isBlank(path)) return null;

      // A path ending in '/' leaves a blank last segment, which rejects paths that name a
      // directory with a trailing slash.
      String afterLastSlash = StringsKt.substringAfterLast(path, '/', path);
      if (StringsKt.isBlank(afterLastSlash)) return null;

      List<String> parts = StringsKt.split(path, new char[]{'/'}, false, 0);
      for (String part : parts) {
         if (Intrinsics.areEqual(part, ".") || Intrinsics.areEqual(part, "..")) {
            return null;
         }
      }

      if (scheme.equals("nfs") && uri.getPort() != -1) {
         return null;
      }

      return encoded;
   }
   /**
    * Truncates toward zero and wraps modulo 2^32 into an int. NaN, infinities and zero give 0.
    * Example: 3,000,000,000.7 truncates to 3,000,000,000, which stays the same mod 2^32 and
    * narrows to -1,294,967,296. -3e9 gives 1,294,967,296.
    */
   public static int toIntWrapped(double value) {
      if (Double.isNaN(value) || Double.isInfinite(value) || value == 0)
         return 0;

      double integerPart = value > 0 ? 1 : -1;
      double factor = Math.abs(value);
      value = Math.floor(factor);
      value *= integerPart;

      final long MODULO = 4_294_967_296L;
      // Java's % keeps the dividend's sign, so the result lies strictly between -2^32 and 2^32,
      // which fits a long before the int narrowing wraps it.
      value %= MODULO;

      return (int) (long) value;
   }
   /**
    * NaN maps to 0.0. Infinities and both signed zeros are returned as they are. Example: -2.7
    * gives -2.0.
    */
   public static double truncateTowardZero(double value) {
      if (Double.isNaN(value)) {
         return 0.0d;
      } else if (!Double.isInfinite(value) && value != 0) {
         return (value > 0 ? 1 : -1) * Math.floor(Math.abs(value));
      } else {
         return value;
      }
   }

   /**
    * At least one comparator is required; an empty array throws IllegalArgumentException.
    */
   public static ComparatorAdapter ofArgs(Converter... comparatorList) {
      if (comparatorList.length <= 0) {
         throw new IllegalArgumentException("Failed requirement.");
      } else {
         return new ComparatorAdapter(0, comparatorList);
      }
   }

   /**
    * A null sorts before any value, and the same reference, including two nulls, compares equal
    * without calling compareTo.
    */
   public static <T extends Comparable<T>> int compareNullable(T a, T b) {
      if (a == b) return 0;
      if (a == null) return -1;
      if (b == null) return 1;
      return ((Comparable<T>) a).compareTo(b);
   }
   /**
    * The result is trimmed, cut to 120 chars, and replaced by the kind's enum name when blank or
    * when no name can be derived.
    */
   public static String getDestinationName(RecordingDestination destination) {
      Intrinsics.checkNotNullParameter(destination, "destination");
      String name;

      // For DOCUMENT roots the text before the first '/' is URL-decoded, then cut at the first
      // ':'. Example: "primary%3AMovies/x" decodes to "primary:Movies" and yields "primary".
      if (destination.getKind() == MediaSourceType.DOCUMENT) {
         Object decoded;
         try {
            String root = destination.getRoot();
            decoded = URLDecoder.decode(StringsKt.substringBefore(root, '/', root), "UTF-8");
         } catch (Throwable t) {
            decoded = ResultKt.createFailure(t);
         }

         String authority = (String) (decoded instanceof kotlin.Result.Failure ? null : decoded);
         if (authority != null) {
            String beforeColon = StringsKt.substringBefore(authority, ':', authority);
            name = StringsKt.substringBefore(beforeColon, '/', beforeColon);
         } else {
            name = null;
         }
      } else {
         Object parsed;
         try {
            parsed = new URI(destination.getRoot());
         } catch (Throwable t) {
            parsed = ResultKt.createFailure(t);
         }

         URI uri = (URI) (parsed instanceof kotlin.Result.Failure ? null : parsed);
         if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
               String lastSegment = StringsKt.substringAfterLast(path, '/', path);
               name = StringsKt.substringBefore(lastSegment, '/', lastSegment);
               if (StringsKt.isBlank(name)) {
                  name = null;
               }
               if (name == null) {
                  name = uri.getHost();
               }
            } else {
               name = uri.getHost();
            }
         } else {
            name = null;
         }
      }

      String trimmed = StringsKt.take(StringsKt.trim(name == null ? "" : name).toString(), 120);
      String result = null;
      if (!StringsKt.isBlank(trimmed)) {
         result = trimmed;
      }

      return result == null ? destination.getKind().name() : result;
   }

   public static ListedTrack findMatchingSubtitle(String url,
                                                  ArrayList<ListedTrack> tracks) {

      Intrinsics.checkNotNullParameter(url, "url");
      if (StringsKt.startsWith(url, "subtitle-file://", false)) {
         String withoutPrefix = StringsKt.removePrefix(url, "subtitle-file://");
         url = StringsKt.substringAfter(withoutPrefix, '/', withoutPrefix);
      }

      for (ListedTrack track : tracks) {
         if (!track.supported) {
            continue;
         }
         String detail = track.detail;
         // Matching is a case-sensitive substring test, so an empty url matches the first
         // supported track that has a non-null detail or label.
         if (detail != null && StringsKt.contains(detail, url, false)) {
            return track;
         }
         String source = track.label;
         if (source != null && StringsKt.contains(source, url, false)) {
            return track;
         }
      }

      return null;
   }
   /**
    * Returns 40 lowercase hex characters, writing each digest byte high nibble first. Example:
    * byte 0xAB becomes "ab".
    */
   public static String sha1Hex(String address) throws NoSuchAlgorithmException{
      Intrinsics.checkNotNullParameter(address, "address");
      final MessageDigest digest = MessageDigest.getInstance("SHA-1");
      byte[] input = address.getBytes(StandardCharsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(input, "getBytes(...)");
      byte[] bytes = digest.digest(input);
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      String hexChars = "0123456789abcdef";

      for (byte b : bytes) {
         // Masking with 0xff before the shift keeps negative bytes from sign-extending.
         builder.append(hexChars.charAt((b & 0xff) >>> 4));
         builder.append(hexChars.charAt(b & 0xf));
      }
      return builder.toString();
   }

   /**
    * Always true when palBroadcast is false. Otherwise the refresh rate, rounded half-to-even,
    * must be 50 or 60, so 59.94 passes and 30 fails.
    */
   public static final boolean isPalFrameRate(boolean palBroadcast, DisplayModeInfo factor) {
      return !palBroadcast || CollectionsKt.listOf(new Integer[]{50, 60}).contains((int)(float)Math.rint(factor.refreshRate));
   }

   /**
    * True when the refresh rate is at least 0.9995 times origin and within 0.0005 of a whole
    * multiple of it. Example: 60/30 = 2 passes, while 59.94/23.976 ≈ 2.5 fails. An origin of 0
    * makes the difference NaN, so the check returns false.
    */
   public static final boolean isFrameRateMultiple(float origin, DisplayModeInfo factor) {
      float rate = factor.refreshRate / origin;
      double rateValue = rate;
      return rateValue >= 0.9995 && Math.abs(rate - (float)Math.rint(rateValue)) < 0.0005;
   }
   /**
    * The address is checked first, so a bad address reports ADDRESS even when the ids are also
    * bad. A uid or gid that is blank, non-numeric or negative after trimming yields
    * ErrorResult(IDS). Example: " 1000 " parses to 1000, while "-1" fails.
    */
   public static SourceResult createNfsSource(String address,
                                              String uid,
                                              String gid) {

      Intrinsics.checkNotNullParameter(address, "address");
      Intrinsics.checkNotNullParameter(uid, "uid");
      Intrinsics.checkNotNullParameter(gid, "gid");
      final String normalized = normalizeUriForScheme(address, "nfs");
      if (normalized == null) {
         return (SourceResult)(new ErrorResult(ErrorReason.ADDRESS));
      } else {
         Integer parsedUid = StringsKt.toIntOrNull(StringsKt.trim(uid).toString());
         if (parsedUid == null || parsedUid < 0) {
            parsedUid = null;
         }

         Integer parsedGid = StringsKt.toIntOrNull(StringsKt.trim(gid).toString());
         if (parsedGid == null || parsedGid < 0) {
            parsedGid = null;
         }

         return (parsedUid != null && parsedGid != null)
                 ? (SourceResult)(new ValidDestination(new RecordingDestination(MediaSourceType.NFS, normalized, null, new NfsDestination(parsedUid.intValue(), parsedGid.intValue(), normalized), 4)))
                 : (SourceResult)(new ErrorResult(ErrorReason.IDS));
      }
   }

   /**
    * Reads the whole stream into memory, capped at 67,108,920 bytes. It closes the input on
    * success and passes the input to ViewHelper.closeQuietly on failure.
    */
   public static byte[] readBytesLimited(InputStream input) throws IOException {
      Intrinsics.checkNotNullParameter(input, "input");

      byte[] result;
      try {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         byte[] buffer = new byte[65536];

         while (true) {
            // The interrupt flag is checked before every read, so a cancelled worker thread stops
            // between chunks with backup_cancelled.
            if (Thread.currentThread().isInterrupted()) {
               throw new IllegalStateException("backup_cancelled");
            }

            // Reads at most one byte past the limit so that an oversized stream is detected.
            int read = input.read(buffer, 0, Math.min(buffer.length, 67108920 + 1 - baos.size()));
            if (read < 0) {
               result = baos.toByteArray();
               Intrinsics.checkNotNullExpressionValue(result, "toByteArray(...)");
               break;
            }

            // Once exactly the cap has been read, the next request asks for a single byte. Any
            // byte it returns pushes the total over the cap and throws, while end of stream
            // returns the data.
            if (baos.size() + read > 67108920)
               throw new IllegalArgumentException("backup_too_large");
            baos.write(buffer, 0, read);
         }
      } catch (Throwable failure) {
         ViewHelper.closeQuietly(input, failure);
         throw failure;
      }

      input.close();
      return result;
   }

   /**
    * Type erasure lets a checked Throwable leave through this unchecked-looking call. The
    * RuntimeException return type exists only so that callers can write "throw sneakyThrow(x)";
    * the method never returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
