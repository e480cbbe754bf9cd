/*
 * Gathers many small callbacks in one class: the action number given at construction picks a
 * branch in call(), which casts the inherited target to the type that branch expects. Each branch
 * either performs a side effect and returns Unit, or returns a built value such as a stream, a
 * settings Page, a view or a flag. The other constructor arguments go to ReflectiveFunction, and
 * call() only reads target back. Checked exceptions from the wrapped calls leave call() unchecked
 * through the generic rethrow helpers. A target of the wrong type for its action fails with a
 * ClassCastException.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ActionTask10 extends ReflectiveFunction implements ResultTask {
    /**
     * Selects the branch in call(). Numbers without their own case, such as 5, 6, 15, 26 or 27,
     * fall to the default branch, which treats the target as a TaskStatusHandler.
     */
    public final int action;

    /**
     * The first seven arguments go unchanged to ReflectiveFunction. Only action is kept here, and
     * being final it never changes after construction.
     */
    public ActionTask10(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind, int action) {
        super(arity, receiver, owner, name, signature, flags, kind);
        this.action = action;
    }

    /**
     * Runs the chosen branch on each call. Branches that call a method returning nothing yield
     * Unit.INSTANCE, so each branch returns an Object or throws.
     */
    @Override
    public final Object call() {
        Object account;
        int i = this.action;
        // These stay null unless the branch finds an enabled button or a settings layer, and the
        // later null checks depend on that.
        ActionButton actionButton = null;
        SettingsScreen settingsScreen = null;
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((MainActivity) obj).queueMessage("backup");
                return unit;
            case 1:
                try {
                    // Opening the stream can block on the network. Its IOException leaves call()
                    // unchecked through rethrow, with no wrapper.
                    return ((HttpURLConnection) obj).getInputStream();
                } catch (java.io.IOException e) {
                    throw rethrow(e);
                }
            // Actions 2 and 3 do the same thing, closing a Transport, just as actions 7 and 8 both
            // release the session's active resource.
            case 2:
                ((Transport) obj).close();
                return unit;
            case 3:
                ((Transport) obj).close();
                return unit;
            case 4:
                return ((TaskStatusHandler) obj).createPairingCode();
            case 7:
                BrowseResource browseResource = ((ActivitySession) obj).activeResource;
                // A null activeResource means nothing is active, and the branch then does nothing.
                if (browseResource != null) {
                    browseResource.release();
                }
                return unit;
            case 8:
                BrowseResource browseResource2 = ((ActivitySession) obj).activeResource;
                if (browseResource2 != null) {
                    browseResource2.release();
                }
                return unit;
            case 9:
                MainActivity mainActivity = (MainActivity) obj;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                mainActivity.scheduleRefresh();
                return unit;
            // Case 12 binds this branch to its channels-and-groups entry under the name
            // manageChannels.
            case 10:
                MainActivity.openChannelGroups((MainActivity) obj);
                return unit;
            case 11:
                return ((ChannelAccess) obj).buildSettings();
            case 12:
                MainActivity mainActivity2 = (MainActivity) obj;
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                mainActivity2.getClass();
                ArrayList arrayList2 = new ArrayList();
                // The PIN entry's title depends on hasPin(): change when a PIN exists, set
                // otherwise. The disable entry is added only when a PIN exists, so the page holds
                // two actions without a PIN and three with one.
                String string2 = mainActivity2.getString(mainActivity2.getRecordingsState().hasPin() ? R.string.main_change_pin_93fba1 : R.string.main_set_pin_1cf64f);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                arrayList2.add(new Action("parental.pin", string2, new MainActivityTask6(26, mainActivity2)));
                if (mainActivity2.getRecordingsState().hasPin()) {
                    String string3 = mainActivity2.getString(R.string.main_disable_pin_d6b2f6);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    arrayList2.add(new Action("parental.disable", string3, new MainActivityTask6(28, mainActivity2)));
                }
                String string4 = mainActivity2.getString(R.string.main_channels_and_groups_f3378f);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                // This entry is a new ActionTask10 with action 10 on the same activity, so
                // choosing it runs the openChannelGroups branch above.
                arrayList2.add(new Action("parental.scope", string4, new ActionTask10(0, mainActivity2, MainActivity.class, "manageChannels", "manageChannels()V", 0, 0, 10)));
                String string5 = mainActivity2.getString(R.string.main_parental_control_36967b);
                // getStringResource takes the title that was already fetched and the description's
                // resource id, and supplies the description text for the Page.
                return new Page(string5, CoreUtils.getStringResource(string5, "getString(...)", mainActivity2, R.string.main_lock_a_channel_or_group_in_channel_7a57c3, "getString(...)"), arrayList2, 8);
            case 13:
                MainActivity mainActivity3 = (MainActivity) obj;
                LinkedHashSet linkedHashSet3 = MainActivity.preserveKeys;
                AuthManager playerState = mainActivity3.getPlayerState();
                EntitlementManager playbackConfig = mainActivity3.getPlaybackConfig();
                MainActivityTask mainActivityTask = new MainActivityTask(4, mainActivity3);
                // Only the controller's container view is returned. The MainActivityTask built
                // with 4 is handed to the controller along with the two managers.
                return new AccountViewController(mainActivity3, playerState, playbackConfig, mainActivityTask).container;
            case 14:
                MainActivity mainActivity4 = (MainActivity) obj;
                LinkedHashSet linkedHashSet4 = MainActivity.preserveKeys;
                String string6 = mainActivity4.getString(R.string.main_backup_5c5486);
                String stringResource = CoreUtils.getStringResource(string6, "getString(...)", mainActivity4, R.string.main_the_backup_contains_playlists_credentials_favorites_channel_193f14, "getString(...)");
                String string7 = mainActivity4.getString(R.string.main_create_backup_b8827c);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                Action action = new Action("backup.create", string7, new MainActivityTask(8, mainActivity4));
                String string8 = mainActivity4.getString(R.string.main_restore_backup_757a86);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                // The backup page always has exactly two actions, create and then restore, each a
                // MainActivityTask on the same activity with codes 8 and 9.
                return new Page(string6, stringResource, ArraysKt.asList(new Action[]{action, new Action("backup.restore", string8, new MainActivityTask(9, mainActivity4))}), 8);
            case 16:
                MainActivity mainActivity5 = (MainActivity) obj;
                LinkedHashSet linkedHashSet5 = MainActivity.preserveKeys;
                mainActivity5.openInMarket();
                return unit;
            case 17:
                MainActivity mainActivity6 = (MainActivity) obj;
                LinkedHashSet linkedHashSet6 = MainActivity.preserveKeys;
                // Sends the UserInputEvent singleton through the settings events channel instead
                // of acting on the screen directly.
                mainActivity6.getSettings().events.send(UserInputEvent.INSTANCE);
                return unit;
            case 18:
                ChannelGuideView playerView = ((MainActivity) obj).screen;
                // A screen that is not yet set raises the uninitialized-property exception. The
                // throw null after it is never reached and only ends the branch.
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                OverlayView layer = playerView.getLayers().findLayer("settings");
                // A missing layer, or one that is not a SettingsScreen, leaves settingsScreen
                // null, and then nothing is scheduled.
                if (layer instanceof SettingsScreen) {
                    settingsScreen = (SettingsScreen) layer;
                }
                if (settingsScreen != null) {
                    View view = settingsScreen.root;
                    PostRunnable postRunnable = settingsScreen.layoutRunner;
                    // Removing the runner before posting it leaves at most one layout pass queued,
                    // so repeated calls merge instead of stacking up.
                    view.removeCallbacks(postRunnable);
                    view.post(postRunnable);
                }
                return unit;
            case 19:
                MainActivity mainActivity7 = (MainActivity) obj;
                LinkedHashSet linkedHashSet7 = MainActivity.preserveKeys;
                return mainActivity7.getCurrentTitle();
            case 20:
                AccountStore accountStore = (AccountStore) obj;
                accountStore.getClass();
                try {
                    // Lets the undeclared checked exception be caught below.
                    if (false) {
                        throw (ProviderException) null;
                    }
                    account = accountStore.load();
                } catch (ProviderException e) {
                    // The message check decides which errors become an empty default account.
                    // Every other ProviderException is rethrown unchanged.
                    if (!Intrinsics.areEqual(e.getMessage(), "provider.subtitles.account_unreadable")) {
                        throw rethrow(e);
                    }
                    // The fallback account is built new for each such failure and is not shared
                    // between calls.
                    account = new SubtitleAccount(31, null, null, null);
                }
                return account;
            case 21:
                CatalogDetailsView catalogDetailsView = (CatalogDetailsView) obj;
                // Moves focus off the episode list. The flag and the action strip are reset first,
                // and focus then goes to the play button only if it is enabled. A disabled button
                // leaves focus where it was.
                catalogDetailsView.episodeListFocused = false;
                catalogDetailsView.updateActionStripVisibility(false);
                ActionButton actionButton2 = catalogDetailsView.playButton;
                if (actionButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playButton");
                    throw null;
                }
                if (actionButton2.isEnabled()) {
                    actionButton = actionButton2;
                }
                if (actionButton != null) {
                    actionButton.requestFocus();
                }
                return unit;
            case 22:
                // Returns the flag's current value, autoboxed to a Boolean.
                return ((AtomicBoolean) obj).get();
            case 23:
                ((ManifestReader) obj).cancelSources();
                return unit;
            case 24:
                return ((MediaServerController) obj).createDlnaDeviceLookup();
            case 25:
                ((SectionNavigator) obj).close();
                return unit;
            case 28:
                // Unlike the other branches, this one passes on any Exception from the installer,
                // checked or not, through buildManifest.
                return buildManifest((AgentInstaller) obj);
            default:
                // Whether the agent is switched on (the web server's MCP endpoint asks).
                return Boolean.valueOf(((TaskStatusHandler) obj).enabled());
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Java infers T as RuntimeException at a call site such as throw rethrow(e), so callers
        // may write throw. This line always throws first, though, and nothing is ever returned.
        throw (T) thrown;
    }

    /** The agent manifest; reading the bundled package's checked exceptions pass on unchecked. */
    private static Object buildManifest(AgentInstaller installer) {
        try {
            return installer.buildManifest();
        } catch (Exception e) {
            // The explicit RuntimeException type argument lets the original exception object leave
            // without a wrapper and without a throws clause.
            throw ActionTask10.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Same as rethrow: the cast is erased, so the thrown object keeps its own class and stack
     * trace.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
