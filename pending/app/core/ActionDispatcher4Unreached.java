package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import bg.orbit.tv.R;
import bg.orbit.tv.recording.NativeNfs;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * ActionDispatcher4's kinds that no code creates (no "new ActionDispatcher4(KIND, ...)" in Java or Kotlin; kind 8
 * only in TaskRunnableUnreached): 4, 7-9, 12, 16, 17, 20, 22, 26 and 28. Kept here as written, out of the build.
 */
final class ActionDispatcher4Unreached {
    final Object convert(int i, Object obj, Object obj2, Unit unit) {
        switch (i) {
            case 4:
                Intrinsics.checkNotNullParameter((CancellableScope) obj, "it");
                ((DispatchTask) obj2).call();
                return unit;
            case 7:
                GuideQuery guideQuery = (GuideQuery) obj;
                Intrinsics.checkNotNullParameter(guideQuery, "it");
                return ((PersonalListController) obj2).guide.queryGuide(guideQuery, RequestAudience.VIEWER);
            case 8:
                HttpRequest httpRequest = (HttpRequest) obj;
                Intrinsics.checkNotNullParameter(httpRequest, "head");
                Closeable2 closeable2 = (Closeable2) obj2;
                LinkedHashMap linkedHashMap = httpRequest.headers;
                int i2 = httpRequest.timeout;
                String str2 = httpRequest.method;
                int i3;
                if (Intrinsics.areEqual(str2, "POST")) {
                    String path = httpRequest.uri.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                    // The path must equal "/" plus the token exactly, so "/token/" misses. The
                    // query is not part of getPath and never affects the match.
                    String expectedPath = StringBuilders.concat("/", closeable2.pathToken);
                    Charset charset = StandardCharsets.UTF_8;
                    byte[] expectedBytes = expectedPath.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(expectedBytes, "getBytes(...)");
                    byte[] pathBytes = path.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(pathBytes, "getBytes(...)");
                    // constant-time path comparison
                    if (MessageDigest.isEqual(expectedBytes, pathBytes)) {
                        i3 = 11188908;
                    } else {
                        i3 = 16384;
                    }
                } else {
                    i3 = 16384;
                }
                // The field named timeout is capped: 11188908 for a POST to the token path, 16384
                // for anything else.
                if (i2 > i3) {
                    // Every failed check throws IllegalArgumentException; passing all of them
                    // returns unit.
                    throw new IllegalArgumentException("Failed requirement.");
                }
                if (Intrinsics.areEqual(str2, "POST")) {
                    // The header key must already be lower case, because map lookup is
                    // case-sensitive.
                    String str3 = (String) linkedHashMap.get("content-type");
                    // Parameters after ';' are ignored, so "application/json; charset=utf-8"
                    // passes but "application/json ;" does not. A POST also needs x-orbit-request
                    // set to exactly "1".
                    if (!Intrinsics.areEqual(str3 != null ? StringsKt.substringBefore(str3, ';', str3) : null, "application/json")
                            || !Intrinsics.areEqual(linkedHashMap.get("x-orbit-request"), "1")) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                } else if (i2 != 0) {
                    // Requests other than POST must carry zero in that field.
                    throw new IllegalArgumentException("Failed requirement.");
                }
                return unit;
            case 9:
                Setting setting = (Setting) obj;
                Intrinsics.checkNotNullParameter(setting, "setting");
                SettingsView settingsView = (SettingsView) obj2;
                return SettingFormat.formatSettingValue(settingsView.getContext(), setting, settingsView.settingsState.get(setting.getKey()));
            case 12:
                Intrinsics.checkNotNullParameter((Marker6) obj, "it");
                ((MainActivityTask5) obj2).call();
                return unit;
            case 16:
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(str5, "text");
                Codec codec = EntitlementManager.LOCK;
                ((SharedCacheHolder) obj2).getClass();
                AesGcmCodec aesGcmCodec = (AesGcmCodec) SharedCacheHolder.cache.getValue();
                // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                // IllegalArgumentException before any decryption is tried.
                byte[] bArrDecode = Base64.decode(str5, 2);
                Intrinsics.checkNotNullExpressionValue(bArrDecode, "decode(...)");
                String strDecryptToString = aesGcmCodec.decryptToString(bArrDecode);
                codec.getClass();
                Object objB = codec.decode(strDecryptToString, new TypeToken<>(CachedStatus.class));
                // A payload that decodes to null is rejected, never returned.
                if (objB != null) {
                    return (CachedStatus) objB;
                }
                throw new IllegalArgumentException("Required value was null.");
            case 17:
                ProgrammeBrowseView programmeBrowseView = (ProgrammeBrowseView) obj2;
                // Only true moves focus to the groups; false leaves the zone unchanged.
                if (((Boolean) obj).booleanValue()) {
                    programmeBrowseView.focusedZone = BrowseZone.GROUPS;
                }
                return unit;
            case 20:
                ((View) obj2).setKeepScreenOn(((Boolean) obj).booleanValue());
                return unit;
            case 22:
                String str8 = (String) obj;
                Intrinsics.checkNotNullParameter(str8, "it");
                return new SynchronizedLazy(new DispatchTask11(12, (EventHub) obj2, str8));
            case 26:
                ((BooleanHolder) obj2).value = (Boolean) obj;
                return unit;
            case 28:
                String str9 = (String) obj;
                Intrinsics.checkNotNullParameter(str9, "text");
                // Returns true when the text parses and false when parse returns null.
                return Boolean.valueOf(((ExtractorState) obj2).parse(str9) != null);
        }
        return null;
    }
}
