/*
 * Callback holding an event code; given an AnalyticsListener, every branch only checks that the
 * listener is non-null and returns. The constructor sets the code. The no-argument form uses 29,
 * several forms take it from an int argument, and three forms fix it at 8, 6 or 2. No constructor
 * stores its SessionSnapshot or other arguments, so the code is the only state.
 */
package app.core;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ProcessorDispatcher implements ValueCallback {
    /**
     * Chooses the switch branch. Codes outside 0 to 27, such as the default 29, fall to the
     * default branch, which behaves the same.
     */
    public final int opcode;

    public ProcessorDispatcher() {
        this.opcode = 29;
    }

    @Override
    public final void accept2(Object observer) {
        int opcode = this.opcode;
        // The cast throws ClassCastException for an observer that is not an AnalyticsListener,
        // before any branch runs.
        AnalyticsListener session = (AnalyticsListener) observer;
        // Every event kind only checks that the listener is present.
        switch (opcode) {
            case 0: {
                // getClass throws NullPointerException for a null listener, which is each branch's
                // only effect.
                session.getClass();
                return;
            }
            case 1: {
                session.getClass();
                return;
            }
            case 2: {
                session.getClass();
                return;
            }
            case 3: {
                session.getClass();
                return;
            }
            case 4: {
                session.getClass();
                return;
            }
            case 5: {
                session.getClass();
                return;
            }
            case 6: {
                session.getClass();
                return;
            }
            case 7: {
                session.getClass();
                return;
            }
            case 8: {
                session.getClass();
                return;
            }
            case 9: {
                session.getClass();
                return;
            }
            case 10: {
                session.getClass();
                return;
            }
            case 11: {
                session.getClass();
                return;
            }
            case 12: {
                session.getClass();
                return;
            }
            case 13: {
                session.getClass();
                return;
            }
            case 14: {
                session.getClass();
                return;
            }
            case 15: {
                session.getClass();
                return;
            }
            case 16: {
                session.getClass();
                return;
            }
            case 17: {
                session.getClass();
                return;
            }
            case 18: {
                session.getClass();
                return;
            }
            case 19: {
                session.getClass();
                return;
            }
            case 20: {
                session.getClass();
                return;
            }
            case 21: {
                session.getClass();
                return;
            }
            case 22: {
                session.getClass();
                return;
            }
            case 23: {
                session.getClass();
                return;
            }
            case 24: {
                session.getClass();
                return;
            }
            case 25: {
                session.getClass();
                return;
            }
            case 26: {
                session.getClass();
                return;
            }
            case 27: {
                session.getClass();
                return;
            }
            default: {
                session.getClass();
                return;
            }
        }
    }

    /**
     * The snapshot and the boolean are ignored; only i becomes the code.
     */
    public ProcessorDispatcher(int i, SessionSnapshot sessionSnapshot, boolean b) {
        this.opcode = i;
    }

    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, int i) {
        this.opcode = i;
    }

    /**
     * The snapshot and the extra object are dropped; i is the code, as in the four-argument form
     * below.
     */
    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, Object obj, int i) {
        this.opcode = i;
    }

    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, Object obj, Object obj2, int i) {
        this.opcode = i;
    }

    /**
     * The long and the byte only set this overload apart; i is the code.
     */
    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, long j, int i, byte b) {
        this.opcode = i;
    }

    /**
     * Of the two ints, the second one becomes the code.
     */
    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, int i, int i2, byte b) {
        this.opcode = i2;
    }

    /**
     * Code 8 whatever the arguments; the next two constructors likewise fix 6 and 2.
     */
    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, long j, int i) {
        this.opcode = 8;
    }

    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, int i, long j) {
        this.opcode = 6;
    }

    public ProcessorDispatcher(SessionSnapshot sessionSnapshot, int i, int i2) {
        this.opcode = 2;
    }

    // The load-event overload (code 3), which nothing calls, is kept in ProcessorDispatcherCopy.
}
