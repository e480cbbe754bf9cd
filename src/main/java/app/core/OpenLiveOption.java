/*
 * Stateless singleton LivePipeState: every OpenLiveOption instance equals every other, shares one
 * fixed hash code and prints as "OpenLive".
 */
package app.core;

public final class OpenLiveOption implements LivePipeState {
    public static final OpenLiveOption INSTANCE = new OpenLiveOption();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenLiveOption) && true;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Constant hash stays consistent with equals, since all instances are equal.
        return 2050257833;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "OpenLive";
    }
}
