package bg.orbit.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.core.PremiumFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, Account, Get premium: the premium sheet asks the store for its subscriptions; the
 * billing stand-in answers that billing is unavailable, so the sheet says premium cannot be bought
 * here and every feature stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public final class PremiumTest {

    @Test
    public void withoutAStoreThePremiumSheetSaysSoAndNothingUnlocks() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "account");
        Screens.tap(activity, "action:account.premium");
        Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        Dialog sheet = Screens.dialog();
        assertTrue(Screens.texts(sheet).contains(activity.getString(R.string.premium_title)));
        assertTrue(Screens.texts(sheet).contains(activity.getString(R.string.server_error_play_unavailable)));
        for (PremiumFeature feature : PremiumFeature.values()) {
            assertFalse(activity.getPlaybackConfig().isFeatureEnabled(feature));
        }
    }
}
