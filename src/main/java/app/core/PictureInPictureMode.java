/*
 * Stateless ScreenCommand with a shared INSTANCE. Any PictureInPictureMode equals any other, and
 * the constant hash code keeps hashing consistent with that.
 */
package app.core;

public final class PictureInPictureMode extends ScreenCommand {
    public static final PictureInPictureMode INSTANCE = new PictureInPictureMode();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof PictureInPictureMode);
    }

    @Override
    public final int hashCode() {
        return -1939730361;
    }

    @Override
    public final String toString() {
        return "PictureInPicture";
    }
}
