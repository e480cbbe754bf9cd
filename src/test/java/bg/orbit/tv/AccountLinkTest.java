package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.AuthManager;
import app.core.PendingLinkState;
import app.core.SignedIn;
import bg.orbit.tv.account.BackendStandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Settings, Account: sign in by a device-link code (the code and its expiry show; the backend
 * stand-in keeps the link pending until it expires, as when nobody confirms it) and sign out.
 */
@RunWith(RobolectricTestRunner.class)
public final class AccountLinkTest {

    @Test
    public void aLinkCodeNobodyConfirmsShowsItsExpiryAndEndsSignedOut() throws InterruptedException {
        BackendStandIn.linkLifetimeSeconds = 12;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "account");
        Screens.tap(activity, "action:account.link");
        AuthManager account = activity.getPlayerState();
        Screens.await(() -> account.state instanceof PendingLinkState);
        String code = ((PendingLinkState) account.state).code;
        assertTrue(Screens.texts(activity).contains(code));
        View countdown = activity.getWindow().getDecorView().findViewWithTag("account:countdown");
        assertTrue(Screens.text(countdown), Screens.text(countdown).matches(".*\\b1[12]\\b.*"));
        // Polled every five seconds: pending, then expired, and the account is signed out again.
        for (int i = 0; i < 4 && account.state instanceof PendingLinkState; i++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(account.state instanceof PendingLinkState);
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.account_link)));
        assertFalse(Screens.texts(activity).contains(code));
    }

    @Test
    public void signOutForgetsTheSession() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A session kept from an earlier sign-in on this device.
        activity.getSharedPreferences("account", 0).edit().putString("device_id", "d1").putString("email", "viewer@example.org").commit();
        AuthManager account = activity.getPlayerState();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "account");
        assertTrue(account.state instanceof SignedIn);
        // No premium status cached: the e-mail goes with the way to premium.
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.account_identity_status, "viewer@example.org", activity.getString(R.string.account_get_premium))));
        Screens.tap(activity, "action:account.signOut");
        assertFalse(account.state instanceof SignedIn);
        assertEquals(null, account.getAuthToken());
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.account_link)));
    }
}
