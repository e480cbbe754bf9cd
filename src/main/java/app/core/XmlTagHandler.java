/*
 * SAX handler that records the trimmed text of the first title, year and plot elements into
 * results. state.value holds the name being captured, or null when none is. startElement begins
 * capturing only for a name not yet recorded and clears the buffer, characters appends while
 * capturing, and endElement stores the text and stops capturing.
 */
package app.core;

import java.util.LinkedHashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class XmlTagHandler extends DefaultHandler {
    public final LinkedHashMap results;
    public final Wrapper state;
    public final StringBuilder textBuffer;

    public XmlTagHandler(LinkedHashMap results, Wrapper state, StringBuilder textBuffer) {
        this.results = results;
        this.state = state;
        this.textBuffer = textBuffer;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        Intrinsics.checkNotNullParameter(ch, "ch");
        if (this.state.value != null) {
            StringBuilder buffer = this.textBuffer;
            // Text of a tracked element is capped at 16384 characters
            if (buffer.length() < 16384) {
                // Appends only up to the cap, e.g. 16380 characters held plus 10 incoming appends
                // just 4.
                buffer.append(ch, start, Math.min(length, 16384 - buffer.length()));
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        Intrinsics.checkNotNullParameter(qName, "qName");
        Wrapper current = this.state;
        if (qName.equals(current.value)) {
            String text = this.textBuffer.toString();
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            // Keeps the text with surrounding whitespace trimmed, and ends capture so later text
            // is ignored.
            this.results.put(qName, StringsKt.trim(text).toString());
            current.value = null;
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        Intrinsics.checkNotNullParameter(qName, "qName");
        // A name already in results is skipped, so the first occurrence of each tag wins.
        if (CollectionsKt.listOf(new String[]{"title", "year", "plot"}).contains(qName) && !this.results.containsKey(qName)) {
            this.state.value = qName;
            this.textBuffer.setLength(0);
        }
    }
}
