/*
 * Bundles a small action as a task: the constructor stores a kind number and two arguments, and
 * call() switches on the kind, casts both arguments to the types that branch expects, and runs the
 * action. Results are Unit for plain side effects, a Boolean for checks, a Pair for loaders and a
 * list for the source import. Several branches hand work back to DispatchTask itself or to other
 * tasks, such as the parental branches that schedule a kind 9 task after a delay. The caller must
 * pair each kind with arguments of the matching types, or the casts in call() throw
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import bg.orbit.tv.R;
import bg.orbit.tv.recording.RecordingService;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Runs one of several small actions, chosen by {@code kind}, on the two captured arguments.
 */
public final class DispatchTask implements ResultTask {
    /**
     * First argument; its type depends on kind, for example the owning controller or view in most
     * branches.
     */
    public final Object arg1;
    /**
     * Second argument, cast in call() to whatever the chosen branch needs, such as a String id,
     * Uri, List or nested task.
     */
    public final Object arg2;
    /**
     * Selects the branch in call(); kinds with no matching case reach the default and throw.
     */
    public final int kind;

    /**
     * Both arguments are stored as given, with no type or null check; mismatches surface only when
     * call() casts them.
     */
    public DispatchTask(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public Object call() {
        // Each case reads both arguments, casts them to its own types and returns, so no branch
        // falls through into the next.
        switch (this.kind) {
            case 0:
                // Closes MediaServerController's waiting sheet: its options are marked done first,
                // so the close action no longer bumps the clock, then the sheet is hidden.
                FlagState multiViewTile = (FlagState) this.arg1;
                PanelState multiViewPanel = (PanelState) this.arg2;
                multiViewTile.done = true;
                multiViewPanel.hide();
                return Unit.INSTANCE;
            case 1:
                MediaServerController mediaServerController = (MediaServerController) this.arg1;
                ServerType serverType = (ServerType) this.arg2;
                mediaServerController.getClass();
                // Only DLNA servers go through the discovery runner, whose callbacks add found
                // servers and show actions; every other type opens the server form directly with
                // empty details.
                if (serverType != ServerType.DLNA) {
                    mediaServerController.showServerForm(serverType, null, null, "");
                } else {
                    ((UiContext) mediaServerController.lazyLoader.getValue()).run(new DispatchLambda(1, mediaServerController, MediaServerController.class, "addFound", "addFound(Lbg/orbit/tv/net/FoundServer;)V", 0, 0, 4), new DispatchLambda(1, mediaServerController, MediaServerController.class, "actions", "actions(Lbg/orbit/providers/Config;Ljava/lang/String;)V", 0, 0, 30), new SourceSupplier(mediaServerController, 1));
                }
                return Unit.INSTANCE;
            case 2:
                MovieFoldersController movieFoldersController = (MovieFoldersController) this.arg1;
                String str = (String) this.arg2;
                MultiWrapper2 multiWrapper2 = movieFoldersController.prefs;
                multiWrapper2.getClass();
                // Throws before any store work if the id is null.
                Intrinsics.checkNotNullParameter(str, "id");
                RecordingStore recordingStore = (RecordingStore) multiWrapper2.delegate;
                recordingStore.getClass();
                FolderScan recordingKey = new FolderScan(str);
                ThreadPoolExecutor executor = recordingStore.executor;
                ActionHandler2 storeAction = new ActionHandler2(20, recordingStore, str);
                // The store action is submitted through Request.execute, gated by the store's
                // busyGate and keyed by a FolderScan of the same id, and its result is passed to
                // Tasks.await.
                Tasks.await(Request.execute(recordingStore.busyGate, recordingKey, executor, false, null, null, storeAction, 40), new ValueSupplier2(1));
                return Unit.INSTANCE;
            case 3:
                MovieFoldersController movieFoldersController2 = (MovieFoldersController) this.arg1;
                Uri uri = (Uri) this.arg2;
                // Flag 1 is Android's read-grant flag; taking a persistable grant keeps the picked
                // document URI readable after the app restarts.
                movieFoldersController2.context.getContentResolver().takePersistableUriPermission(uri, 1);
                MediaSourceType mediaSourceType = MediaSourceType.DOCUMENT;
                String uri2 = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                RecordingDestination recordingDestination = new RecordingDestination(mediaSourceType, uri2, null, null, 12);
                Regex pattern = RefUtils.ID_PATTERN;
                MultiWrapper2 multiWrapper22 = movieFoldersController2.prefs;
                multiWrapper22.getClass();
                // The destination is resolved to a folder id by the store, then reduced to a place
                // id; checkNotNull below throws if that reduction yields null.
                String placeIdFromRef = RefUtils.placeIdFromRef(((RecordingStore) multiWrapper22.delegate).resolveFolderId(recordingDestination));
                Intrinsics.checkNotNull(placeIdFromRef);
                // Returns the place id paired with a display name derived from the same
                // destination.
                return new Pair(placeIdFromRef, MiscUtils.getDestinationName(recordingDestination));
            case 4:
                Thread thread = (Thread) this.arg1;
                ReadBuffer readBuffer = ((ReadBuffer) this.arg2);
                // True once the thread is interrupted or the buffer is closed; either is enough to
                // report a stop.
                return Boolean.valueOf(thread.isInterrupted() || readBuffer.closed);
            case 5:
                MultiviewCursor multiviewCursor = (MultiviewCursor) this.arg1;
                MultiViewDialog multiViewDialog = (MultiViewDialog) this.arg2;
                CatalogueService catalogue2 = multiViewDialog.catalogue;
                CatalogItem catalogItem = multiviewCursor.series;
                String str2 = multiviewCursor.sourceId;
                String str3 = multiviewCursor.kind;
                int i = multiviewCursor.page;
                // A cursor holding a series lists that series' episodes; otherwise the kind
                // decides between the library page and the provider catalogue.
                if (catalogItem != null) {
                    // The cursor page is passed as page - 1 with a page size of 80, so cursor page
                    // 1 maps to paginate index 0.
                    PageResult pageResult = PageResult.paginate(i - 1, 80, (List) CatalogAwait.awaitResult(catalogue2.fetchEpisodes(catalogItem, SearchAudienceMode.OPENED, new ValueSupplier2(1)), CheckActiveReference.INSTANCE));
                    return new Pair(pageResult.value, pageResult.hasMore);
                }
                // Library pages also use page - 1, whereas the provider catalogue request below
                // receives the page unchanged.
                if (Intrinsics.areEqual(str3, "library")) {
                    PageResult pageResult2 = catalogue2.libraryPage(i - 1, multiviewCursor.sourceId, multiviewCursor.query);
                    return new Pair(pageResult2.value, pageResult2.hasMore);
                }
                String str4 = multiviewCursor.group;
                // A missing group is normalised to the empty string, which then selects the
                // all-items filter instead of a named collection.
                if (str4 == null) {
                    str4 = "";
                }
                CatalogueService catalogue22 = multiViewDialog.catalogue;
                // Any kind other than "series" is treated as movies here.
                CatalogScope catalogScope = new CatalogScope(str2, Intrinsics.areEqual(str3, "series") ? ItemType.SERIES : ItemType.MOVIE);
                MediaFrame groupFilter = str4.length() == 0 ? AllFilter.INSTANCE : new CatalogCollection(str4);
                String str5 = multiviewCursor.query;
                // Requests 16 items on the cursor's page with the group, query and "provider" as
                // request fields, and awaits the loaded page.
                Object awaitResult = CatalogAwait.awaitResult(catalogue22.loadCatalog(catalogScope, groupFilter, new CatalogRequest(i, 16, str4, str5, "provider"), SearchAudienceMode.OPENED, false, new ValueSupplier2(1)), CheckActiveReference.INSTANCE);
                CatalogPage catalogPage = (CatalogPage) awaitResult;
                // Every branch returns the same shape: the page's items paired with whether more
                // pages follow.
                return new Pair(catalogPage.getEntries(), catalogPage.getHasNext());
            case 6:
                MultiViewDialog multiViewDialog2 = (MultiViewDialog) this.arg1;
                String str6 = (String) this.arg2;
                // The current selection is saved before the cursor is replaced, then the source
                // list is cleared for the new cursor.
                multiViewDialog2.saveSelection();
                multiViewDialog2.cursor = new MultiviewCursor(str6, null, 510);
                multiViewDialog2.clearSources();
                return Unit.INSTANCE;
            case 7:
                MultiViewDialog multiViewDialog3 = (MultiViewDialog) this.arg1;
                CatalogItem mediaEntry22 = (CatalogItem) this.arg2;
                multiViewDialog3.saveSelection();
                // The previous cursor is kept in pendingState before a copy narrowed to the chosen
                // item replaces it.
                multiViewDialog3.pendingState = multiViewDialog3.cursor;
                MultiviewCursor multiviewCursor2 = multiViewDialog3.cursor;
                // The copy takes the item's title and the item itself and sets the page to 1, so
                // the reload starts from the first page.
                multiViewDialog3.cursor = MultiviewCursor.copy$default(multiviewCursor2, null, mediaEntry22.getTitle(), null, 1, 0, mediaEntry22, 0, 23);
                multiViewDialog3.reload();
                return Unit.INSTANCE;
            case 8:
                SectionLoader sectionLoader = (SectionLoader) this.arg1;
                ProgrammeBookmark programmeBookmark = (ProgrammeBookmark) this.arg2;
                Catalogue catalogue = sectionLoader.catalogue;
                catalogue.getClass();
                Intrinsics.checkNotNullParameter(programmeBookmark, "bookmark");
                // Stores the bookmark through the repository with the second flag false.
                catalogue.repository.setBookmark(programmeBookmark, false);
                return Unit.INSTANCE;
            case 9:
                ParentalGate parentalGate = (ParentalGate) this.arg1;
                StoredHash storedHash = (StoredHash) this.arg2;
                // Returns whatever replaceHash produces, so the scheduling caller in kind 10
                // receives that result.
                return parentalGate.replaceHash(storedHash, new ActionDispatcher5(14));
            case 10:
                ParentalHost parentalHost = (ParentalHost) this.arg1;
                List list = (List) this.arg2;
                ParentalGate parentalGate2 = parentalHost.gate;
                // The PIN is taken from the first value in the list; any later values, such as a
                // repeated entry, are not read here.
                String str7 = (String) list.get(0);
                parentalGate2.getClass();
                Intrinsics.checkNotNullParameter(str7, "pin");
                StoredHash storedHash2 = ParentalGate.createPinHash(str7);
                // The new PIN hash is applied by a kind 9 task scheduled 10000 ms later on the
                // exclusions scheduler, and a refresh is dispatched straight away.
                parentalGate2.exclusions.schedule(10000L, new DispatchTask(9, parentalGate2, storedHash2));
                parentalGate2.dispatchRefresh();
                return Unit.INSTANCE;
            case 11:
                ParentalHost parentalHost2 = (ParentalHost) this.arg1;
                ResultTask resultTask = (ResultTask) this.arg2;
                Context context = parentalHost2.context;
                String string = context.getString(R.string.parental_new_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                Context context2 = parentalHost2.context;
                String string2 = context2.getString(R.string.parental_pin_hint);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // Builds the two PIN fields, entry and repeat, with the same field settings; the
                // converter below receives the entered values along with the task to run
                // afterwards.
                FormField formField = new FormField(114, string2, null, null, true);
                String string3 = context2.getString(R.string.parental_repeat);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                ResultUtils.showForm(context, string, ArraysKt.toList(new FormField[]{formField, new FormField(114, string3, null, null, true)}), null, false, new ParentalPinConverter(parentalHost2, resultTask, 1), 28);
                return Unit.INSTANCE;
            case 12:
                ParentalHost parentalHost3 = (ParentalHost) this.arg1;
                MainActivityTask onSaved = (MainActivityTask) this.arg2;
                Context context3 = parentalHost3.context;
                // Stays false if scheduling throws, so onSaved runs only when the gate change was
                // scheduled without an exception.
                boolean saved = false;
                try {
                    ParentalGate parentalGate4 = parentalHost3.gate;
                    parentalGate4.exclusions.schedule(10000L, new GateAction(parentalGate4, 1));
                    parentalGate4.dispatchRefresh();
                    saved = true;
                } catch (LogClearFailure failure) {
                    String string4 = context3.getString(R.string.settings_not_saved);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    Toast.makeText(context3, string4, 1).show();
                } catch (BusyException e) {
                    // Retryable busy errors show the backup busy message; others show the plain
                    // busy message.
                    String string5 = context3.getString(e.retryable ? R.string.edit_busy_backup : R.string.edit_busy);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    Toast.makeText(context3, string5, 1).show();
                }
                if (saved) {
                    onSaved.call();
                }
                return Unit.INSTANCE;
            case 14:
                SettingsView settingsView = (SettingsView) this.arg1;
                ProgrammeGroup programmeGroup = (ProgrammeGroup) this.arg2;
                // The open group is switched to the tapped group's id before the header is
                // rebuilt, so the header reflects the new choice.
                settingsView.open = programmeGroup.groupId;
                settingsView.updateHeader();
                return Unit.INSTANCE;
            case 15:
                ShellView shellView = (ShellView) this.arg1;
                ShellTab shellTab = (ShellTab) this.arg2;
                PlayerPane shellHost = shellView.host;
                shellHost.getClass();
                Intrinsics.checkNotNullParameter(shellTab, "tab");
                // Null tabs are rejected before the navigator is asked to switch.
                shellHost.navigator.select(shellTab);
                return Unit.INSTANCE;
            case 16:
                TimelineView timelineView = (TimelineView) this.arg1;
                LocalDate localDate = (LocalDate) this.arg2;
                timelineView.callbacks.onDateSelected(localDate);
                return Unit.INSTANCE;
            case 17:
                NowNextViewHolder nowNextRow = (NowNextViewHolder) this.arg1;
                TimelineView timelineView2 = (TimelineView) this.arg2;
                ChannelGuideView channelGuideView = timelineView2.callbacks;
                NowNextRow nowNextEntry = ContentAdapter.getNowNextItem(nowNextRow, timelineView2);
                // Rows without a now/next entry are ignored.
                if (nowNextEntry != null) {
                    NowNext nowNext = nowNextEntry.timing.nowNext;
                    Programme programme = nowNext.now;
                    // Prefers the programme on air now and falls back to the next one; when both
                    // are null nothing is scrolled or shown.
                    if (programme == null) {
                        programme = nowNext.next;
                    }
                    if (programme != null) {
                        // Scrolls the guide to the entry's position in the row list before opening
                        // its programme.
                        channelGuideView.scrollToIndex(((List) timelineView2.getNowNextRows()).indexOf(nowNextEntry));
                        channelGuideView.showProgramme(programme);
                    }
                }
                return Unit.INSTANCE;
            case 18:
                TimelineView timelineView3 = (TimelineView) this.arg1;
                ProgrammeItem item = ContentAdapter.getRowItem((HostedComponent) this.arg2, timelineView3);
                // Rows that resolve to no programme item are ignored.
                if (item != null) {
                    Programme programme2 = item.programme;
                    timelineView3.callbacks.showProgramme(programme2);
                }
                return Unit.INSTANCE;
            case 19:
                MainActivityTask4 mainActivityTask4 = (MainActivityTask4) this.arg1;
                ResultTask onComplete = (ResultTask) this.arg2;
                // The completion task runs only when the first task reports true.
                if (((Boolean) mainActivityTask4.call()).booleanValue()) {
                    onComplete.call();
                }
                return Unit.INSTANCE;
            case 20:
                ArrayList arrayList = (ArrayList) this.arg1;
                SourceRepository sourceRepository = (SourceRepository) this.arg2;
                // The output list is presized from the input size, or 10 when the size is unknown.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                // Counts input configs with no stored source seen so far, so each new source gets
                // a distinct position after the existing count.
                int i2 = 0;
                while (it.hasNext()) {
                    Config sourceConfig = (Config) it.next();
                    Config source = sourceRepository.getDatabase().getSource(sourceConfig.getId());
                    ProviderConfig providerConfig = sourceRepository.computeEditState(source, sourceConfig);
                    Set set = SourceValidator.supportedSchemes;
                    Set obj = providerConfig.m3uUrls;
                    // Existing sources keep the computed count; new ones add the running tally, so
                    // with a count of 5 and new configs first and third, they get 5 and 6.
                    int i3 = providerConfig.sourceCount + (source == null ? i2 : 0);
                    Config validatedSource = SourceValidator.validateSource(source, sourceConfig, new ProviderConfig(obj, i3, 7));
                    if (source == null) {
                        i2++;
                    }
                    arrayList2.add(validatedSource);
                }
                // Writes happen only after every config is validated, so if validation throws
                // partway, none of the batch is stored.
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    Config sourceConfig2 = (Config) it2.next();
                    LibraryDatabase sourceDatabase = sourceRepository.getDatabase();
                    PlatformServices companion = LibraryDatabase.PLATFORM;
                    sourceDatabase.getClass();
                    Intrinsics.checkNotNullParameter(sourceConfig2, "source");
                    sourceDatabase.putSource(sourceConfig2, null, true, false);
                    // Each stored source's cache counter is bumped after its write.
                    sourceRepository.sourceCache.incrementCounter(sourceConfig2.getId());
                }
                return arrayList2;
            case 21:
                ProgrammePanel programmePanel = (ProgrammePanel) this.arg1;
                ResultTask resultTask2 = (ResultTask) this.arg2;
                ((MainActionTask) programmePanel.callback).call();
                resultTask2.call();
                return Unit.INSTANCE;
            case 22:
                RecordingDialog recordingDialog = (RecordingDialog) this.arg1;
                List list2 = (List) this.arg2;
                // Only the list field of the draft rule is replaced; the schedule editor is then
                // reopened on the updated draft.
                recordingDialog.draft = RecordingRule.copy$default(recordingDialog.draft, null, null, list2, null, null, null, 0, false, 2039);
                recordingDialog.showScheduleEditor();
                return Unit.INSTANCE;
            case 23:
                ((Converter) this.arg1).convert(((Wrapper) this.arg2).value);
                return Unit.INSTANCE;
            case 24:
                ((Wrapper) this.arg1).value = ((ReminderScheduler) this.arg2).recordings.recordingPage(0, RequestAudience.VIEWER).items;
                return Unit.INSTANCE;
            case 25:
                ((ReminderScheduler) this.arg1).showChannelDialog((Channel) this.arg2, null);
                return Unit.INSTANCE;
            case 26:
                RecordingService.closeIfNotEqual((Wrapper) this.arg1, (Wrapper) this.arg2);
                return Unit.INSTANCE;
            case 27:
                ProgrammeDetailsRow programmeDetailsRow = (ProgrammeDetailsRow) this.arg1;
                PersonalRecordingsScreen personalRecordingsScreen = (PersonalRecordingsScreen) this.arg2;
                TvTask tvTask = programmeDetailsRow.selectionListener;
                // Rows without a selection listener do nothing when chosen.
                if (tvTask != null) {
                    personalRecordingsScreen.presenter.select(tvTask);
                }
                return Unit.INSTANCE;
            case 28:
                // Kotlin's Regex.matches tests the whole input, so a match that covers only part
                // of it returns false.
                return ((Regex) this.arg1).matches((CharSequence) this.arg2);
            // Kind 13 and the default (a converter removal), which no code creates, are kept in
            // DispatchTaskUnreached.
            default:
                // The message carries the unknown kind number.
                throw new IllegalStateException("DispatchTask kind " + this.kind);
        }
    }
}
