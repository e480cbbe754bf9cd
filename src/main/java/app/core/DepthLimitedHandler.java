/*
 * SAX handler that passes document, element and character events to a delegate while counting
 * element nesting and refusing DTD and entity processing. startElement raises depth and throws
 * once it passes 64, and endElement lowers it, so depth equals the number of open elements.
 * Notation and unparsed-entity declarations and entity resolution throw SAXException, and fatal
 * errors are rethrown rather than passed to the delegate.
 */
package app.core;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.jvm.internal.Intrinsics;

public final class DepthLimitedHandler extends DefaultHandler {
    public final DefaultHandler delegate;
    /**
     * startDocument does not reset this, so a reused handler carries over any count left from an
     * earlier parse.
     */
    public int depth = 0;

    public DepthLimitedHandler(DefaultHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        Intrinsics.checkNotNullParameter(ch, "ch");
        this.delegate.characters(ch, start, length);
    }

    @Override
    public final void endDocument() throws SAXException {
        this.delegate.endDocument();
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(localName, "localName");
        Intrinsics.checkNotNullParameter(qName, "qName");
        // Lowered before forwarding, so the count returns to the parent's level even if the
        // delegate throws.
        this.depth--;
        this.delegate.endElement(uri, localName, qName);
    }

    @Override
    public final void fatalError(SAXParseException e) throws SAXParseException {
        Intrinsics.checkNotNullParameter(e, "e");
        // Rethrowing ends the parse at the first fatal error, and the delegate never receives it.
        throw e;
    }

    @Override
    public final void notationDecl(String name, String publicId, String systemId) throws SAXException {
        throw new SAXException("DTD is not supported");
    }

    @Override
    public final InputSource resolveEntity(String publicId, String systemId) throws SAXException {
        // Every external entity lookup fails the parse; no InputSource is ever returned.
        throw new SAXException("entities are not supported");
    }

    @Override
    public final void startDocument() throws SAXException {
        this.delegate.startDocument();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A null argument throws here, before depth changes.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(localName, "localName");
        Intrinsics.checkNotNullParameter(qName, "qName");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        this.depth++;
        // Example: the 64th nested element is accepted at depth 64, while the 65th makes depth 65
        // and throws before the delegate sees it.
        boolean z = this.depth > 64;
        if (z) {
            throw new SAXException("too deep");
        } else {
            this.delegate.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public final void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
        throw new SAXException("DTD is not supported");
    }
}
