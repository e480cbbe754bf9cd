package app.core;

public interface CoreListener extends BaseMarker {
}
