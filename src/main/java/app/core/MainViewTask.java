package app.core;

/** Work posted to the main screen, by kind: 8 places the player after a layout pass of the shell. */
public final class MainViewTask implements Runnable {
    public final MainView view;
    public final int kind;

    public MainViewTask(MainView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.view.placePlayer();
    }
}
