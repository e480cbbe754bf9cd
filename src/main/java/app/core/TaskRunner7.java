/*
 * Bundles many small deferred actions behind one ResultTask. The kind chosen at construction
 * selects a case in call, which casts payload to the type that case expects and then either
 * performs a side effect and returns Unit or returns a computed value. A payload of the wrong type
 * for its kind fails with a ClassCastException only when call runs. Any kind without its own case,
 * such as 3, 5 or 20, reaches the default branch and is read as a CancellableScope.
 */
package app.core;

import androidx.media3.datasource.HttpDataSource;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.data.EpgRefreshJob;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner7 implements ResultTask {
    /**
     * Selects the branch in call and must match the runtime type of payload.
     */
    public final int kind;
    public final Object payload;

    public TaskRunner7(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            // Wraps an array payload as an iterator.
            case 0:
                return ArrayIterators.iteratorOf((Object[]) this.payload);
            // Runs the wrapped task and discards its result.
            case 1:
                ((ResultTask) (ReflectiveFunction) this.payload).call();
                return Unit.INSTANCE;
            case 2:
                BackupOperationPanel backupOperationPanel = (BackupOperationPanel) this.payload;
                // The cancel action is read and cleared before anything runs, so it runs at most
                // once even if this task is invoked again; the back handler runs before it.
                ResultTask resultTask = backupOperationPanel.cancelAction;
                backupOperationPanel.cancelAction = null;
                backupOperationPanel.showing = false;
                backupOperationPanel.backHandler.call();
                if (resultTask != null) {
                    resultTask.call();
                }
                return Unit.INSTANCE;
            case 4:
                Object folder;
                ChannelLogoResolver channelLogoResolver = (ChannelLogoResolver) this.payload;
                try {
                    // A failure to resolve the logo folder yields null instead of an exception.
                    folder = channelLogoResolver.folderStore.resolveLogo();
                } catch (Throwable e) {
                    folder = ResultKt.createFailure(e);
                }
                return (LogoFolder) (!(folder instanceof kotlin.Result.Failure) ? folder : null);
            case 6:
                TokenCipher tokenCipher = (TokenCipher) this.payload;
                Object lock = TokenCipher.bufferPool;
                Context context = tokenCipher.context;
                AesGcmCodec aesGcmCodec = tokenCipher.fallback;
                SecretKey secretKey;
                // The key is cached per application data directory under the shared bufferPool
                // lock, so concurrent callers load or create it only once per directory.
                synchronized (lock) {
                    LinkedHashMap keyCache = TokenCipher.cache;
                    String dataDir = context.getApplicationInfo().dataDir;
                    Object cachedKey = keyCache.get(dataDir);
                    if (cachedKey == null) {
                        // Base64 flag 2 is NO_WRAP, used both for the stored text and for the key
                        // inside it.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("channel_cache_key", Context.MODE_PRIVATE);
                        String wrapped = sharedPreferences.getString("wrapped", null);
                        byte[] keyBytes;
                        // An existing entry is unwrapped by aesGcmCodec, yielding the Base64 text
                        // of the raw key.
                        if (wrapped != null) {
                            byte[] sealed = Base64.decode(wrapped, 2);
                            Intrinsics.checkNotNullExpressionValue(sealed, "decode(...)");
                            keyBytes = Base64.decode(aesGcmCodec.decryptToString(sealed), 2);
                        } else {
                            // On first use, 32 random bytes become a 256-bit AES key, which is
                            // stored only in sealed form.
                            byte[] freshKey = new byte[32];
                            TokenCipher.random.nextBytes(freshKey);
                            try {
                                String encodeToString = Base64.encodeToString(freshKey, 2);
                                Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
                                byte[] sealedKey = aesGcmCodec.encryptText(encodeToString);
                                // If the sealed copy cannot be committed, IllegalStateException is
                                // thrown and nothing is cached.
                                if (!sharedPreferences.edit().putString("wrapped", Base64.encodeToString(sealedKey, 2)).commit()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                // The copy lets the finally block wipe the random buffer while
                                // keyBytes lives on.
                                keyBytes = Arrays.copyOf(freshKey, 32);
                                Intrinsics.checkNotNullExpressionValue(keyBytes, "copyOf(...)");
                            } finally {
                                Arrays.fill(freshKey, (byte) 0);
                            }
                        }
                        try {
                            // Both paths must produce exactly 32 bytes; a key of any other length
                            // is rejected and its bytes wiped before rethrowing.
                            if (keyBytes.length != 32) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            cachedKey = new SecretKeySpec(keyBytes, "AES");
                        } catch (Throwable e) {
                            Intrinsics.checkNotNull(keyBytes);
                            Arrays.fill(keyBytes, (byte) 0);
                            throw e;
                        }
                        // SecretKeySpec keeps its own copy of the key bytes, so the local array
                        // can be zeroed before caching.
                        Arrays.fill(keyBytes, (byte) 0);
                        keyCache.put(dataDir, cachedKey);
                    }
                    secretKey = (SecretKey) cachedKey;
                }
                return secretKey;
            case 7:
                // Releases the FileCache currently held in the reference, if any.
                FileCache fileCache = (FileCache) ((AtomicReference) this.payload).get();
                if (fileCache != null) {
                    fileCache.release();
                }
                return Unit.INSTANCE;
            case 8:
                return ((Iterable) this.payload).iterator();
            case 9:
                RecordingScheduler3 recordingScheduler3 = (RecordingScheduler3) this.payload;
                Object transactionState = TaskStore.transactionState;
                Context schedulerContext = recordingScheduler3.context;
                Intrinsics.checkNotNullExpressionValue(schedulerContext, "context");
                return new TaskStore(schedulerContext, recordingScheduler3.settings);
            case 10:
                // Returns true while the flag is not set.
                return Boolean.valueOf(!((AtomicBoolean) this.payload).get());
            case 11:
                // Acts as a cancellation checkpoint: a requested stop surfaces as
                // CancellationException.
                if (((EpgRefreshJob) this.payload).stopRequested) {
                    throw new CancellationException();
                }
                return Unit.INSTANCE;
            case 12:
                ((PickerDialog) this.payload).dismiss();
                return Unit.INSTANCE;
            case 13:
                ConsentHelpPanel consentHelpPanel = (ConsentHelpPanel) this.payload;
                consentHelpPanel.navigator.navigate("help:consent");
                consentHelpPanel.closer.invoke();
                return Unit.INSTANCE;
            case 14:
                Iterable headerEntries = ((HttpURLConnection) this.payload).getHeaderFields().entrySet();
                ArrayList namedEntries = new ArrayList();
                for (Object headerEntry : headerEntries) {
                    // HttpURLConnection reports the status line under a null key, which is dropped
                    // here.
                    if (((Map.Entry) headerEntry).getKey() != null) {
                        namedEntries.add(headerEntry);
                    }
                }
                int expectedCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(namedEntries, 10));
                // The map starts with a capacity of at least 16.
                int capacity = expectedCapacity < 16 ? 16 : expectedCapacity;
                Map headers = new LinkedHashMap(capacity);
                int entryCount = namedEntries.size();
                int index = 0;
                while (index < entryCount) {
                    Object item = namedEntries.get(index);
                    index++;
                    Map.Entry entry = (Map.Entry) item;
                    Object key = entry.getKey();
                    Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
                    // Names are lower-cased with Locale.ROOT, so headers differing only in case
                    // collapse and the later one wins; only the first value of each header is
                    // kept, and an empty value list becomes "".
                    String name = ((String) key).toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(name, "toLowerCase(...)");
                    Object value = entry.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                    String firstValue = (String) CollectionsKt.firstOrNull((List) value);
                    if (firstValue == null) {
                        firstValue = "";
                    }
                    headers.put(name, firstValue);
                }
                return headers;
            case 15:
                return new EpgDao((LibraryDatabase) this.payload);
            case 16:
                // True while the server is not closed.
                return Boolean.valueOf(!((WebServer) this.payload).closed);
            case 17:
                ArchiveKey archiveKey = (ArchiveKey) this.payload;
                LinkedHashSet preservedKeys = MainActivity.preserveKeys;
                // Releases the archive key when one is present.
                if (archiveKey != null) {
                    archiveKey.release();
                }
                return Unit.INSTANCE;
            case 18:
                ActivePlayerListener activePlayerListener = (ActivePlayerListener) this.payload;
                LinkedHashSet preservedKeys2 = MainActivity.preserveKeys;
                // Reports a buffer that made no progress to the listener as a PlaybackException
                // with error code 1000.
                activePlayerListener.onPlayerErrorChanged(new androidx.media3.common.PlaybackException("Local buffer made no progress", null, 1000));
                return Unit.INSTANCE;
            case 19:
                return MediaCacheUtil.extractArtwork((MediaDataSourceAdapter) this.payload);
            case 21:
                SettingsView settingsView = (SettingsView) this.payload;
                // With no section open the state provider is invoked; otherwise the open section
                // and its selected key are cleared and updateHeader runs.
                if (settingsView.open == null) {
                    settingsView.stateProvider.invoke();
                } else {
                    settingsView.open = null;
                    settingsView.selectedKey = null;
                    settingsView.updateHeader();
                }
                return Unit.INSTANCE;
            case 22:
                return ExitInfoReader.getTraceStream((ApplicationExitInfo) this.payload);
            case 23:
                PlaybackCoordinator playbackCoordinator = (PlaybackCoordinator) this.payload;
                Screen host = playbackCoordinator.currentHost;
                // When a host is attached, the state is first updated from that host's activity,
                // so the returned state reflects it.
                if (host != null) {
                    MainActivity hostActivity = host.activity;
                    LinkedHashSet preservedKeys3 = MainActivity.preserveKeys;
                    playbackCoordinator.onStateChanged(host, hostActivity.buildPlayerState());
                }
                return playbackCoordinator.state;
            case 24:
                IOException iOException = (IOException) this.payload;
                Integer status = null;
                // Walks at most 8 links of the cause chain, the exception itself included, looking
                // for the first HTTP response-code error.
                for (Iterator causes = kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.<Throwable>generateSequence(iOException, cause -> cause.getCause()), 8).iterator(); causes.hasNext();) {
                    Throwable cause = (Throwable) causes.next();
                    HttpDataSource.InvalidResponseCodeException httpResponseException = cause instanceof HttpDataSource.InvalidResponseCodeException ? (HttpDataSource.InvalidResponseCodeException) cause : null;
                    Integer statusCode = httpResponseException != null ? httpResponseException.responseCode : null;
                    if (statusCode != null) {
                        status = statusCode;
                        break;
                    }
                }
                String detail;
                // Yields "GET failed status=404" when a 404 response is in the chain; if none is
                // found, it uses the outer exception's simple class name, as in "GET failed
                // SocketTimeoutException".
                if (status == null || (detail = "status=" + status.intValue()) == null) {
                    detail = iOException.getClass().getSimpleName();
                }
                return "GET failed ".concat(detail);
            case 25:
                return runCachedFetch();
            case 26:
                ((ProgrammeBrowseView) this.payload).getDataSource().refresh();
                return Unit.INSTANCE;
            case 27:
                ((MainActionTask) ((ProgrammePanel) this.payload).callback).invoke();
                return Unit.INSTANCE;
            case 28:
                ResultTask onDetails = ((ProgrammeInfoView) this.payload).onDetails;
                if (onDetails != null) {
                    onDetails.call();
                }
                return Unit.INSTANCE;
            default:
                // Returns the scope's current cancelled value.
                return ((CancellableScope) this.payload).cancelled.get();
        }
    }

    /**
     * Runs a CachedValueLoader for the entitlement manager and returns its result.
     */
    private final Object runCachedFetch() {
        EntitlementManager entitlementManager = (EntitlementManager) this.payload;
        CachedValueLoader cachedValueLoader = new CachedValueLoader(entitlementManager, 900000L, 1);
        Object loaded;
        try {
            // The loader runs while holding the manager's lock; refreshState runs in finally after
            // the lock is released, whether or not loading threw.
            synchronized (entitlementManager.lock) {
                loaded = cachedValueLoader.call();
            }
        } finally {
            entitlementManager.refreshState();
        }
        return (Result) loaded;
    }

    /**
     * Shortcut for kind 1, so calling this task runs the given one; the task must also be a
     * ReflectiveFunction or the cast fails.
     */
    public TaskRunner7(ResultTask resultTask) {
        this.kind = 1;
        this.payload = (ReflectiveFunction) resultTask;
    }
}
