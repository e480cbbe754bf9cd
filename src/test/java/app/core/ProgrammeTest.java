package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ProgrammeTest {
    private static Programme news() {
        return Programme.copy(new Programme(1000L, 2000L, "bbc.uk", "News", "Headlines", "42"), null, 0L, 0L, "BBC One", 31);
    }

    @Test
    public void copyKeepsWhatTheMaskMarksAndReplacesTheRest() {
        Programme p = news();
        // 62: only the channel id comes from the arguments (EPG id rewrite)
        Programme moved = Programme.copy(p, "epg-7", 5L, 6L, "other", 62);
        assertEquals(new Programme("epg-7", "News", "Headlines", 1000L, 2000L, "BBC One", "42"), moved);
        // 59: the description is dropped, nothing else changes
        Programme bare = Programme.copy$default(p, null, 0L, 0L, null, 59);
        assertNull(bare.getDescription());
        assertEquals("News", bare.getTitle());
        assertEquals(1000L, bare.getStartMillis());
        // 47: the end is cut, as for an archive clip that may not reach into the future
        assertEquals(1500L, Programme.copy(p, null, 0L, 1500L, null, 47).getEndMillis());
        // 38: channel id, start and end replaced, the channel name kept
        Programme shifted = Programme.copy(p, "x", 10L, 20L, null, 38);
        assertEquals(new Programme("x", "News", "Headlines", 10L, 20L, "BBC One", "42"), shifted);
    }

    @Test
    public void storedJsonRoundTripsUnderTheFieldNames() {
        Codec codec = new Codec();
        String json = codec.encode(news());
        // The guide tables keep these keys
        assertEquals("{\"channelId\":\"bbc.uk\",\"title\":\"News\",\"description\":\"Headlines\",\"startMillis\":1000,"
                + "\"endMillis\":2000,\"channelName\":\"BBC One\",\"id\":\"42\"}", json);
        assertEquals(news(), codec.fromJson(json, Programme.class));
    }
}
