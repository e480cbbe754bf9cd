package app.core;

/**
 * The phone shell's host: the main screen that holds the player (controller), on which the shell
 * places the player (view), and the navigation of the shell's tabs.
 */
public final class PlayerPane {
    public final ChannelGuideView controller;
    public final MainView view;
    public final ShellNavigator navigator;

    public PlayerPane(ChannelGuideView controller) {
        this.controller = controller;
        this.view = controller;
        this.navigator = new ShellNavigator(controller);
    }

    /** Closes the mini player: what it plays stops. */
    public final void closeShell() {
        this.controller.dismiss();
    }
}
