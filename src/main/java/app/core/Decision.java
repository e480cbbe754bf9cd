/*
 * Pairs a skip-mode answer with a timed-out flag, giving equality, hashing and a text form over
 * both fields.
 */
package app.core;

public final class Decision {
    public final RecordSkipMode answer;
    public final boolean timedOut;

    public Decision(RecordSkipMode answer, boolean timedOut) {
        this.answer = answer;
        this.timedOut = timedOut;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Decision)) {
            return false;
        }
        Decision decision = (Decision) obj;
        return this.answer == decision.answer && this.timedOut == decision.timedOut;
    }

    @Override
    public int hashCode() {
        // answer must be non-null or this throws; the flag adds 1231 for true and 1237 for false,
        // as Boolean.hashCode does.
        return this.answer.hashCode() * 31 + (this.timedOut ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Decision(answer=" + this.answer + ", timedOut=" + this.timedOut + ')';
    }

}
