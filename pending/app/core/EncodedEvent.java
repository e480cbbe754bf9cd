/*
 * Event value that wraps only a payload: its code is always null and its priority always
 * Priority.DEFAULT.
 */
package app.core;

public final class EncodedEvent {
    public final Payload payload;

    public EncodedEvent(Payload payload) {
        this.payload = payload;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EncodedEvent)) {
            return false;
        }
        EncodedEvent other = (EncodedEvent) obj;
        // The priority test compares DEFAULT with itself, so equality rests on the payload alone.
        return this.payload.equals(other.payload) && Priority.DEFAULT.equals(Priority.DEFAULT);
    }

    public int hashCode() {
        // Each field's hash is XORed in with the 1000003 multiplier; the priority term is
        // constant, so only the payload varies it.
        return ((1000003 * 1000003 ^ this.payload.hashCode()) * 1000003) ^ Priority.DEFAULT.hashCode();
    }

    public String toString() {
        return "Event{code=" + null + ", payload=" + this.payload + ", priority=" + Priority.DEFAULT + "}";
    }
}
