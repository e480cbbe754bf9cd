package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/** Job: an extra XMLTV feed for a playlist (EpgSourceMenu, EXTRA_EPG) fills in what its own guide lacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ExtraEpgTest extends EpgTestApp {
    static void edits(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                edits(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static View root(MainActivity activity) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    @Test
    public void addedFeedGivesTheRadioStationItsProgramme() {
        MainActivity activity = EpgTestApp.withHome(server);
        ((EpgSourceMenu) activity.dolbyLazy.getValue()).showExtraSheet("home");
        String add = activity.getString(R.string.epg_add_source);
        EpgTestApp.waitFor(() -> LiveTvTest.find(root(activity), add) != null);
        LiveTvTest.find(root(activity), add).performClick();
        EpgTestApp.waitFor(() -> {
            List<EditText> fields = new ArrayList<>();
            edits(root(activity), fields);
            return fields.size() == 2;
        });
        List<EditText> fields = new ArrayList<>();
        edits(root(activity), fields);
        fields.get(0).setText("Music guide");
        fields.get(1).setText(server.baseUrl() + "/extra.xml");
        LiveTvTest.find(root(activity), activity.getString(android.R.string.ok)).performClick();
        SourceRepository sources = activity.getOptionsStore();
        EpgTestApp.waitFor(() -> ExtraEpgSettings.parseExtraEpg(sources.getSource("home")).size() == 1);
        assertEquals(List.of(server.baseUrl() + "/epg.xml", server.baseUrl() + "/extra.xml"), ExtraEpgSettings.feedKeys(sources.getSource("home")));

        // The guide takes the extra feed's programme for the station its playlist guide leaves out.
        activity.openScreen("guide");
        View window = activity.getWindow().getDecorView();
        EpgTestApp.waitFor(() -> GuideBrowseTest.anyContains(GuideBrowseTest.rows(window), "Gamma Hits"));
        assertEquals("Gamma FM, channel Home, Gamma Hits", GuideBrowseTest.rows(window).get(2));
    }
}
