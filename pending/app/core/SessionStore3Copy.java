package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.core.So;
import app.core.ZX;
import kotlin.collections.EmptySet;
import app.core.mz;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import androidx.media3.common.util.Assertions;
import com.google.common.base.Preconditions;

/**
 * The library forms of the app's grab-bag SessionStore3, moved here unchanged: media3-session's
 * playback-resumption callback (MediaSessionImpl), the DRM license request body, the subtitle
 * transcoding extractor output, the audio-becoming-noisy receiver toggle and a stored string
 * preference, and the kind constructor whose other kinds hold the spherical view's rotation state (its
 * kind 5 is SessionStore3's no-argument form). Nothing in the app constructs them; SessionStore3 keeps
 * the app's channel-load sets.
 */
final class SessionStore3Copy {
  /** The library forms, under the name their code was written with. */
  static final class SessionStore3 implements OutcomeCallback, mz {
    public final Object first;
    public Object second;
    public final Object third;
    public boolean flag;

    @Override
    public void onResult(Object input) {
        // Passes the state to the session player and refreshes it. Only after that is the command
        // applied, and only when sentCommand was set.
        PlayerStateInfo playerState = (PlayerStateInfo) input;
        ControllerSession controllerSession = (ControllerSession) third;
        ZX controller = (ZX) first;
        boolean sentCommand = flag;
        Policy command = (Policy) second;
        HttpUtils.addSegments(controllerSession.player, playerState);
        MediaUtil.refresh(controllerSession.player);
        if (sentCommand) {
            controllerSession.applyCommand(controller, command);
        }
    }

    public Response2 buildSignedRequest(NamedBytes2 request) throws LoadException {
        Charset charset = StandardCharsets.UTF_8;
        // The body is {"signedRequest":"<data>"} with the data bytes inserted as they are, so the
        // data must already be valid inside a JSON string.
        byte[][] parts = {"{\"signedRequest\":\"".getBytes(charset), request.data, "\"}".getBytes(charset)};
        long totalLength = 0L;
        // The sum is kept in a long so the comparison below can see totals beyond int range.
        for (int index = 0; index < 3; index++) {
            totalLength += (long) parts[index].length;
        }
        int length = (int) totalLength;
        // totalLength == length is false once the total exceeds Integer.MAX_VALUE.
        Preconditions.checkArgument(totalLength == length, "the total number of elements (%s) in the arrays must fit in an int", totalLength);
        byte[] jsonData = new byte[length];
        int offset = 0;
        for (int index = 0; index < 3; index++) {
            byte[] part = parts[index];
            System.arraycopy(part, /* srcPos= */ 0, jsonData, offset, part.length);
            offset += part.length;
        }

        So dataSource = ((EncodingBuffer) first).load();
        String mediaDrmServiceCertificateUrl = request.name;

        String contentType = ContentTypes.JSON.toString();
        // The byte count of the assembled body: 18 prefix bytes plus the data plus 2 closing
        // bytes, e.g. 3 data bytes give 23.
        String contentLength = String.valueOf(length);
        CommonUtils3.checkEntry("Content-Type", contentType);
        CommonUtils3.checkEntry("Content-Length", contentLength);

        return CommonUtils2.loadWithRedirects(
                dataSource,
                mediaDrmServiceCertificateUrl,
                jsonData,
                EmptyBaseMap.create(2, new Object[]{"Content-Type", contentType, "Content-Length", contentLength}, null));
    }

    @Override
    public void onError(Throwable error) {
        ControllerSession controllerSession = (ControllerSession) third;
        // An unsupported operation is logged as a warning and anything else as an error. The
        // refresh and conditional command then run as in onResult.
        if (error instanceof UnsupportedOperationException) {
            CommonUtils3.logWarningWithThrowable(
                    "MediaSessionImpl",
                    "UnsupportedOperationException: Make sure to implement"
                            + " MediaSession.Callback.onPlaybackResumption() if you add a media button receiver"
                            + " to your manifest or if you implement the recent media item contract with your"
                            + " MediaLibraryService.",
                    error);
        } else {
            CommonUtils3.logErrorWithThrowable(
                    "MediaSessionImpl",
                    "Failure calling MediaSession.Callback.onPlaybackResumption(): " + error.getMessage(),
                    error);
        }
        MediaUtil.refresh(controllerSession.player);
        if (flag) {
            controllerSession.applyCommand((ZX) first, (Policy) second);
        }
    }

    @Override
    public void j() {
        SparseArray tracks = (SparseArray) third;
        ((mz) first).j();
        // flag is set by any non-type-3 track requested in t. In that case every wrapped type-3
        // sink is marked ended.
        if (flag) {
            for (int index = 0; index < tracks.size(); index++) {
                ((WrappedSampleSink) tracks.valueAt(index)).ended = true;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        MessageHandlerWrapper messageHandler = (MessageHandlerWrapper) third;
        // A toggle is posted only on a real change. flag records the requested state at posting
        // time, before the handler runs it.
        if (enabled == flag) {
            return;
        }
        if (enabled) {
            messageHandler.post(new NoisyReceiverToggle(this, 0));
            flag = true;
        } else {
            messageHandler.post(new NoisyReceiverToggle(this, 1));
            flag = false;
        }
    }

    public String getStoredValue() {
        // Reads the preference once and caches it. A missing value caches as null, and later calls
        // return that null without reading again.
        if (!flag) {
            flag = true;
            SharedPreferences p = ((PreferenceStore) third).getPreferences();
            String key = (String) first;
            second = p.getString(key, null);
        }
        return (String) second;
    }

    public void setStoredValue(String value) {
        SharedPreferences.Editor edit = ((PreferenceStore) third).getPreferences().edit();
        edit.putString((String) first, value);
        edit.apply();
        // The cache updates at once while apply() writes in the background.
        second = value;
    }

    @Override
    public void p(ChunkSource2 chunkSource2) {
        ((mz) first).p(chunkSource2);
    }

    @Override
    public SampleSink t(int id, int type) {
        SparseArray tracks = (SparseArray) third;
        mz output = (mz) first;
        // Type-3 tracks are wrapped once per id and reused. Any other type passes straight through
        // and sets flag.
        if (type != 3) {
            flag = true;
            return output.t(id, type);
        } else {
            WrappedSampleSink existing = (WrappedSampleSink) tracks.get(id);
            if (existing != null) {
                return existing;
            } else {
                WrappedSampleSink adapter = new WrappedSampleSink(output.t(id, type), (StreamResolver) second);
                tracks.put(id, adapter);
                return adapter;
            }
        }
    }

    /**
     * Preference form used by getStoredValue and setStoredValue. flag starts false, so the first
     * read goes to the preferences.
     */
    public SessionStore3(PreferenceStore store, String key) {
        this.third = store;
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        this.first = key;
    }

    /**
     * Form used by t, j and p. third caches one wrapped sink per type-3 track id.
     */
    public SessionStore3(mz output, StreamResolver resolver) {
        first = output;
        second = resolver;
        third = new SparseArray();
    }

    public SessionStore3(Context context, Looper looper, Looper looper2, PlayerSurfaceListener playerSurfaceListener, HandlerFactory2 handlerFactory) {
        first = context.getApplicationContext();
        // setEnabled posts its toggles through this handler on looper. The receiver gets its own
        // handler on looper2.
        third = handlerFactory.createHandler(looper, null);
        second = new NoisyAudioReceiver(
            this, handlerFactory.createHandler(looper2, null), playerSurfaceListener);
    }

    public SessionStore3(String defaultUrl, boolean forceDefaultUrl, EncodingBuffer encodingBuffer) {
        // Pairs with DrmLicenseRequest.requestLicense: when forceDefaultUrl is set, defaultUrl is the only URL used.
        Preconditions.checkArgument(!forceDefaultUrl || !TextUtils.isEmpty(defaultUrl));
        this.first = encodingBuffer;
        this.second = defaultUrl;
        this.flag = forceDefaultUrl;
        this.third = new HashMap();
    }

    public SessionStore3(ControllerSession controllerSession, ZX controllerInfo, boolean sentCommand, Policy policy) {
        this.third = controllerSession;
        this.first = controllerInfo;
        this.flag = sentCommand;
        this.second = policy;
    }

    public SessionStore3(int type) {
        // Type 5 creates the three id collections used by addSource and removeUnused. Any other
        // type creates two 4x4 float arrays and a buffer.
        switch (type) {
            case 5: {
                first = new LinkedHashSet();
                second = new HashMap();
                third = new LinkedHashSet();
                break;
            }
            default: {
                first = new float[16];
                second = new float[16];
                third = new EncodingBuffer(5, false);
                break;
            }
        }
    }
}
}
