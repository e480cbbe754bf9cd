package app.core;

/**
 * An entry a catalogue's source picker (SourcesPanel) lists after the sources: its tag id (shown
 * as "catalog:" + id), the text resource of its label and what choosing it runs.
 */
public final class ExtraSource {
    public final String id;
    public final int labelRes;
    public final ResultTask action;

    public ExtraSource(String id, int labelRes, ResultTask action) {
        this.id = id;
        this.labelRes = labelRes;
        this.action = action;
    }
}
