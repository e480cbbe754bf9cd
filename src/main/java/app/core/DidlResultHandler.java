/*
 * Collects, during a SAX parse, the text of elements whose local name is Result, NumberReturned,
 * TotalMatches, UpdateID, SearchCaps or SortCaps into an insertion-ordered map.
 */
package app.core;

import java.util.LinkedHashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class DidlResultHandler extends DefaultHandler {
    public final LinkedHashMap results = new LinkedHashMap();
    public final StringBuilder text = new StringBuilder();

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] ch, int start, int length) {
        Intrinsics.checkNotNullParameter(ch, "ch");
        this.text.append(ch, start, length);
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String uri, String localName, String qName) {
        Intrinsics.checkNotNullParameter(qName, "qName");
        // The prefix is dropped, so u:Result is stored as Result; a name without a colon is kept
        // whole.
        String strSubstringAfterLast = StringsKt.substringAfterLast(qName, ':', qName);
        if (ArraysKt.asList(new String[]{"Result", "NumberReturned", "TotalMatches", "UpdateID", "SearchCaps", "SortCaps"}).contains(strSubstringAfterLast)) {
            // A repeated element overwrites the earlier value. Because the buffer is cleared at
            // every start and end tag, a parent element keeps only the text that follows its last
            // child.
            this.results.put(strSubstringAfterLast, this.text.toString());
        }
        this.text.setLength(0);
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        Intrinsics.checkNotNullParameter(qName, "qName");
        this.text.setLength(0);
    }
}
