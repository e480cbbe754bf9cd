package app.core;

public interface TopLevelView extends BaseMarker {
}
