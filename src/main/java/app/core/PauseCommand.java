package app.core;

/** Play (play true) or pause what plays. */
public final class PauseCommand implements Marker6 {
    public final boolean play;

    public PauseCommand(boolean play) {
        this.play = play;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof PauseCommand && play == ((PauseCommand) other).play;
    }

    @Override
    public int hashCode() {
        return play ? 1231 : 1237;
    }

    @Override
    public String toString() {
        return "PlayPause(play=" + play + ")";
    }
}
