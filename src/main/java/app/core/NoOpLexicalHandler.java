package app.core;

import org.xml.sax.ext.LexicalHandler;

/**
 * Ignores comments, CDATA bounds, DTD and entity bounds, so none of them reach a document handler.
 */
public final class NoOpLexicalHandler implements LexicalHandler {
    public static final NoOpLexicalHandler INSTANCE = new NoOpLexicalHandler();

    @Override
    public void startDTD(String name, String publicId, String systemId) {
    }

    @Override
    public void endDTD() {
    }

    @Override
    public void startEntity(String name) {
    }

    @Override
    public void endEntity(String name) {
    }

    @Override
    public void startCDATA() {
    }

    @Override
    public void endCDATA() {
    }

    @Override
    public void comment(char[] ch, int start, int length) {
    }
}
