package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The XMLTV reading rules that every feed import goes through. */
public class XmltvParsingTest {
    static final long T0 = EpgParsingUtils.parseTimestamp("20250101120000 +0000");

    final List<String> channels = new ArrayList<>();
    final List<Programme> programmes = new ArrayList<>();
    final EpgListener sink = new EpgListener() {
        @Override
        public void onChannel(String id, List<String> names) {
            channels.add(id + "=" + names);
        }

        @Override
        public void onProgramme(Programme programme) {
            programmes.add(programme);
        }
    };

    FeedCounts parse(String xml, long from, long to) {
        return EpgParsingUtils.parseProgrammes(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), from, to, sink);
    }

    @Test
    public void keepsProgrammesInsideTheWindowWithTitleAndPositiveLength() {
        String xml = "<tv><channel id=\"news.bg\"><display-name> News </display-name><display-name>  </display-name></channel>"
                + "<channel><display-name>no id</display-name></channel>"
                + "<programme start=\"20250101110000 +0000\" stop=\"20250101123000 +0000\" channel=\"news.bg\"><title>Morning</title><title>Other</title><desc>d</desc></programme>"
                + "<programme start=\"20250101140000 +0000\" stop=\"20250101150000 +0000\" channel=\"news.bg\"><title>Too late</title></programme>"
                + "<programme start=\"20250101123000 +0000\" stop=\"20250101123000 +0000\" channel=\"news.bg\"><title>Empty</title></programme>"
                + "<programme start=\"20250101123000 +0000\" stop=\"20250101130000 +0000\" channel=\"news.bg\"></programme>"
                + "</tv>";
        FeedCounts counts = parse(xml, T0, T0 + 3600000L);
        assertEquals(1, counts.channelCount);
        assertEquals(1, counts.programmeCount);
        assertEquals(List.of("news.bg=[News]"), channels);
        Programme kept = programmes.get(0);
        assertEquals("Morning", kept.getTitle());
        assertEquals("d", kept.getDescription());
        assertEquals(T0 - 3600000L, kept.getStartMillis());
    }

    @Test
    public void readsTheOffsetAndRejectsImpossibleTimes() {
        assertEquals(T0 - 3600000L, (long) EpgParsingUtils.parseTimestamp("20250101120000 +0100"));
        assertEquals(T0, (long) EpgParsingUtils.parseTimestamp(" 20250101120000 "));
        assertNull(EpgParsingUtils.parseTimestamp("20251301120000 +0000"));
        assertNull(EpgParsingUtils.parseTimestamp("2025-01-01"));
    }

    @Test
    public void foldsChannelNamesForMatching() {
        assertEquals("news", EpgParsingUtils.normalizeTitle("News 4K"));
        assertEquals("hdtvsport", EpgParsingUtils.normalizeTitle("HDTV Sport"));
        assertEquals("bnt", EpgParsingUtils.normalizeTitle("BNT-FHD"));
    }

    @Test
    public void refusesAFeedThatPullsInOutsideContent() {
        String xml = "<?xml version=\"1.0\"?><!DOCTYPE tv [<!ENTITY x SYSTEM \"file:///etc/passwd\">]><tv><channel id=\"a\"><display-name>&x;</display-name></channel></tv>";
        assertThrows(Exception.class, () -> parse(xml, 0L, Long.MAX_VALUE));
        assertEquals(List.of(), channels);
    }
}
