package app.core;

/**
 * Media3's listener-event value holder (analytics tracks changed, session consumer), kept here as written and not
 * built: no app class names it; only DeferredAction2Copy does. The app uses media3 itself.
 */
final class ValueHolder2Copy {
public final class ValueHolder2 implements Consumer2, ValueCallback {
    public final Object result;

    public ValueHolder2(Object result) {
        this.result = result;
    }

    /**
     * The snapshot and extra arguments are ignored. Only value is kept.
     */
    public ValueHolder2(SessionSnapshot snapshot, Object value, long extra) {
        this.result = value;
    }

    @Override
    public void accept2(Object item) {
        Session6 session = (Session6) item;
        session.getClass();
    }

    @Override
    public Object provide(EventBus resolver) {
        // Returns the stored result whatever resolver is passed.
        return result;
    }
}
}
