/*
 * Value that pairs a programme with its key and the date it is listed under, for use as a Tag.
 * Equality and hashing cover all three fields in the order date, key, programme.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeItem
        implements Tag {
    public final LocalDate date;

    public final ProgrammeKey key;

    public final Programme programme;

    public ProgrammeItem(LocalDate localDate, ProgrammeKey programmeKey, Programme programmeItem){
        this.date = localDate;
        this.key = programmeKey;
        this.programme = programmeItem;
    }

    @Override
    public final boolean equals(Object other){
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProgrammeItem)) {
            return false;
        }

        ProgrammeItem item = (ProgrammeItem) other;

        if (!Intrinsics.areEqual(this.date, item.date)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.key, item.key)) {
            return false;
        }

        return Intrinsics.areEqual(this.programme, item.programme);
    }

    @Override
    public final int hashCode(){
        // All three fields are dereferenced, so a null date, key or programme makes hashCode
        // throw, whereas equals stays null-safe.
        int dateHash = this.date.hashCode();

        int keySection = dateHash * 31;

        int keyHash = this.key.hashCode();

        int keyContribution = keySection + keyHash;

        int programmeSection = keyContribution * 31;

        int programmeHash = this.programme.hashCode();

        return programmeSection + programmeHash;
    }

    @Override
    public final String toString(){
        StringBuilder builder = new StringBuilder();

        // The text starts with "Item(" rather than the class name.
        builder.append("Item(date=");
        builder.append(this.date);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", programme=");
        builder.append(this.programme);
        builder.append(")");

        return builder.toString();
    }
}
