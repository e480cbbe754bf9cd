/*
 * The four tag classes, each with its value in an identifier byte's top two bits.
 */
package app.core;

public enum TagClass {
    UNIVERSAL(0),
    APPLICATION(0x40),
    CONTEXT_SPECIFIC(0x80),
    PRIVATE(0xC0);

    public final int tagBits;

    private TagClass(int tagBits) {
        this.tagBits = tagBits;
    }
}
