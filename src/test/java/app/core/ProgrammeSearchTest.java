package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: programme search (EpgSearch, as the search screen's lookup runs it) over the stored guide. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeSearchTest extends EpgTestApp {
    @Test
    public void findsTheGuidesProgrammesByTitle() {
        MainActivity activity = EpgTestApp.withHome(server);
        EpgDao epg = activity.getOptionsStore().getDatabase().getEpgStore();
        long now = System.currentTimeMillis();
        EpgTestApp.waitFor(() -> epg.getEpgPrograms(now - 7200000L, now + 7200000L, "home", "alpha.tv").size() == 2);
        EpgSearch search = (EpgSearch) activity.getSettings().epgSearch.getValue();
        SearchResult found = search.search("home", "alpha", RequestAudience.VIEWER, SearchRepository.DEFAULT_OPTIONS);
        List<String> titles = new ArrayList<>();
        for (Object item : found.programmes) {
            titles.add(String.valueOf(item));
        }
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.contains("Alpha Live")));
        // Each airing of a title that repeats is found, though XMLTV gives them no id.
        assertEquals(3, search.search("home", "DERBY", RequestAudience.VIEWER, SearchRepository.DEFAULT_OPTIONS).programmes.size());
        // Blank after trimming: nothing is searched.
        assertEquals(0, search.search("home", "   ", RequestAudience.VIEWER, SearchRepository.DEFAULT_OPTIONS).programmes.size());
        // A saved position given before the results load shows its channel's rows once they are in.
        ProgrammeSearchPanel panel = new ProgrammeSearchPanel(activity, null, null, null);
        String channel = ((ProgrammeSearchResult) found.programmes.get(0)).channel.getKey();
        panel.setRequest(new ProgrammeSearchRequest(new SearchChannelRowState(0, 0, null, false), channel, null, 0, 0,
                ProgrammeSearchFocus.NONE));
        panel.setProgrammes(found.programmes);
        panel.applyPending();
        assertNotEquals(0, ((List) panel.visibleItems).size());
        assertNotEquals("", panel.descriptionView.getText().toString());
    }
}
