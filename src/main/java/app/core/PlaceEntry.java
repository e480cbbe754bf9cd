package app.core;

/** A storage place a backup can be saved to: its name, its reference and where it leads. */
public final class PlaceEntry {
    public final String name;
    public final String ref;
    public final RecordingDestination destination;

    public PlaceEntry(String name, String ref, RecordingDestination destination) {
        this.name = name;
        this.ref = ref;
        this.destination = destination;
    }
}
