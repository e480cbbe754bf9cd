package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: browse the guide (openScreen("guide")): each channel's row tells the programme on now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class GuideBrowseTest extends EpgTestApp {
    /** What the guide's channel rows on screen say (their spoken descriptions), in order. */
    static List<String> rows(View view) {
        List<String> rows = new ArrayList<>();
        if (view.isShown() && view instanceof ChannelRowView && view.getContentDescription() != null) {
            rows.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    static boolean anyContains(List<String> rows, String text) {
        return rows.stream().anyMatch(row -> row.contains(text));
    }

    /** Opens the guide and waits for its rows; its hour runs from the full hour: Alpha Live is on all of it. */
    static View openGuide(MainActivity activity) {
        activity.openScreen("guide");
        View window = activity.getWindow().getDecorView();
        EpgTestApp.waitFor(() -> anyContains(rows(window), "Alpha Live"));
        return window;
    }

    @Test
    public void guideShowsTheProgrammeOnNowOfEachChannel() {
        MainActivity activity = EpgTestApp.withHome(server);
        View window = openGuide(activity);
        List<String> rows = rows(window);
        assertEquals(List.of("Alpha TV, channel Home, Alpha Live"), rows.subList(0, 1));
        // One row for each playlist entry with its own stream; the radio station has no guide.
        assertEquals(3, rows.size());
        assertEquals("Gamma FM, channel Home, " + activity.getString(bg.orbit.tv.R.string.guide_no_programme), rows.get(2));

        // Tapping a row selects its channel.
        GuideView guide = (GuideView) activity.screen.content;
        guide.recyclerView.getChildAt(1).performClick();
        assertEquals(1, activity.screen.selectedIndex);
    }
}
