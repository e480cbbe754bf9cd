/*
 * Runs one of many zero-argument actions on a stored receiver, choosing it by the kind set at
 * construction. The superclass keeps the receiver untyped, and each case casts it to the type that
 * case expects, so a kind paired with the wrong receiver throws ClassCastException. Action cases
 * return Unit.INSTANCE, while the other cases return a value that is built or fetched. Kinds 4 and
 * 14 to 18 have no case of their own and fall to the default. Through ResultTask, invoke forwards
 * to call, so an instance can be passed wherever Kotlin code takes a function with no arguments.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ActionTask2 extends ReflectiveFunction implements ResultTask {
    // Selects which bound function this reference invokes.
    public final int kind;

    /**
     * Hands the reflection details unchanged to ReflectiveFunction and keeps only kind in this
     * class.
     */
    public ActionTask2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.kind = kind;
    }

    @Override
    public final Object call() {
        Object items = null;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 behave the same way.
                return ((ChannelAccess) this.receiver).buildSettings();
            case 1:
                ((ChannelGuideView) this.receiver).refresh();
                return Unit.INSTANCE;
            case 2:
                return ((ChannelAccess) this.receiver).buildSettings();
            case 3:
                // Follows host, then channelGroup, then playlist, then channels, and stops at the
                // first null; any missing link returns an empty list rather than null.
                Library library = ((Screen) this.receiver).host.channelGroup;
                if (library != null) {
                    ChannelList pl = library.playlist;
                    if (pl != null) {
                        items = pl.channels;
                    }
                }
                if (items == null) {
                    return EmptyList.INSTANCE;
                }
                return items;
            case 5:
                return ((BillingSession) this.receiver).owner();
            case 6:
                ((Presenter) this.receiver).close();
                return Unit.INSTANCE;
            case 7:
                // Kinds 7 and 10 are identical: they reset the loader to its pending revision with
                // false, clamping a negative revision to 0, so -1 becomes reset(0, false).
                PagedLoader loader = (PagedLoader) ((Presenter) this.receiver).holder.value;
                if (loader == null) {
                    // When the controller was never set, this throws Kotlin's
                    // uninitialized-property error, and the throw null after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                } else {
                    int rev = loader.pendingRevision;
                    if (rev < 0) {
                        rev = 0;
                    }
                    loader.reset(rev, false);
                    return Unit.INSTANCE;
                }
            case 8:
                // Opens the recordings sheet with up to four entries in fixed order: record the
                // current channel, recurring recordings, destination for new recordings, and start
                // and end times.
                MainActivity mainActivity = ((Presenter) this.receiver).owner.host.activity;
                String string = mainActivity.getString(R.string.nav_recordings);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Stays null when no channel is current; the sheet then lists only the other entries.
                Pair currentItem = null;
                Channel channel = mainActivity.currentChannel;
                if (channel != null) {
                    String string2 = mainActivity.getString(R.string.main_record_current_channel_9f2a04);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    // The Pair holds the entry's label and the task to run when that entry is
                    // picked.
                    currentItem = new Pair(string2, new MainActivityTask3(mainActivity, channel, 29));
                }
                String string3 = mainActivity.getString(R.string.main_recurring_recordings_f3be4d);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                Pair recurringItem = new Pair(string3, new MainActivityProvider(20, mainActivity));
                String string4 = mainActivity.getString(R.string.main_destination_for_new_recordings_fd4045);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                Pair destinationItem = new Pair(string4, new MainActivityProvider(21, mainActivity));
                String string5 = mainActivity.getString(R.string.main_recording_start_and_end_632934);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                // listOfNotNull drops the current-channel entry when it is null, so with no
                // channel the sheet shows three entries.
                DeviceUtils.showSheet$default(mainActivity, string, CollectionsKt.listOfNotNull(new Pair[]{currentItem, recurringItem, destinationItem, new Pair(string5, new MainActivityProvider(22, mainActivity))}), null, 0, null, null, null, null, null, null, null, null, 8188);
                return Unit.INSTANCE;
            case 9:
                PagedLoader loader2 = (PagedLoader) ((Presenter) this.receiver).holder.value;
                if (loader2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                } else {
                    RecordingsState state = loader2.state;
                    // Starts the next page only when no load is running, more pages remain and the
                    // pending revision is not negative; for example, revision 3 calls startLoad(4,
                    // true). In every other case it does nothing and still returns Unit.
                    if (!state.loading) {
                        if (state.hasMore) {
                            int rev2 = loader2.pendingRevision;
                            if (rev2 >= 0) {
                                loader2.startLoad(rev2 + 1, true);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                PagedLoader loader3 = (PagedLoader) ((Presenter) this.receiver).holder.value;
                if (loader3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                } else {
                    int rev3 = loader3.pendingRevision;
                    if (rev3 < 0) {
                        rev3 = 0;
                    }
                    loader3.reset(rev3, false);
                    return Unit.INSTANCE;
                }
            case 11:
                ((EpgSearch) this.receiver).getClass();
                ThreadLocal threadLocal = CancellableScope.current;
                // Acts as a cancellation checkpoint: the current scope, when there is one, checks
                // itself first, then an interrupted thread raises CancellationException. With
                // neither condition, it returns Unit.
                CancellableScope co = ResultUtils.currentScope();
                if (co != null) {
                    co.checkCancelled();
                }
                if (Thread.currentThread().isInterrupted()) {
                    throw new CancellationException();
                }
                return Unit.INSTANCE;
            case 12:
                ((SessionSync) this.receiver).start();
                return Unit.INSTANCE;
            case 13:
                ((SessionSync) this.receiver).stop();
                return Unit.INSTANCE;
            case 19:
                return ((SettingsScreen) this.receiver).filteredSettings();
            case 20:
                // Builds the settings menu with four fixed entries, parental, account, storage and
                // backup, followed by one entry for each extraItems element. Account passes onSave
                // straight through, while the other entries wrap their handler in a DispatchTask11
                // with its own kind from 4 to 7.
                SettingsScreen settingsScreen = (SettingsScreen) this.receiver;
                Context context = settingsScreen.context;
                ActionTask10 actionTask10 = settingsScreen.onPick;
                String string9 = context.getString(R.string.main_parental_control_36967b);
                Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                SessionInfo parental = new SessionInfo("parental", string9, new DispatchTask11(4, settingsScreen, actionTask10));
                ActionTask10 actionTask102 = settingsScreen.onSave;
                String string10 = context.getString(R.string.account_title);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                SessionInfo account = new SessionInfo("account", string10, actionTask102);
                ScreenActionHandler screenActionHandler = settingsScreen.onLoad;
                String string11 = context.getString(R.string.library_storage);
                Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                SessionInfo storage = new SessionInfo("storage", string11, new DispatchTask11(5, settingsScreen, screenActionHandler));
                ActionTask10 actionTask103 = settingsScreen.onHide;
                String string12 = context.getString(R.string.main_backup_5c5486);
                Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                ArrayList base = CommonUtils.arrayListOf(new SessionInfo[]{parental, account, storage, new SessionInfo("backup", string12, new DispatchTask11(6, settingsScreen, actionTask103))});
                ArrayList manage = settingsScreen.extraItems;
                // Sizes the new list to match extraItems, because collectionSizeOrDefault returns
                // the size of any collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(manage, 10));
                int entryCount = manage.size();
                for (int index = 0; index < entryCount; index++) {
                    ManagementEntry managementEntry = (ManagementEntry) manage.get(index);
                    // Each extra entry takes its key and title from the ManagementEntry and
                    // carries that entry into its task.
                    arrayList.add(new SessionInfo(managementEntry.key, managementEntry.title, new DispatchTask11(7, settingsScreen, managementEntry)));
                }
                // plus returns a new list with the four fixed entries first and the extra entries
                // after them.
                return CollectionsKt.plus(base, arrayList);
            case 21:
                ((com.hierynomus.smbj.share.File) this.receiver).close();
                return Unit.INSTANCE;
            case 22:
                ((android.app.Dialog) this.receiver).dismiss();
                return Unit.INSTANCE;
            case 23:
                ((Transport) this.receiver).checkActive();
                return Unit.INSTANCE;
            case 24:
                ((IdGenerator) this.receiver).getClass();
                String id = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                return id;
            case 25:
                ((IdGenerator) this.receiver).getClass();
                String id2 = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(id2, "toString(...)");
                return id2;
            case 26:
                ((IdGenerator) this.receiver).getClass();
                String id3 = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(id3, "toString(...)");
                return id3;
            case 27:
                // Returns the flag's current value boxed as a Boolean.
                return Boolean.valueOf(((AtomicBoolean) this.receiver).get());
            case 28:
                ((ClosableHandle) this.receiver).close();
                return Unit.INSTANCE;
            // The default also catches kind 1 and every kind that has no case, including 4 and 14
            // to 18.
            default:
                ((ChannelGuideView) this.receiver).refresh();
                return Unit.INSTANCE;
        }
    }
}
