package app.core;

import android.content.res.Configuration;
import android.widget.FrameLayout;
import android.widget.Toast;

import bg.orbit.tv.MainActivity;

/**
 * The main TV screen: the player, the guide and every panel, sheet and screen the app opens as a
 * layer above them. On a fresh install, and while the first channel list loads, its top layer is the
 * welcome screen. Each part keeps its members in its own section below.
 */
public final class ChannelGuideView extends FrameLayout {

    // --- Part: start ---

    /** Read by callers only to have the class initialised. */
    public static int classInit;

    public final MainActivity mainActivity;
    /** The same activity, under the name some callers use. */
    public final MainActivity activity;
    /** The layers above the player and the guide, top layer last. */
    public final LayerHost layers;
    /** The welcome screen; it also shows the loading of a library and its failure. */
    public WelcomeView welcomeView;
    public final MessageState messageState = new MessageState();
    /** Sizes and input of the current window. */
    public ScreenMetrics deviceMetrics;

    public ChannelGuideView(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        this.activity = mainActivity;
        setTag("guide:root");
        setBackgroundColor(ThemeDrawables.currentPalette.background);
        this.deviceMetrics = ViewHelper.buildUiLayout(mainActivity, getResources().getConfiguration());
        this.welcomeView = createWelcomeView();
        this.layers = new LayerHost(mainActivity);
        addView(layers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final LayerHost getLayers() {
        return layers;
    }

    /** A new welcome screen whose buttons and cards run the activity's first steps. */
    private WelcomeView createWelcomeView() {
        MainActivity a = mainActivity;
        WelcomeView view = new WelcomeView(a,
                new TaskRunnable7(0, a, MainActivity.class, "addPlaylist", "addPlaylist()V", 0, 0, 24),
                new TaskRunnable7(0, a, MainActivity.class, "openSettings", "openSettings()V", 0, 0, 25),
                new TaskRunnable7(0, a, MainActivity.class, "openAgentHelp", "openAgentHelp()V", 0, 0, 26),
                new TaskRunnable7(0, a, MainActivity.class, "openWebHelp", "openWebHelp()V", 0, 0, 27),
                new TaskRunnable7(0, a, MainActivity.class, "chooseStorage", "chooseStorage()V", 0, 0, 28),
                new TaskRunnable7(0, a, MainActivity.class, "openMediaServers", "openMediaServers()V", 0, 0, 29),
                new ActionTask10(0, a, MainActivity.class, "restoreBackup", "restoreBackup()V", 0, 0, 0));
        view.setTag("welcome");
        return view;
    }

    /** Shows the welcome screen as the top layer: the app has no source yet. */
    public final void showWelcome() {
        if (!layers.isInStack("welcome")) {
            // A welcome screen that showed a load keeps only its headline and buttons; start anew.
            if (welcomeView.cardRow.getVisibility() != VISIBLE) {
                welcomeView = createWelcomeView();
            }
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    /** Takes the welcome screen away once there is something else to show. */
    public final void hideWelcome() {
        layers.removeLayer("welcome");
    }

    /**
     * Shows the load of a source's channel list on the welcome screen, or, with null, ends it: the
     * welcome screen goes once the load is done.
     */
    public final void setChannelLoad(ChannelLoadState state) {
        if (state == null) {
            hideWelcome();
            return;
        }
        welcomeView.showChannelLoad(state, new PlayerSupplier(this, 16));
        if (!layers.isInStack("welcome")) {
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    /** Shows message on the welcome screen while a library opens. */
    public final void showLoading(String message) {
        welcomeView.showLoading(null, new PlayerSupplier(this, 16));
        welcomeView.setStatusText(message);
        if (!layers.isInStack("welcome")) {
            layers.pushLayer((OverlayView) new PlayerSupplier(this, 19).call());
        }
    }

    /** A short message over the screen; the message state keeps it. */
    public final void showMessage(String message) {
        messageState.text = message;
        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(String message) {
        showMessage(message);
    }

    /** An error, shown longer than a message. */
    public final void showError(String message) {
        messageState.text = message;
        Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
    }

    /** Recomputes the sizes of the current window and lays the layers out again. */
    public final void updateLayout() {
        deviceMetrics = ViewHelper.buildUiLayout(mainActivity, getResources().getConfiguration());
        layers.relayoutLayers();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }



    // --- Part: playback ---



    // --- Part: sources ---



    // --- Part: guide/EPG ---



    // --- Part: recordings ---



    // --- Part: settings/shell ---



}
