/*
 * Multipurpose Converter: the kind chosen at construction selects one of many small callbacks.
 * payload carries the object that callback closes over, and convert receives the per-call
 * argument. Most branches cast both values to fixed types, perform a side effect and return Unit.
 * Some return a derived value instead, such as a new Config, a media provider, a localized string
 * or another ActionDispatcher4. Kind 10 builds a kind 11 instance, so the two act as a factory and
 * its product. Casts are unchecked, so kind, payload type and argument type must match or convert
 * throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bg.orbit.tv.R;
import bg.orbit.tv.recording.NativeNfs;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final /* synthetic */ class ActionDispatcher4 implements Converter {
    /**
     * Selects the branch in convert; every kind without a case of its own falls to the default
     * branch.
     */
    public final /* synthetic */ int kind;
    /**
     * Captured object whose type depends on kind, e.g. a SettingsScreen for kind 21 or a
     * PipeHandle for the default branch.
     */
    public final /* synthetic */ Object payload;

    public /* synthetic */ ActionDispatcher4(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        final int i = this.kind;
        final Unit unit = Unit.INSTANCE;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                DownloadLogger downloadLogger = (DownloadLogger) obj;
                Intrinsics.checkNotNullParameter(downloadLogger, "value");
                DownloadNotificationController downloadNotificationController = (DownloadNotificationController) obj2;
                // The update goes through runOnUiThread, so it runs on the UI thread and not on
                // the caller's thread; the logger value is carried into DispatchTask10 variant 20.
                downloadNotificationController.context.runOnUiThread(new DispatchTask10(20, downloadNotificationController, downloadLogger));
                return unit;
            case 1:
                Config sourceConfig = (Config) obj;
                Intrinsics.checkNotNullParameter(sourceConfig, "it");
                // Returns a new Config from copyWith, passing the found server's location as the
                // only non-null replacement value.
                return Config.copyWith(sourceConfig, null, null, ((FoundServer) obj2).location, null, null, null, null, null, null, null, null, null, null, null, null, false, 262135);
            case 2:
                Config sourceConfig2 = (Config) obj;
                Intrinsics.checkNotNullParameter(sourceConfig2, "updated");
                // Only a disabled config triggers navigation, passing its id to the payload's
                // handler; an enabled one just returns Unit.
                if (!sourceConfig2.isEnabled()) {
                    ((MediaServerController) obj2).navigationHandler.convert(sourceConfig2.getId());
                }
                return unit;
            case 5:
                // Unboxes the Long argument and passes it, with the stream's own handle, to the
                // native close call.
                NativeNfs.close(((Long) obj).longValue(), ((NfsOutputStream) obj2).handle);
                return unit;
            case 6:
                String str = (String) obj;
                // Wraps the task's context in the locale picked from the language string, so the
                // event name is read in that language rather than the device default.
                String agentEventsName = LocaleContexts.wrap(((TaskStatusHandler) obj2).context, LanguageCodes.pickLanguage(str)).getString(R.string.agent_events_name);
                Intrinsics.checkNotNullExpressionValue(agentEventsName, "getString(...)");
                return agentEventsName;
            case 10:
                ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) obj;
                Intrinsics.checkNotNullParameter(channelAccessPolicy, "rules");
                ChannelAccess playlistLibraryEditor = (ChannelAccess) obj2;
                // getClass() here only forces a null check on the payload before it is used.
                playlistLibraryEditor.getClass();
                LibraryDatabase libraryDatabaseC = playlistLibraryEditor.library.getDatabase();
                Intrinsics.checkNotNullParameter(libraryDatabaseC, "store");
                // Each call makes a fresh HashMap, so every kind 11 converter produced here gets
                // its own map alongside the shared database and the given rules.
                return new ActionDispatcher4(11, new DispatchFunction4(2, new HashMap(), libraryDatabaseC, channelAccessPolicy));
            case 11:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel, "channel");
                // Looks the channel up by source id and then channel id through the captured
                // function, and casts the result to RowSelection; a null result passes straight
                // through.
                return (RowSelection) ((DispatchFunction4) obj2).invoke(channel.getSourceId(), channel.getId());
            case 13:
                RecordingDestination recordingDestination = (RecordingDestination) obj;
                Intrinsics.checkNotNullParameter(recordingDestination, "it");
                PlaylistFilePicker picker = (PlaylistFilePicker) obj2;
                // lastTag is read and cleared before the job starts, so a later selection does not
                // see the old tag; the removed value goes into the DialogCallback.
                String str4 = picker.lastTag;
                picker.lastTag = null;
                picker.runJob(new DialogCallback(str4, null, picker, recordingDestination, kotlin.collections.EmptyList.INSTANCE, 11), StringResourceIds.backup_network_error, new ActionTask7(picker, kotlin.collections.EmptyList.INSTANCE, recordingDestination, null, 21));
                return unit;
            case 14:
                Config sourceConfig3 = (Config) obj;
                Intrinsics.checkNotNullParameter(sourceConfig3, "source");
                SourceRepository sourceRepository = (SourceRepository) obj2;
                Transport transport = sourceRepository.transport;
                CodecProfile codecProfile = (CodecProfile) CodecQuery.DECODER_FACTORY.getValue();
                ProviderSessionStore sessions = sourceRepository.sessions;
                Intrinsics.checkNotNullParameter(transport, "transport");
                Intrinsics.checkNotNullParameter(codecProfile, "decoders");
                Intrinsics.checkNotNullParameter(sessions, "sessions");
                // An XTREAM source with a blank username, an empty password and a URL that
                // looksLikePortal accepts is re-typed as STALKER, so the switch below builds a
                // StalkerProvider for it.
                if (sourceConfig3.getType() == ServerType.XTREAM && StringsKt.isBlank(sourceConfig3.getUsername()) && (sourceConfig3.getPassword().length() == 0 && PortalUrls.looksLikePortal(sourceConfig3.getUrl()))) {
                    sourceConfig3 = Config.copyWith(sourceConfig3, null, ServerType.STALKER, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, false, 262139);
                }
                Object source;
                // Each server type maps to one provider class: M3U needs only config and
                // transport, XTREAM and STALKER also take sessions, and JELLYFIN and DLNA also
                // take the decoder profile. Any other type throws FormattedException.
                switch (sourceConfig3.getType()) {
                    case M3U:
                        source = new ArchiveProvider(sourceConfig3, transport);
                        break;
                    case XTREAM:
                        source = new XtreamProvider(sourceConfig3, transport, sessions);
                        break;
                    case STALKER:
                        source = new StalkerProvider(sourceConfig3, transport, sessions);
                        break;
                    case JELLYFIN:
                        source = new MediaServerProvider(sourceConfig3, transport, sessions, codecProfile);
                        break;
                    case DLNA:
                        source = new DlnaMediaProvider(sourceConfig3, transport, sessions, codecProfile);
                        break;
                    default:
                        throw new FormattedException(false);
                }
                return source;
            case 15:
                AuthState event = (AuthState) obj;
                Intrinsics.checkNotNullParameter(event, "state");
                // Only a DefaultHolder state acts, first clearing the cache and then refreshing;
                // other states are ignored.
                if (event instanceof DefaultHolder) {
                    EntitlementManager entitlementManager = (EntitlementManager) obj2;
                    entitlementManager.clearCache();
                    entitlementManager.refreshState();
                }
                return unit;
            case 18:
                TvTask tvTask = (TvTask) obj;
                Intrinsics.checkNotNullParameter(tvTask, "task");
                ChannelTaskHolder channelTaskHolder = (ChannelTaskHolder) obj2;
                RowSelection channelRefFindEntry = channelTaskHolder.findEntry(tvTask);
                // The task is kept only if it maps to an entry and the policy finds a channel for
                // that entry with the holder's lookup. Otherwise null is returned, so this kind
                // works as a filter over tasks.
                Object channelFindChannel = channelRefFindEntry != null ? ((ChannelAccessPolicy) channelTaskHolder.filter).findChannel(channelRefFindEntry, (RequestAudience) channelTaskHolder.lookup) : null;
                if (channelFindChannel != null) {
                    return tvTask;
                }
                return null;
            case 19:
                PagedLoader pagedLoader = (PagedLoader) obj2;
                Object obj3 = ((Outcome4) obj).value;
                // On success, the page's revision is recorded, and its items, source names and
                // more-flag become a new state that is stored and then emitted.
                if (!(obj3 instanceof kotlin.Result.Failure)) {
                    RecordingsPage recordingsPage = (RecordingsPage) obj3;
                    pagedLoader.pendingRevision = recordingsPage.page;
                    RecordingsState state = new RecordingsState(recordingsPage.items, (Map) recordingsPage.sourceNames, false, recordingsPage.hasMore, 16);
                    pagedLoader.state = state;
                    pagedLoader.stateSink.emit(state);
                }
                // For a failure value the cast above is skipped, and the error goes to reportError
                // instead.
                Throwable error = Outcome4.exceptionOf(obj3);
                if (error != null) {
                    pagedLoader.reportError(error);
                }
                return unit;
            case 21:
                SettingsScreen settingsScreen = (SettingsScreen) obj2;
                Context context = settingsScreen.context;
                String str6 = (String) obj;
                Intrinsics.checkNotNullParameter(str6, "key");
                // Four fixed keys open dedicated pages. For account, the content stays unchanged
                // when its view supplier returns null. For storage, the inverse of restoring is
                // passed to its loader.
                switch (str6) {
                    case "account":
                        View view = (View) settingsScreen.onSave.call();
                        if (view != null) {
                            settingsScreen.listView.setContent(view);
                        }
                        return unit;
                    case "backup":
                        Page page = (Page) settingsScreen.onHide.call();
                        settingsScreen.listView.setContent(MediaCodecHelper.buildActionsView(context, page));
                        return unit;
                    case "storage":
                        Page page2 = (Page) settingsScreen.onLoad.convert(!settingsScreen.restoring);
                        settingsScreen.listView.setContent(MediaCodecHelper.buildActionsView(context, page2));
                        return unit;
                    case "parental":
                        Page page3 = (Page) settingsScreen.onPick.call();
                        settingsScreen.listView.setContent(MediaCodecHelper.buildActionsView(context, page3));
                        return unit;
                    default:
                        break;
                }
                // Any other key is looked up by exact match, first among the extra entries and
                // then among setting groups named by their first setting's key. If neither
                // matches, the screen is left as it was.
                ArrayList extraItems = settingsScreen.extraItems;
                int size = extraItems.size();
                Object entryMatch = null;
                for (int index = 0; index < size; index++) {
                    Object candidate = extraItems.get(index);
                    if (Intrinsics.areEqual(((ManagementEntry) candidate).key, str6)) {
                        entryMatch = candidate;
                        break;
                    }
                }
                ManagementEntry managementEntry = (ManagementEntry) entryMatch;
                if (managementEntry != null) {
                    settingsScreen.listView.setContent(MediaCodecHelper.buildActionsView(context, (Page) managementEntry.page.call()));
                } else {
                    Object next = null;
                    // Every group must be non-empty, since first throws on an empty list.
                    Iterator it = settingsScreen.pageGroups.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it.next();
                        if (Intrinsics.areEqual(((Setting) CollectionsKt.first((List) next)).getKey(), str6)) {
                            break;
                        }
                    }
                    List list = (List) next;
                    if (list != null) {
                        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
                        int i4 = metrics.rowHeight;
                        float f = metrics.bodyTextSize;
                        Companion settingsStore = Companion.INSTANCE;
                        // Current values are loaded once and used both to render each button's
                        // text and to decide which buttons are enabled.
                        JsonObject values = Companion.load(context);
                        ViewGroup viewGroupH = DeviceUtils.verticalContainer(context);
                        // The page is a vertical container: a header with the group name of its
                        // first setting, then a fixed help line, then the buttons.
                        viewGroupH.addView(DeviceUtils.header(context, ((Setting) CollectionsKt.first(list)).getGroup(), metrics.headerTextSize, 4));
                        String string = context.getString(R.string.settings_category_help);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        viewGroupH.addView(DeviceUtils.helpText(context, string, metrics.helpTextSize, ThemeDrawables.currentPalette.helpColor));
                        List arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (Setting setting2 : (List<Setting>) list) {
                            JsonElement settingValue = values.get(setting2.getKey());
                            String strH = setting2.getLabel();
                            // Every setting in the group must have a stored value, otherwise
                            // checkNotNull throws.
                            Intrinsics.checkNotNull(settingValue);
                            String string2 = context.getString(R.string.settings_value_label, strH, MediaUtils2.formatValue(context, setting2, settingValue));
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            ActionButton actionButtonC2 = DeviceUtils.button(context, string2, ThemeDrawables.currentPalette.buttonColor, new DispatchTask11(8, settingsScreen, setting2));
                            actionButtonC2.setTag("setting:" + setting2.getKey());
                            // Four keys get fixed view ids; the buttons of all other settings get
                            // none.
                            switch (setting2.getKey()) {
                                case "record_before":
                                    actionButtonC2.setId(R.id.settings_record_before);
                                    break;
                                case "afr_resolution":
                                    actionButtonC2.setId(R.id.settings_afr_resolution);
                                    break;
                                case "afr":
                                    actionButtonC2.setId(R.id.settings_afr);
                                    break;
                                case "afr_5060_only":
                                    actionButtonC2.setId(R.id.settings_afr_5060_only);
                                    break;
                                default:
                                    break;
                            }
                            SettingDependency settingDependencyD = setting2.getEnabledWhen();
                            // A button is enabled unless it has a dependency that the loaded
                            // values do not meet. A disabled button also loses focus and is drawn
                            // at half opacity.
                            actionButtonC2.setEnabled(!(settingDependencyD != null && !settingDependencyD.isMet(values)));
                            actionButtonC2.setFocusable(actionButtonC2.isEnabled());
                            actionButtonC2.setAlpha(actionButtonC2.isEnabled() ? 1.0f : 0.5f);
                            actionButtonC2.setGravity(Gravity.CENTER_VERTICAL);
                            actionButtonC2.setTextSize(f);
                            actionButtonC2.setMaxLines(3);
                            actionButtonC2.setEllipsize(TextUtils.TruncateAt.END);
                            actionButtonC2.setContentDescription(actionButtonC2.getText());
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams2.topMargin = DeviceUtils.dp(context, 8);
                            viewGroupH.addView(actionButtonC2, layoutParams2);
                            actionButtonC2.setMinHeight(DeviceUtils.dp(context, i4));
                            arrayList8.add(actionButtonC2);
                        }
                        ScreenActionHandler screenActionHandler = settingsScreen.actions;
                        List arrayList9 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        Iterator it4 = list.iterator();
                        while (it4.hasNext()) {
                            arrayList9.add(((Setting) it4.next()).getKey());
                        }
                        // Extra actions are requested for the set of keys in this group, and their
                        // buttons follow the setting buttons.
                        Iterable iterableB = (Iterable) screenActionHandler.actionsFor(CollectionsKt.toSet(arrayList9));
                        List arrayList10 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableB, 10));
                        for (Action action : (Iterable<Action>) iterableB) {
                            String str7 = action.id;
                            ActionButton actionButtonC = DeviceUtils.button(context, action.label, ThemeDrawables.currentPalette.buttonColor, action.onClick);
                            actionButtonC.setTag("action:" + str7);
                            // Only the notifications permission action gets a fixed view id.
                            if (Intrinsics.areEqual(str7, "permission.notifications")) {
                                actionButtonC.setId(R.id.notification_settings);
                            }
                            actionButtonC.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            actionButtonC.setTextSize(f);
                            actionButtonC.setMaxLines(3);
                            actionButtonC.setEllipsize(TextUtils.TruncateAt.END);
                            Context buttonContext = actionButtonC.getContext();
                            Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
                            actionButtonC.setMinHeight(DeviceUtils.dp(buttonContext, i4));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = DeviceUtils.dp(context, 8);
                            viewGroupH.addView(actionButtonC, layoutParams);
                            arrayList10.add(actionButtonC);
                        }
                        // All buttons, settings first and then actions, are passed to
                        // linkViewsVertically in the same order they were added to the container.
                        ProviderUtils.linkViewsVertically(CollectionsKt.plus(arrayList8, arrayList10), null);
                        NavigationLayout navigationLayout = settingsScreen.listView;
                        // The container is wrapped in a ScrollView with a fixed id, which then
                        // replaces the list content.
                        ScrollView scrollView = new ScrollView(context);
                        scrollView.setId(R.id.navigation_scroll_surface);
                        scrollView.addView(viewGroupH);
                        navigationLayout.setContent(scrollView);
                    }
                }
                return unit;
            case 23:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                ((StationTile) obj2).loadLogo();
                return unit;
            case 24:
                FlagSetter flagSetter = (FlagSetter) obj2;
                // A false argument does nothing; true invokes the payload's setter.
                if (((Boolean) obj).booleanValue()) {
                    flagSetter.call();
                }
                return unit;
            case 25:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                Intrinsics.checkNotNullParameter(editor, "$this$commit");
                // Marks the migration done and records whether films were carried over, which is
                // true for every read status except UNREADABLE.
                editor.putBoolean("migrated", true);
                editor.putBoolean("films_carried", ((StorageRead) obj2).status != ReadStatus.UNREADABLE);
                return unit;
            case 27:
                FileTreeSelection fileTreeSelection = (FileTreeSelection) obj;
                Intrinsics.checkNotNullParameter(fileTreeSelection, "file");
                UriFileHandle uriFileHandle = (UriFileHandle) obj2;
                ChannelCallback channelCallback = uriFileHandle.callback;
                ActionContext actionContext = uriFileHandle.actions;
                FileLocation fileLocation = fileTreeSelection.location;
                // The URI joins all location segments with a slash under the root, without
                // truncation. The last segment is also passed on, so the segment list must be
                // non-empty or last throws.
                Uri uriN = ResultUtils.buildUri(fileLocation.root, CollectionsKt.joinToString(fileLocation.segments, "/", "", "", -1, "...", null));
                Intrinsics.checkNotNullExpressionValue(uriN, "uri(...)");
                channelCallback.convert(ResultConstants.buildSubtitleFile(actionContext, uriN, (String) CollectionsKt.last(fileLocation.segments), null));
                return unit;
            default:
                // Every kind without a case of its own reaches here, so the payload must be a
                // PipeHandle and the argument a Long.
                PipeHandle pipeHandle = (PipeHandle) obj2;
                long jLongValue = ((Long) obj).longValue();
                ResultHandler3 resultHandler3 = pipeHandle.source;
                Uri uriBuild = new Uri.Builder().scheme("timeshift-live").authority(pipeHandle.pipeId)
                        .appendPath(String.valueOf(jLongValue)).appendPath("live.ts").build();
                Intrinsics.checkNotNullExpressionValue(uriBuild, "build(...)");
                resultHandler3.convert(uriBuild);
                return unit;
        }
    }

}
