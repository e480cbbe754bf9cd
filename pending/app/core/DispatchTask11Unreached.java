package app.core;

import android.content.Context;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;

/**
 * DispatchTask11's kinds that no code in the app creates (no "new DispatchTask11(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask11 keeps the kinds that are created.
 */
final class DispatchTask11Unreached {
   final Object call(int kind, Object obj3, Object obj2) {
      switch (kind) {
         case 1:
            ((SearchScreen) obj3).requestPage((SearchSection) obj2, 1);
            return Unit.INSTANCE;
         case 27: {
            Context context2 = (Context) obj3;
            TvGuideView guideView2 = (TvGuideView) obj2;
            String string = context2.getString(R.string.nav_more);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            List defaultKeys = NavDefaults.defaultKeys;
            Iterable destinations = guideView2.destinations;
            NavKeySelector navKeySelector = NavKeySelector.INSTANCE;
            Intrinsics.checkNotNullParameter(destinations, "items");
            ArrayList arrayList3 = new ArrayList();
            for (Object destination : destinations) {
               // Destinations whose key is in hiddenKeys are dropped. The rest keep their order
               // and become title and action pairs.
               if (!NavDefaults.hiddenKeys.contains(navKeySelector.get(destination))) {
                  arrayList3.add(destination);
               }
            }
            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
            int size = arrayList3.size();
            for (int index = 0; index < size; index++) {
               NavItem navItem = (NavItem) arrayList3.get(index);
               arrayList4.add(new Pair(navItem.title, navItem.action));
            }
            DeviceUtils.showSheet(context2, string, arrayList4, null, 0, null, null, null, null, null, null, null, null, 8188);
            return Unit.INSTANCE;
         }
         case 25: {
            TaskStore taskStore = (TaskStore) obj3;
            LinkedHashMap linkedHashMap = (LinkedHashMap) obj2;
            List loadTasks = taskStore.loadTasks();
            ArrayList arrayList = new ArrayList();
            ListIterator it = loadTasks.listIterator(0);
            while (true) {
               ListIterator entryIterator = it;
               if (!entryIterator.hasNext()) {
                  break;
               }
               Object next = entryIterator.next();
               // Matching tasks are collected first and saved afterwards, so the loaded list is
               // not walked while it is being written.
               if (linkedHashMap.containsKey(((TvTask) next).getChannel().getId())) {
                  arrayList.add(next);
               }
            }
            for (Object item : arrayList) {
               TvTask tvTask2 = (TvTask) item;
               Channel channel = tvTask2.getChannel();
               String id = tvTask2.getChannel().getId();
               Intrinsics.checkNotNullParameter(id, "id");
               // A null mapped id keeps the old id. The entry is only collected when its id is a
               // key of the map.
               String newId = (String) linkedHashMap.get(id);
               Channel copy = Channel.copy(channel, newId == null ? id : newId, null, null, null, null, null, null, null, null, null, null, null, 65534);
               taskStore.saveTask(TvTask.copy(tvTask2, copy, null, 0L, 0L, null, 0L, null, null, null, null, null, 32763));
            }
            // Recording rules get the same id remap as tasks.
            List loadRecordingRules = taskStore.loadRecordingRules();
            ArrayList arrayList2 = new ArrayList();
            ListIterator it2 = loadRecordingRules.listIterator(0);
            while (true) {
               ListIterator entryIterator2 = it2;
               if (!entryIterator2.hasNext()) {
                  break;
               }
               Object next2 = entryIterator2.next();
               if (linkedHashMap.containsKey(((RecordingRule) next2).getChannel().getId())) {
                  arrayList2.add(next2);
               }
            }
            Iterator it3 = arrayList2.iterator();
            while (it3.hasNext()) {
               RecordingRule recordingRule = (RecordingRule) it3.next();
               Channel channel2 = recordingRule.getChannel();
               String id2 = recordingRule.getChannel().getId();
               Intrinsics.checkNotNullParameter(id2, "id");
               String newId2 = (String) linkedHashMap.get(id2);
               taskStore.saveRecordingRule(RecordingRule.copyWith(recordingRule, Channel.copy(channel2, newId2 == null ? id2 : newId2, null, null, null, null, null, null, null, null, null, null, null, 65534), null, null, null, null, null, 0, false, 2045));
            }
            return Unit.INSTANCE;
         }
         case 22:
            SettingsPage settingsPage = (SettingsPage) obj3;
            // Picking a font also turns embedded subtitles off, and both values are saved
            // together.
            settingsPage.put(new Pair("subtitle_font", (String) obj2), new Pair("subtitle_embedded", Boolean.FALSE));
            settingsPage.save(true);
            return Unit.INSTANCE;
         case 13:
            StalkerProvider stalkerProvider = (StalkerProvider) obj3;
            String str3 = (String) ((Wrapper) obj2).value;
            stalkerProvider.getClass();
            // Default result has no name and is unflagged. It stays so when the fetch fails for
            // any reason other than the ones handled below.
            FlaggedName flagged = new FlaggedName(null, false);
            try {
               Transport transport = stalkerProvider.transport;
               Set set = StalkerProvider.streamSchemes;
               String url = StringsKt.removeSuffix(StringsKt.trimEnd(str3, '/'), "/server").concat("/c/player.js");
               LinkedHashMap headers = stalkerProvider.buildHeaders(str3, "", false);
               byte[] bArr = transport.fetch(4194304, url, stalkerProvider.proxyUrl(), headers).bytes;
               String body = new String(bArr, Charsets.UTF_8);
               // an HTML page instead of the script means the portal has no player.js
               if (!StringsKt.startsWith(StringsKt.trim(body, '\ufeff', ' ', '\n', '\r', '\t'), '<', false)) {
                  flagged = new FlaggedName(PlayerJs.parse(body), true);
               }
            } catch (CancellationException e) {
               // Rethrown so a cancel is not swallowed by the generic catch below.
               throw e;
            } catch (ProviderException e2) {
               // Only HTTP 404 or 410 flag the script as absent with no name; other status codes
               // leave the result unflagged.
               if (CollectionsKt.contains(CollectionsKt.listOf(new Integer[]{404, 410}), HttpUtils.getHttpStatusCode(e2))) {
                  flagged = new FlaggedName(null, true);
               }
            } catch (Exception ignored) {
               // any other failure leaves the result unflagged
            }
            return flagged;
         case 0:
            Session session = (Session) obj3;
            RetryDeadline retryDeadline = (RetryDeadline) obj2;
            session.getClass();
            ThreadLocal guards = InterruptGuard.CURRENT;
            // A guard registered for this thread gets the first chance to abort. An interrupted
            // thread then ends with CancellationException before pending is ever called.
            InterruptGuard guard = ResultUtils.currentGuard();
            if (guard != null) {
               guard.check();
            }
            if (Thread.currentThread().isInterrupted()) {
               throw new CancellationException();
            }
            long longValue = ((Number) ((ResultTask) retryDeadline.pending).call()).longValue();
            // Fails once the reading minus deadline reaches timeoutDeadline. For example, with
            // deadline 1000 and timeoutDeadline 500, a reading of 1500 throws and 1499 passes.
            if (longValue - retryDeadline.deadline >= retryDeadline.timeoutDeadline) {
                throw new DeadlineException();
            }
            return Unit.INSTANCE;
         case 3:
            SeekBarUpdater.update((Context) obj3, (String) obj2);
            return Unit.INSTANCE;
      // (end of moved kinds)
      }
      return null;
   }
}
