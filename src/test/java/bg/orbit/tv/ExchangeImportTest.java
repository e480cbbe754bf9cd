package bg.orbit.tv;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An exchange file that the password does not open is refused; the sheet offers to try again. */
@RunWith(RobolectricTestRunner.class)
public final class ExchangeImportTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    @Test
    public void unreadableExchangeFileOffersAnotherPassword() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        byte[] damaged = "not an exchange file".getBytes(StandardCharsets.UTF_8);
        new app.core.PlaylistImportCallback(activity, "Family.orbitlist", damaged, 1).convert(List.of("exchange-pass"));
        String refused = activity.getString(R.string.main_invalid_password_damaged_file_or_unsupported_version_359c75);
        SourcesTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && StartApp.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(PlaylistManagementTest.sources(activity).isEmpty());

        // Try again: the password is asked for once more.
        View again = null;
        for (View v : sheet.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(activity.getString(R.string.common_try_again))) {
                again = v;
            }
        }
        again.performClick();
        ShadowLooper.idleMainLooper();
        Dialog form = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, form);
        List<EditText> fields = new ArrayList<>();
        PlaylistManagementTest.collectEdits(form.getWindow().getDecorView(), (List) fields);
        assertTrue(fields.size() == 1 && form.isShowing());
    }
}
