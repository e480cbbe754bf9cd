package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: map a channel to an XMLTV id and shift its time (the channel's options, showChannelOptions). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ChannelGuideMappingTest extends EpgTestApp {
    static List<EditText> inputs(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(inputs(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Opens the channel's options, picks its guide entry and submits the XMLTV id and shift given. */
    static Dialog submitGuide(MainActivity activity, Channel channel, String xmltvId, String minutes) {
        activity.showChannelOptions(channel);
        EpgTestApp.waitFor(() -> true);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LiveTvTest.find(sheet, activity.getString(R.string.guide_epg)).performClick();
        EpgTestApp.waitFor(() -> true);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = inputs(form.getWindow().getDecorView());
        fields.get(0).setText(xmltvId);
        fields.get(1).setText(minutes);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EpgTestApp.waitFor(() -> true);
        return form;
    }

    @Test
    public void mappedIdAndShiftChangeTheChannelsProgrammesAndAreStored() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = GuideBrowseTest.openGuide(activity);
        Channel beta = (Channel) activity.channelGroup.playlist.channels.get(1);
        assertEquals("Beta TV", beta.getName());

        // Beta TV reads Alpha's guide, an hour later: Alpha's programme of the last hour is on now.
        Dialog form = submitGuide(activity, beta, "alpha.tv", "60");
        EpgTestApp.waitFor(() -> !form.isShowing());
        EpgTestApp.waitFor(() -> activity.getOptionsStore().getDatabase().getChannelSetting(beta.getId()) != null);
        ChannelSettings stored = activity.getOptionsStore().getDatabase().getChannelSetting(beta.getId());
        assertEquals("alpha.tv", stored.getEpgId());
        assertEquals(60, stored.getEpgOffset());
        long now = System.currentTimeMillis();
        activity.loadEpgChannels(new ArrayList(List.of(beta)), new GuideTimeSpan(now, now + 7200000L), true);
        EpgTestApp.waitFor(() -> GuideBrowseTest.rows(window).stream().anyMatch(row -> row.contains("Beta TV") && row.contains("Alpha Morning")));
    }

    @Test
    public void shiftOutsideADayIsRefused() {
        MainActivity activity = EpgTestApp.withHome(server);
        Channel beta = (Channel) activity.channelGroup.playlist.channels.get(1);
        Dialog form = submitGuide(activity, beta, "alpha.tv", "1500");
        assertTrue(form.isShowing());
        assertTrue(LiveTvTest.find(form.getWindow().getDecorView(),
                activity.getString(R.string.main_offset_must_be_between_1440_and_1440_24739a)) != null);
        assertEquals(null, activity.getOptionsStore().getDatabase().getChannelSetting(beta.getId()));
    }
}
