/*
 * Callback that notifies a PlayerListener from the state of its AppConfig owner. accept2 uses mode
 * to choose which event it reports. accept3 ignores mode and reports the available commands.
 */
package app.core;

public final class DispatchTask8 implements ValueConsumer, ValueCallback {
    /**
     * Read only by accept2, where 3 selects the player error and any other value selects the cue
     * list.
     */
    public final int mode;
    public final AppConfig owner;

    public DispatchTask8(AppConfig appConfig, int i) {
        this.mode = i;
        this.owner = appConfig;
    }

    @Override
    public void accept2(Object obj) {
        int i = this.mode;
        AppConfig appConfig = this.owner;
        // The cast throws ClassCastException if obj is not a PlayerListener.
        PlayerListener playerListener = (PlayerListener) obj;
        // mode 3 reports the player error, every other mode the cues
        switch (i) {
            case 3:
                playerListener.onPlayerError(appConfig.playerError);
                break;
            default:
                playerListener.onCueList(appConfig.cues);
                break;
        }
    }

    /**
     * The flag set is wrapped in a new KeyHolder and passed along with the owner's eventSource.
     */
    @Override
    public void accept3(Object obj, FlagSet flagSet) {
        ((PlayerListener) obj).onAvailableCommandsChanged(this.owner.eventSource, new KeyHolder(flagSet));
    }
}
