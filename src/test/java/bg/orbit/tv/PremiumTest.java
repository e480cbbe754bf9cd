package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.LiveTvTest;
import app.core.PremiumFeature;
import app.core.StoreClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, Account, Get premium: the premium sheet asks the store for its subscriptions. Without
 * a store the sheet says premium cannot be bought here; with the test's store the plans show, but
 * no payment is ever made, so every feature stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public final class PremiumTest {

    @After
    public void closeStore() {
        StoreClient.close();
    }

    private static MainActivity openPremiumSheet() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "account");
        Screens.tap(activity, "action:account.premium");
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static void offerPlans() throws Exception {
        StoreClient.offer("orbit_premium_month", 4990000L, "EUR", "P1M");
        StoreClient.offer("orbit_premium_year", 39990000L, "EUR", "P1Y");
    }

    private static void assertLocked(MainActivity activity) {
        for (PremiumFeature feature : PremiumFeature.values()) {
            assertFalse(activity.getPlaybackConfig().isFeatureEnabled(feature));
        }
    }

    @Test
    public void withoutAStoreThePremiumSheetSaysSoAndNothingUnlocks() throws InterruptedException {
        MainActivity activity = openPremiumSheet();
        Dialog sheet = Screens.dialog();
        assertTrue(Screens.texts(sheet).contains(activity.getString(R.string.premium_title)));
        assertTrue(Screens.texts(sheet).contains(activity.getString(R.string.server_error_play_unavailable)));
        assertLocked(activity);
    }

    @Test
    public void buyingAPlanEndsUnpaidAndTheFeatureStaysLocked() throws Exception {
        offerPlans();
        MainActivity activity = openPremiumSheet();
        Dialog sheet = Screens.dialog();
        String yearly = activity.getString(R.string.premium_yearly, "EUR 39.99");
        assertTrue(Screens.texts(sheet).toString(), Screens.texts(sheet).contains(activity.getString(R.string.premium_monthly, "EUR 4.99")));
        LiveTvTest.click(sheet.getWindow().getDecorView(), yearly);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Not signed in: the e-mail of the account to create comes first, then the store's purchase.
        Screens.submitForm("viewer@example.org");
        Screens.await(() -> Screens.texts(Screens.dialog()).contains(activity.getString(R.string.premium_pending)));
        assertLocked(activity);
    }

    @Test
    public void restoreFindsNoPaidPurchaseAndManageOpensTheStoresSubscriptions() throws Exception {
        offerPlans();
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        MainActivity activity = openPremiumSheet();
        // The store holds a purchase of the monthly plan, still pending: it is not restored.
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.premium_monthly, "EUR 4.99"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Screens.submitForm("viewer@example.org");
        Screens.await(() -> Screens.texts(Screens.dialog()).contains(activity.getString(R.string.premium_pending)));
        Screens.tap(activity, "action:account.premium");
        Screens.await(() -> Screens.texts(Screens.dialog()).contains(activity.getString(R.string.premium_restore)));
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.premium_restore));
        Screens.await(() -> Screens.texts(Screens.dialog()).contains(activity.getString(R.string.premium_nothing_restored)));
        assertLocked(activity);

        Screens.tap(activity, "action:account.premium");
        Screens.await(() -> Screens.texts(Screens.dialog()).contains(activity.getString(R.string.premium_manage)));
        LiveTvTest.click(Screens.dialog().getWindow().getDecorView(), activity.getString(R.string.premium_manage));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions", opened.getDataString());
        assertEquals("com.android.vending", opened.getPackage());
    }
}
