/*
 * SAX handler that turns DIDL-Lite-style XML into DidlObject entries collected in items.
 * startElement clears the text buffer; on item or container it resets the per-entry fields from
 * the attributes, and on res it captures that resource's attributes. characters gathers text, and
 * endElement trims it, files it into a field by tag, and on a closing item or container adds a
 * DidlObject. Tags are matched after dropping any namespace prefix, so dc:title and title count
 * alike.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DidlParser extends DefaultHandler {
    public final ArrayList items = new ArrayList();
    /**
     * Characters may arrive in several pieces, so they are appended here until the element ends.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    public String id = "";
    public String parentId = "";
    public String title = "";
    public String className = "";
    public boolean isContainer;
    public int childCount;
    public String albumArtUri = "";
    public String description = "";
    public String date = "";
    /**
     * Resources of the current entry; cleared when a new item or container starts.
     */
    public final ArrayList resources = new ArrayList();
    /**
     * Attributes of the latest res start tag, used when that res element ends.
     */
    public String protocolInfo = "";
    public long sizeBytes;
    public long durationMs;
    public String resolution = "";
    /**
     * True from an item or container start tag to its end; text tags outside an entry are ignored.
     */
    public boolean inItem;

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] ch, int start, int length) {
        Intrinsics.checkNotNullParameter(ch, "ch");
        this.textBuffer.append(ch, start, length);
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String uri, String localName, String qName) {
        Intrinsics.checkNotNullParameter(qName, "qName");
        StringBuilder sb = this.textBuffer;
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        String text = StringsKt.trim(string).toString();
        // substringAfter with qName as the default gives the whole name when there is no colon.
        String tag = StringsKt.substringAfter(qName, ':', qName);
        switch (tag) {
            case "description":
            case "longDescription":
                // Only an empty description is filled, so the first of description or
                // longDescription with text wins.
                if (this.inItem && this.description.length() == 0) {
                    this.description = text;
                }
                break;
            case "albumArtURI":
                if (this.inItem) {
                    this.albumArtUri = text;
                }
                break;
            case "container":
            case "item":
                // toList makes a new list, so clearing resources for the next entry leaves this
                // object's list intact.
                DidlObject didlObject = new DidlObject(this.id, this.parentId, this.title, this.className, this.isContainer, this.childCount, this.albumArtUri, this.description, this.date, CollectionsKt.toList(this.resources));
                this.items.add(didlObject);
                this.inItem = false;
                break;
            case "res":
                // Empty res text adds nothing; the text is paired with the attributes saved at its
                // start tag.
                if (this.inItem && text.length() > 0) {
                    this.resources.add(new DidlResource(this.sizeBytes, this.durationMs, text, this.protocolInfo, this.resolution));
                }
                break;
            case "date":
                if (this.inItem) {
                    this.date = text;
                }
                break;
            case "class":
                if (this.inItem) {
                    this.className = text;
                }
                break;
            case "title":
                if (this.inItem) {
                    this.title = text;
                }
                break;
            default:
                break;
        }
        // Cleared after every end tag so one element's text doesn't leak into the next.
        sb.setLength(0);
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        Intrinsics.checkNotNullParameter(qName, "qName");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        // Drops text gathered before this tag, so each element keeps only its own text.
        this.textBuffer.setLength(0);
        String tag = StringsKt.substringAfter(qName, ':', qName);
        switch (tag) {
            case "res": {
                String protocol = attributes.getValue("protocolInfo");
                this.protocolInfo = protocol == null ? "" : protocol;
                String size = attributes.getValue("size");
                Long parsedSize;
                // A missing or non-numeric size gives 0.
                this.sizeBytes = size != null && (parsedSize = StringsKt.toLongOrNull(size)) != null ? parsedSize : 0L;
                String duration = attributes.getValue("duration");
                List parts = StringsKt.split(StringsKt.trim(duration == null ? "" : duration).toString(), new char[]{':'}, false, 0);
                long parsedDuration = 0L;
                // Duration is hours:minutes:seconds, seconds may carry a fraction.
                if (parts.size() == 3) {
                    Long hours = StringsKt.toLongOrNull((String) parts.get(0));
                    if (hours != null) {
                        Long minutes = StringsKt.toLongOrNull((String) parts.get(1));
                        if (minutes != null) {
                            Double seconds = StringsKt.toDoubleOrNull((String) parts.get(2));
                            if (seconds != null) {
                                // For 1:02:03.5: (2*60 + 1*3600)*1000 + 3500 = 3723500 ms.
                                // Anything other than three parseable parts leaves 0.
                                parsedDuration = (minutes * 60 + hours * 3600) * 1000 + (long) (seconds * 1000);
                            }
                        }
                    }
                }
                this.durationMs = parsedDuration;
                String res = attributes.getValue("resolution");
                this.resolution = res != null ? res : "";
                return;
            }
            case "container":
            case "item":
                // Falls through to the entry setup below; every other tag returns without touching
                // entry state.
                break;
            default:
                return;
        }
        this.inItem = true;
        this.isContainer = StringsKt.substringAfter(qName, ':', qName).equals("container");
        String idValue = attributes.getValue("id");
        this.id = idValue == null ? "" : idValue;
        String parentValue = attributes.getValue("parentID");
        this.parentId = parentValue == null ? "" : parentValue;
        String childCountValue = attributes.getValue("childCount");
        int count = 0;
        if (childCountValue != null) {
            Integer parsedCount = StringsKt.toIntOrNull(childCountValue);
            if (parsedCount != null) {
                count = parsedCount;
            }
        }
        this.childCount = count;
        // Fields filled by child elements are cleared so values from the previous entry don't
        // carry over.
        this.title = "";
        this.className = "";
        this.albumArtUri = "";
        this.description = "";
        this.date = "";
        this.resources.clear();
    }
}
