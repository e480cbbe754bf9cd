package app.core;

import android.media.MediaDrmException;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Stub behind many interfaces. DRM session calls throw IllegalStateException, opening a session
 * throws MediaDrmException, and lifecycle callbacks do nothing. Behaviour of some methods depends
 * on variant. The static helpers below do not use variant.
 */
/**
 * Library code the app's copy had merged into DummyDrmSupport's variants, kept unchanged and not built: media3's
 * dummy ExoMediaDrm, unseekable seek map, empty subtitle parser factory and download helper defaults, androidx
 * profile installer's diagnostics, a boot clock's base time and smbj's packet signature check and reader.
 * The app uses the real libraries; DummyDrmSupport keeps the app's static helpers.
 */
final class DummyDrmSupportCopy {
    /** The members as they stood in the app's DummyDrmSupport. */
    static final class DummyDrmSupport implements DrmSessionApi, SeekableSource {
    public final int variant;

    DummyDrmSupport(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean isSupported(Format format) {
        return false;
    }

    @Override
    public KeyRequestBytes getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public void seek(long position) {
    }

    @Override
    public long readFrom(PeekingInput peekingInput) {
        return -1L;
    }

    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public DrmError getCryptoSession(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public boolean verifyResponse(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void setEventListener(Downloader downloader) {
    }

    @Override
    public boolean isSmbSignature(byte[] data) {
        // Both branches need at least four bytes, so shorter input returns false rather than
        // throwing. The variants differ only in the first byte compared.
        switch (this.variant) {
            case 16:
                return data.length >= 4 && data[0] == -1 && data[1] == 83 && data[2] == 77 && data[3] == 66;
            default:
                return data.length >= 4 && data[0] == -4 && data[1] == 83 && data[2] == 77 && data[3] == 66;
        }
    }

    @Override
    public NamedBytes2 getMetrics() {
        throw new IllegalStateException();
    }

    @Override
    public void removeKeys(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void close(FixedSizeBuffer pageBuffer) {
    }

    @Override
    public int getPriority(Format format) {
        return 1;
    }

    @Override
    public ChunkSource2 getSource() {
        // -9223372036854775807 is Long.MIN_VALUE + 1.
        return new SentinelChunkSource(-9223372036854775807L);
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void initBaseTime() {
        // The outer LOCK lets only one caller at a time past the check, so readTime runs at most
        // once after initialized is set. The flag is read and written only under STATE_LOCK.
        synchronized (BootClock.LOCK) {
            Object stateLock = BootClock.STATE_LOCK;
            synchronized (stateLock) {
                if (BootClock.initialized) {
                    return;
                }
            }
            // the time is read outside the state lock; only the first caller stores it
            long baseTime = BootClock.readTime();
            synchronized (stateLock) {
                SystemClock.elapsedRealtime();
                BootClock.baseTime = baseTime;
                BootClock.initialized = true;
            }
        }
    }

    @Override
    public void onFlush() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public CueParser create(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public void attachCallback(byte[] sessionId, Allocator allocator) {
    }

    @Override
    public void closeSession(byte[] sessionId) {
    }

    @Override
    public byte[] createSessionId() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    /**
     * Codes 6, 7 and 8 go to the error log with obj cast to Throwable, so obj must then be a
     * Throwable or null. Other codes log at debug level, and unlisted codes, 9 among them, log an
     * empty string.
     */
    @Override
    public void onEvent(int i, Object obj) {
        String string;
        switch (i) {
            case 1:
                string = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                string = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                string = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                string = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                string = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                string = "";
                break;
        }
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", string);
            return;
        }
        Log.e("ProfileInstaller", string, (Throwable) obj);
    }

    @Override
    public Message2 read(byte[] data) throws ContentException, SmbV1NotSupportedException {
        // Variant 16 always throws and never reads data.
        switch (this.variant) {
            case 16:
                throw new SmbV1NotSupportedException();
            default:
                return new RawMessage(data);
        }
    }


    @Override
    public int getMaxSecurityLevel() {
        return 1;
    }
    }
}
