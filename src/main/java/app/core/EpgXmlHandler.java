/*
 * Turns SAX events from an XMLTV guide into listener callbacks for channels and programmes.
 * startElement resets the state for each element and names title, desc or display-name as the tag
 * whose text is being collected. characters appends that text to a capped buffer. endElement
 * stores the trimmed text and, when a channel or programme closes, checks the gathered fields,
 * increments the matching IntBox counter and reports them. External entities are refused.
 */
package app.core;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** SAX Handler for XMLTV EPG stream parsing. */
public final class EpgXmlHandler extends DefaultHandler {
    // --- State ---
    public String currentTag = null;
    /**
     * Id of the open channel: empty if the element had no id attribute, and null outside a
     * channel. Display-name text is only collected while it is non-null.
     */
    public String currentChannelId = null;
    public String programmeChannel = "";
    /**
     * Parsed from the programme's start and stop attributes; a null value keeps the programme from
     * being reported.
     */
    public Long startTime = null;
    public Long stopTime = null;
    /**
     * Reset to empty at each programme start; endElement only fills them while they are blank, so
     * the first non-blank title and desc text is kept.
     */
    public String title = "";
    public String description = "";
    /**
     * Text of the element named by currentTag. It is cleared when such an element starts and holds
     * at most 16384 chars.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    /**
     * Display names of the open channel, at most 16, copied into a new list when the channel is
     * reported.
     */
    public final ArrayList displayNames = new ArrayList<>();

    // --- Dependencies & Config ---
    public final IntBox channelStats;
    public final EpgListener listener;
    /**
     * A programme is reported only if it ends after windowStart and starts before windowEnd.
     */
    public final long windowStart, windowEnd;
    public final IntBox programmeStats;

    public EpgXmlHandler(IntBox channelStats, EpgListener listener, long windowStart, long windowEnd,
                         IntBox programmeStats) {
        this.channelStats = channelStats;
        this.listener = listener;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.programmeStats = programmeStats;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // Text outside a tracked element is ignored. With 16380 chars already buffered, a 10-char
        // chunk adds only 4, and later chunks are dropped.
        if (currentTag != null && textBuffer.length() < 16384) { // at most 16384 chars
            textBuffer.append(ch, start, Math.min(length, 16384 - textBuffer.length()));
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // A closing tag that differs from currentTag leaves collection running; only the tag that
        // started it stores its text and ends it.
        if (qName.equals(currentTag)) {
            if (qName.equals("title") && StringsKt.isBlank(title)) {
                title = StringsKt.trim(textBuffer.toString()).toString();
            }
            if (qName.equals("desc") && StringsKt.isBlank(description)) {
                description = StringsKt.trim(textBuffer.toString()).toString();
            }
            if (qName.equals("display-name") && displayNames.size() < 16) {
                String cleaned = StringsKt.trim(textBuffer.toString()).toString();
                if (cleaned.length() > 0) {
                    displayNames.add(cleaned);
                }
            }
            currentTag = null;
        }

        // A channel with a missing or empty id is not reported, but its state is still cleared, so
        // its names do not carry into the next channel.
        if (qName.equals("channel")) {
            if (currentChannelId != null && currentChannelId.length() != 0) {
                channelStats.value++;
                listener.onChannel(currentChannelId, CollectionsKt.toList(displayNames));
            }
            currentChannelId = null;
            displayNames.clear();
        }

        // With a window of 1000 to 2000, a programme from 900 to 1100 is reported, while one from
        // 2000 to 2100 is not because it starts at windowEnd. Fields are not cleared here; the
        // next programme start overwrites them.
        if (qName.equals("programme")) {
            Long currentStart = startTime;
            Long currentStop = stopTime;
            if (programmeChannel.length() > 0 && currentStart != null && currentStop != null
                    && currentStop > currentStart && currentStop > windowStart && currentStart < windowEnd
                    && title.length() > 0) {
                programmeStats.value++;
                listener.onProgramme(new Programme(currentStart, currentStop, programmeChannel, title, description, ""));
            }
        }
    }

    @Override
    public final InputSource resolveEntity(String publicId, String systemId) throws SAXException {
        // A document that references an external entity fails the parse instead of having outside
        // content loaded.
        throw new SAXException("External XML entities are not supported");
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attrs) {
        switch (qName) {
            case "title", "desc", "display-name" -> {
                // A display-name outside a channel element starts no collection.
                if (qName.equals("display-name") && currentChannelId == null) {
                    break;
                }
                currentTag = qName;
                textBuffer.setLength(0);
            }
            case "programme" -> {
                String channel = attrs.getValue("channel");
                this.programmeChannel = channel == null ? "" : channel;
                this.startTime = EpgParsingUtils.parseTimestamp(attrs.getValue("start"));
                this.stopTime = EpgParsingUtils.parseTimestamp(attrs.getValue("stop"));
                this.title = "";
                this.description = "";
            }
            case "channel" -> {
                String id = attrs.getValue("id");
                // A missing id becomes empty rather than null, so display names inside are still
                // collected even though the channel will not be reported.
                this.currentChannelId = id != null ? id : "";
                this.displayNames.clear();
            }
            default -> {
            }
        }
    }
}
