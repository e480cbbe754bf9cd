/*
 * Captures a session snapshot, a string and a kind, then on accept2 casts the receiver to Session6
 * and calls one of four callbacks chosen by kind. Kind 0 reports a name, 1 releases a name, 2
 * reports an other name, and any other value releases an other name. The snapshot and string are
 * passed on unchanged.
 */
package app.core;

public final class DeferredAction4 implements ValueCallback {
    public final int kind;
    public final SessionSnapshot target;
    public final String value;

    @Override
    public final void accept2(Object receiver) {
        switch (this.kind) {
            case 0: {
                Session6 session6 = (Session6) receiver;
                String text = this.value;
                session6.onNameReported(this.target, text);
                break;
            }
            case 1: {
                Session6 session6 = (Session6) receiver;
                // getClass makes a null receiver fail with NullPointerException before the
                // callback is reached.
                session6.getClass();
                session6.onNameReleased(this.target, this.value);
                break;
            }
            case 2: {
                Session6 session6 = (Session6) receiver;
                String text = this.value;
                session6.onOtherNameReported(this.target, text);
                break;
            }
            // Any kind other than 0, 1 or 2, including negative values, ends up here.
            default: {
                Session6 session6 = (Session6) receiver;
                session6.getClass();
                session6.onOtherNameReleased(this.target, this.value);
                break;
            }
        }
    }

    public DeferredAction4(SessionSnapshot target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public DeferredAction4(SessionSnapshot target, String value, long startTime, long endTime, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
