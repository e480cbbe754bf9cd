/*
 * Builder that sets text, label and timestamp on the held SettingsMessage. Each setter calls
 * copyOnWrite before writing, so the write lands on whatever instance that call leaves in place.
 */
package app.core;

public final class SettingsWriter extends BaseArgHandler {
    public final void setText(String text) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setText(text);
    }

    public final void setLabel(String label) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setLabel(label);
    }

    public final void setTimestamp(long timestamp) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setTimestamp(timestamp);
    }

    public SettingsWriter(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
