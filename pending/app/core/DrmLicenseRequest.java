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
import app.core.hw;
import app.core.mz;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import androidx.media3.common.util.Assertions;
import com.google.common.base.Preconditions;

/**
 * Media3's HTTP DRM license request, as it stood in SessionStore3 (its defaultUrl, forceDefaultUrl
 * and encoding-buffer constructor): a copy of the library's code that stays out of the build with
 * the other Media3 copies.
 */
public final class DrmLicenseRequest {
    public final Object first;
    public Object second;
    public final Object third;
    public boolean flag;

    public DrmLicenseRequest(Object first, Object second, Object third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    public Response2 requestLicense(UUID uuid, NamedBytes request) throws LoadException {
        String defaultLicenseServerUrl = request.name;
        // When flag is set, the configured default URL wins even if the request names its own.
        if (flag || TextUtils.isEmpty(defaultLicenseServerUrl)) {
            defaultLicenseServerUrl = (String) second;
        }
        // With no URL from either source, this throws a LoadException built around an empty Uri
        // and sends no request.
        if (TextUtils.isEmpty(defaultLicenseServerUrl)) {
            Map emptyHeaders = Collections.EMPTY_MAP;
            Uri uri = Uri.EMPTY;
            Assertions.checkStateNotNull(uri, "The uri must be set.");
            throw new LoadException(
                    new MediaRequestSpec(uri, 1, null, emptyHeaders, 0L, -1L, null, 0),
                    uri,
                    EmptyBaseMap.EMPTY,
                    0L,
                    new IllegalStateException("No license URL"));
        }
        Map<String, String> requestProperties = new HashMap<>();
        // Add standard request properties for supported schemes.
        String contentType =
                DrmConstants.PLAYREADY_UUID.equals(uuid)
                        ? "text/xml"
                        : (DrmConstants.CLEARKEY_UUID.equals(uuid) ? "application/json" : "application/octet-stream");
        requestProperties.put("Content-Type", contentType);
        // PlayReady also needs a SOAPAction header alongside its XML content type.
        if (DrmConstants.PLAYREADY_UUID.equals(uuid)) {
            requestProperties.put(
                    "SOAPAction",
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        }
        // Add additional request properties.
        synchronized ((HashMap) third) {
            // Caller-supplied properties are copied last, so they override the standard headers.
            // The copy holds the map's lock, so edits made under the same lock cannot interleave
            // with it.
            requestProperties.putAll((HashMap) third);
        }
        return CommonUtils2.loadWithRedirects(
                ((EncodingBuffer) first).load(),
                defaultLicenseServerUrl,
                request.bytes,
                requestProperties);
    }
}
