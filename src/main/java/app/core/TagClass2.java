/*
 * Two tag classes, each carrying an int tagValue: 0 and 32.
 */
package app.core;

public enum TagClass2 {
    PRIMITIVE(0),
    CONSTRUCTED(32);

    public final int tagValue;
    TagClass2(int tagValue) {
        this.tagValue = tagValue;
    }
}
