package bg.orbit.tv;

import app.core.Players;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import app.core.RequestAudience;
import app.core.Channel;
import app.core.ParentalGate;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parental PIN: set from the settings' parental page, asked before a locked group's channel plays. */
@RunWith(RobolectricTestRunner.class)
public final class ParentalPinTest {
    static final Channel NEWS = new Channel("src:1", "News One", "http://127.0.0.1:9/1.ts", "News", "", "",
            Collections.emptyMap(), "src", "", "", 0, "", "", false, false, null);
    static final Channel KIDS = new Channel("src:2", "Kids One", "http://127.0.0.1:9/2.ts", "Kids", "", "",
            Collections.emptyMap(), "src", "", "", 0, "", "", false, false, null);

    /** Settings, parental page, "Set PIN", the PIN twice. */
    static void setPin(MainActivity activity, String pin) {
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "parental");
        Screens.tap(activity, "action:parental.pin");
        Screens.submitForm(pin, pin);
    }

    @Test
    public void aLockedGroupsChannelAsksForThePinBeforeItPlays() {
        MainActivity activity = StartApp.startWithLibraries();
        ParentalGate gate = activity.getRecordingsState();
        setPin(activity, "2468");
        assertTrue(gate.hasPin());
        assertFalse(gate.isUnlocked());
        activity.getSettings().getChannelAccess().updateGroup("src", "News", null, Boolean.TRUE, null, RequestAudience.VIEWER, "");

        // A channel of another group plays at once.
        activity.playChannel(KIDS);
        assertSame(KIDS, activity.currentChannel);

        // The locked group's channel waits for the PIN; a wrong one keeps the form open with its message.
        activity.playChannel(NEWS);
        assertNotSame(NEWS, activity.currentChannel);
        AlertDialog form = Screens.submitForm("1357");
        assertTrue(form.isShowing());
        assertTrue(Screens.texts(form).contains(activity.getString(R.string.parental_invalid)));
        assertNotSame(NEWS, activity.currentChannel);

        Screens.submitForm("2468");
        assertFalse(form.isShowing());
        assertSame(NEWS, activity.currentChannel);
        // Given once, the PIN opens the gate for a while.
        assertTrue(gate.isUnlocked());
    }

    @Test
    public void aNewPinMustBeFourToEightDigitsAndRepeated() {
        MainActivity activity = StartApp.startWithLibraries();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "parental");
        Screens.tap(activity, "action:parental.pin");
        AlertDialog form = Screens.submitForm("12a4", "12a4");
        assertTrue(Screens.texts(form).contains(activity.getString(R.string.parental_use_digits)));
        Screens.submitForm("1234", "4321");
        assertTrue(Screens.texts(form).contains(activity.getString(R.string.parental_mismatch)));
        assertTrue(form.isShowing());
        assertFalse(activity.getRecordingsState().hasPin());
    }

    @Test
    public void fiveWrongPinsMakeTheViewerWait() {
        MainActivity activity = StartApp.startWithLibraries();
        setPin(activity, "2468");
        activity.getSettings().getChannelAccess().updateGroup("src", "News", null, Boolean.TRUE, null, RequestAudience.VIEWER, "");
        activity.playChannel(NEWS);
        AlertDialog form = null;
        for (int i = 0; i < 5; i++) {
            form = Screens.submitForm("0000");
        }
        // Even the right PIN now waits for the back-off to pass.
        Screens.submitForm("2468");
        assertTrue(form.isShowing());
        assertTrue(Screens.texts(form).contains(activity.getResources().getQuantityString(R.plurals.parental_retry_seconds, 30, 30)));
        assertNull(activity.currentChannel);
    }

    @Test
    public void disablingThePinAsksForItAndThenLetsEveryChannelPlay() {
        MainActivity activity = StartApp.startWithLibraries();
        ParentalGate gate = activity.getRecordingsState();
        setPin(activity, "2468");
        activity.getSettings().getChannelAccess().updateGroup("src", "News", null, Boolean.TRUE, null, RequestAudience.VIEWER, "");
        // The page now offers to change or disable the PIN.
        Screens.tap(activity, "parental");
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.main_change_pin_93fba1)));
        Screens.tap(activity, "action:parental.disable");
        Screens.submitForm("2468");
        assertFalse(gate.hasPin());
        assertEquals(activity.getString(R.string.main_parental_control_disabled_1ea710), activity.screen.messageState.text);
        activity.playChannel(NEWS);
        assertSame(NEWS, activity.currentChannel);
    }

    @After
    public void releasePlayers() {
        Players.releaseAll();
    }
}
