/*
 * Immutable edit action made of an id, a name and a destination, with value equality over all
 * three fields.
 */
package app.core;

import java.util.Objects;

public final class EditAction implements Marker4 {
    public final String id;
    public final String name;
    public final RecordingDestination destination;

    public EditAction(String id, String name, RecordingDestination destination) {
        this.id = id;
        this.name = name;
        this.destination = destination;
    }

    @Override
    public final int hashCode() {
        // id and destination are dereferenced directly, so a null in either makes hashCode throw
        // NullPointerException, while equals compares them with Objects.equals and accepts nulls.
        return this.destination.hashCode() + ObjectSupport.copy(this.id.hashCode() * 31, 31, this.name);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditAction)) {
            return false;
        }
        EditAction editAction = (EditAction) obj;
        if (!Objects.equals(this.id, editAction.id) || !Objects.equals(this.name, editAction.name) || !Objects.equals(this.destination, editAction.destination)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return ToStringSupport.buildLabel("Edit(id=", this.id, ", name=", this.name, ", destination=").append(this.destination).append(")").toString();
    }
}
