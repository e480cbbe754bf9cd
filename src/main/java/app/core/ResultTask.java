package app.core;

/**
 * Single call() returning a result. Implementations with nothing to return use Unit.INSTANCE, as
 * ActionTask2 does.
 */
public interface ResultTask extends BaseMarker {
    Object call();
}
