/*
 * Adds only a constructor and one shared static DummyDrmSupport instance to OrientationBase.
 */
package app.core;

public final class VisualHelper extends OrientationBase {
    public static final DummyDrmSupport cache = new DummyDrmSupport(5);

    public VisualHelper(ViewHost viewHost) {
        super(viewHost);
    }
}
