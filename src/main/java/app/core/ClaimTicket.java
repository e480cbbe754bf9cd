/*
 * Immutable pair of a ticket id and a tookOver flag, compared and hashed by both fields.
 */
package app.core;

public final class ClaimTicket {

    public final long   ticketId;
    public final boolean tookOver;

    public ClaimTicket(long ticketId, boolean tookOver) {
        this.ticketId  = ticketId;
        this.tookOver  = tookOver;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClaimTicket)) return false;
        ClaimTicket t = (ClaimTicket) other;
        if (this.ticketId != t.ticketId) return false;
        return this.tookOver == t.tookOver;
    }

    @Override
    public final int hashCode() {
        // Example: ticketId 1 with tookOver true hashes to 1 * 31 + 1231 = 1262.
        return (Long.hashCode(this.ticketId) * 31) + Boolean.hashCode(this.tookOver);
    }

    @Override
    public final String toString() {
        // That same ticket prints as Claim(ticket=1, tookOver=true).
        return "Claim(ticket=" + this.ticketId + ", tookOver=" + this.tookOver + ")";
    }
}
