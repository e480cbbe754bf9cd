package bg.orbit.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import app.core.ActionContext;

import java.util.LinkedHashSet;

/**
 * The launcher activity and the start of every job: it creates the app's own classes, joins them
 * and shows the home screen. Each part keeps its members in its own section below.
 */
public final class MainActivity extends ActionContext {

    // --- Part: start ---

    /** The activities alive in this process, oldest first. */
    public static final LinkedHashSet instances = new LinkedHashSet();
    public static final LinkedHashSet preserveKeys = instances;
    public static final LinkedHashSet KEY_SET = instances;
    public static final LinkedHashSet panelKeys = instances;

    /** Extra of a notification that opens a channel. */
    public static final String EXTRA_CHANNEL_ID = "channel_id";

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Root of the window; the home screen and every layer sit in it. */
    public FrameLayout container;
    /** Channel id a notification asked for, kept until the library can open it. */
    public String pendingChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instances.add(this);
        container = new FrameLayout(this);
        setContentView(container);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        instances.remove(this);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Takes the channel a notification names; it opens once the channel list knows it. */
    private void handleIntent(Intent intent) {
        String channelId = intent == null ? null : intent.getStringExtra(EXTRA_CHANNEL_ID);
        if (channelId != null) {
            pendingChannel = channelId;
        }
    }



    // --- Part: playback ---



    // --- Part: sources ---



    // --- Part: guide/EPG ---



    // --- Part: recordings ---



    // --- Part: settings/shell ---



}
