package app.core;

/** A held stream as the playback log names it: its title (kind 22). */
public final class TaskLabeler implements Converter {
    public final int kind;

    public TaskLabeler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object held) {
        return ((HeldTask) held).title;
    }
}
