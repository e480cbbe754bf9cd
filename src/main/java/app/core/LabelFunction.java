package app.core;

/** Kind 15: a setting's label, as a group's summary lists them. */
public final class LabelFunction implements Converter {
    public final int kind;

    public LabelFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(Object obj) {
        return ((Setting) obj).getLabel();
    }
}
