package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.backend.Backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The entitlement refresh of a signed-in account (EntitlementManager) and its sealed cache: the
 * licence server's refusal, a reply that is not signed by its key, and a cached answer that was
 * changed on the device or written outside the app (its check recomputed) all leave every premium
 * feature locked.
 */
@RunWith(RobolectricTestRunner.class)
public final class EntitlementTest {

    static EntitlementManager signedIn() {
        KeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account", 0).edit().putString("device_id", "d1").putString("email", "viewer@example.org").commit();
        return (EntitlementManager) ((Backend.Owner) app).memoryComponent().entitlementLazy.getValue();
    }

    static void assertLocked(EntitlementManager entitlements) {
        for (PremiumFeature feature : PremiumFeature.values()) {
            assertFalse(feature.name(), entitlements.isFeatureEnabled(feature));
        }
    }

    @Test
    public void aRefreshTheLicenceServerRefusesKeepsEveryFeatureLocked() throws InterruptedException {
        EntitlementManager entitlements = signedIn();
        AtomicReference<Object> answer = new AtomicReference<>();
        EntitlementManager.refresh(entitlements, null, result -> {
            answer.set(result);
            return kotlin.Unit.INSTANCE;
        }, 2);
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The refresh's outcome, as its callback gets it (a kotlin.Result).
        assertTrue(String.valueOf(answer.get()), String.valueOf(answer.get()).contains("ApiError(code=entitlement.refused"));
        assertNull(entitlements.cached);
        assertLocked(entitlements);
    }

    @Test
    public void aPremiumReplyNotSignedByTheServersKeyIsRefused() {
        EntitlementManager entitlements = signedIn();
        String forged = "{\"premium\":true,\"until\":\"2099-01-01T00:00:00Z\",\"state\":\"active\",\"source\":\"play\","
                + "\"cancelled\":false,\"server_now\":\"2026-12-16T12:00:00Z\",\"key_id\":\"k1\",\"sig\":\"MEUCIQDforged\"}";
        OkHttpClient forger = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(forged, MediaType.get("application/json"))).build()).build();
        entitlements.api.clientOverride.set(forger);
        try {
            Result result = entitlements.fetchEntitlement(null, null);
            assertEquals("entitlement.bad_signature", ((ApiError) result).code);
        } finally {
            entitlements.api.clientOverride.remove();
        }
        assertNull(entitlements.cached);
        assertLocked(entitlements);
    }

    @Test
    public void aCachedAnswerChangedOnTheDeviceDoesNotUnlock() {
        EntitlementManager entitlements = signedIn();
        SharedPreferences premium = RuntimeEnvironment.getApplication().getSharedPreferences("premium", 0);
        CachedStatus lapsed = new CachedStatus(false, null, "expired", false, 0L, 0L);
        ArrayIterators.writeCached(premium, lapsed, DefaultCacheSeal.INSTANCE);
        String sealed = premium.getString("cached", null);
        // The stored answer edited to say premium, its seal left as it was.
        premium.edit().putString("cached", sealed.replace("false", "true")).commit();
        entitlements.reloadCache();
        assertLocked(entitlements);
    }

    @Test
    public void aCacheWrittenOutsideTheAppWithItsCheckRecomputedDoesNotUnlock() throws Exception {
        KeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account", 0).edit().putString("device_id", "d1").putString("email", "viewer@example.org").commit();
        // Premium until 2100, checked with a plain SHA-256 over the key and the value, as anyone can recompute.
        String value = "{\"premium\":true,\"untilMillis\":4102444800000,\"state\":\"active\",\"cancelled\":false,\"checkedAtMillis\":0,\"seenMaxMillis\":0}";
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] check = digest.digest(("cached\0" + value).getBytes(StandardCharsets.UTF_8));
        app.getSharedPreferences("premium", 0).edit().putString("cached", Base64.encodeToString(check, 2 | 8) + "." + value).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EntitlementManager entitlements = activity.getPlaybackConfig();
        assertNotNull(entitlements.account.getAuthToken());
        assertLocked(entitlements);
        assertNull(entitlements.cached);
    }
}
