/*
 * SAX handler that pushes a device builder when each `<device>` opens, fills the innermost one
 * from child element text as those elements close, and appends a UpnpDevice when the device
 * closes. Text is gathered in textBuffer and cleared at every start and end tag, so each closing
 * element sees only its own direct text. serviceType and controlUrl are scratch fields reset for
 * each `<service>`. The first service whose type contains the ContentDirectory URN copies them
 * into contentUrl and contentServiceType. URLBase is kept apart from any device.
 */
package app.core;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.text.StringsKt;

/**
 * Walks a UPnP device description: collects every `<device>` (nested ones too)
 * and keeps the control URL and service type of its ContentDirectory `<service>`.
 */
public final class UpnpDeviceXmlHandler extends DefaultHandler {

    /**
     * Holds the last URLBase text seen anywhere in the document, or stays empty if there is none.
     */
    public String urlBase = "";
    /**
     * Filled in closing order, so a nested device comes before the device that contains it.
     */
    public final ArrayList devices = new ArrayList();
    public final StringBuilder textBuffer = new StringBuilder();
    public final ObjectDeque elementStack = new ObjectDeque();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        // Drops any namespace prefix: "s:device" gives "device", and a name without a colon is
        // kept whole.
        String tag = StringsKt.substringAfterLast(qName, ':', qName);
        // Cleared at every start tag so a parent's text before a child does not mix with the
        // child's text.
        textBuffer.setLength(0);
        if (tag.equals("device")) {
            UpnpDeviceBuilder builder = new UpnpDeviceBuilder();
            // Empty defaults mean UpnpDevice never receives null fields.
            builder.udn = "";
            builder.friendlyName = "";
            builder.modelName = "";
            builder.contentUrl = "";
            builder.contentServiceType = "";
            builder.serviceType = "";
            builder.controlUrl = "";
            elementStack.addLast(builder);
        }
        if (tag.equals("service")) {
            {
                // Start clean for the next `<service>` (it reuses the enclosing builder).
                UpnpDeviceBuilder topDevice = elementStack.isEmpty() ? null
                        : (UpnpDeviceBuilder) elementStack.elements[elementStack.internalIndex(
                                CollectionsExt.lastIndex(elementStack) + elementStack.head)];
                // topDevice is the innermost open device, read from the deque without removing it;
                // with no open device the reset is skipped.
                if (topDevice != null) {
                    topDevice.serviceType = "";
                    topDevice.controlUrl = "";
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = StringsKt.substringAfterLast(qName, ':', qName);
        String text = StringsKt.trim(textBuffer.toString()).toString();
        // top is read before a closing device is popped, so each field case below updates the
        // innermost still-open device.
        UpnpDeviceBuilder top = elementStack.isEmpty() ? null
                : (UpnpDeviceBuilder) elementStack.elements[elementStack.internalIndex(
                        CollectionsExt.lastIndex(elementStack) + elementStack.head)];
        switch (tag) {
            case "device": {
                // Pop this device and record it (no-op if the stack is empty).
                UpnpDeviceBuilder built = elementStack.isEmpty() ? null
                        : (UpnpDeviceBuilder) elementStack.removeLast();
                if (built != null) {
                    devices.add(new UpnpDevice(built.udn, built.friendlyName, built.modelName, built.contentUrl, built.contentServiceType));
                }
                break;
            }
            case "UDN":
                // Values found outside any open device are dropped.
                if (top != null) top.udn = text;
                break;
            case "friendlyName":
                if (top != null) top.friendlyName = text;
                break;
            case "modelName":
                if (top != null) top.modelName = text;
                break;
            case "URLBase":
                urlBase = text;
                break;
            case "serviceType":
                if (top != null) top.serviceType = text;
                break;
            case "controlURL":
                if (top != null) top.controlUrl = text;
                break;
            case "service":
                // Promote the control URL when this service is ContentDirectory and we haven't one yet.
                if (top != null
                        && StringsKt.contains(top.serviceType,
                                "urn:schemas-upnp-org:service:ContentDirectory", false)
                        && (top.contentUrl.length() == 0)) {
                    // Only the first ContentDirectory service of a device is kept, since
                    // contentUrl is non-empty afterwards. The match is case-sensitive because the
                    // last argument is false.
                    top.contentUrl = top.controlUrl;
                    top.contentServiceType = top.serviceType;
                }
                break;
        }
        textBuffer.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may deliver one element's text over several calls, so the pieces are
        // appended.
        textBuffer.append(ch, start, length);
    }
}
