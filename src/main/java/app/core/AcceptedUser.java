/*
 * Immutable AcceptOutcome value holding a name, an address and a username, with equality, hashing
 * and text built from all three fields. Kotlin null checks in the constructor reject a missing
 * value, so hashCode can call hashCode on each field without guarding against null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptedUser implements AcceptOutcome {

    public final String name;

    public final String address;

    public final String username;

    public AcceptedUser(String name, String address, String username) {
        // A null argument throws here before any field is assigned.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(username, "username");

        this.name = name;
        this.address = address;
        this.username = username;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AcceptedUser)) {
            return false;
        }

        AcceptedUser acceptedUser = (AcceptedUser) obj;

        // Fields are compared in order: name, then address, then username; the first mismatch ends
        // the comparison.
        if (!Intrinsics.areEqual(this.name, acceptedUser.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, acceptedUser.address)) {
            return false;
        }

        return Intrinsics.areEqual(this.username, acceptedUser.username);
    }

    @Override
    public final int hashCode() {
        // Starts from name's hash times 31, lets ChannelKeys.mixHash fold in the address, then
        // adds the username's hash.
        int hashCode = this.name.hashCode() * 31;
        String address = this.address;
        int mixed = ChannelKeys.mixHash(hashCode, 31, address);
        String username = this.username;

        return username.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        // The builder is seeded with the labels and values up to ", username="; the username and
        // the closing parenthesis are appended after it.
        StringBuilder builder = CommonUtils.builderOf("Accepted(name=", this.name, ", address=", this.address, ", username=");
        builder.append(this.username);
        builder.append(")");

        return builder.toString();
    }
}
