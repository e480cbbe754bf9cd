/*
 * Runs one of many unrelated actions, chosen by kind, on two captured objects. call() casts
 * receiver and field to the types that kind expects, so pairing a kind with the wrong objects
 * fails with ClassCastException. Most kinds perform a side effect and return Unit: opening
 * settings pages, pasting from the clipboard, showing storage sheets, or handling navigation
 * clicks. Others return a value, such as a built view, a list or a place lookup. Kind 21 turns a
 * catalog item into a subtitle query, runs it with or without an API key, and returns at most 30
 * ranked hits. Kind 23 runs another DispatchTask11 and calls a TaskRunner6 only if that task
 * throws.
 */
package app.core;

import androidx.activity.result.ActivityResultLauncher;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.Triple;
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

public final class DispatchTask11 implements ResultTask {

   /**
    * Selects the branch in call(). Any value without its own case, negative ones included, reaches
    * default, which ends a hold on a StreamSessionManager.
    */
   public final int kind;
   /**
    * Second captured object. For most kinds it is the argument handed to the receiver, but kinds
    * 11 and 15 swap the two roles.
    */
   public final Object field;
   public final Object receiver;

   /**
    * The arguments arrive as kind, receiver, field, which is not the order in which the fields are
    * declared.
    */
   public DispatchTask11(int i, Object obj, Object obj2) {
      this.kind = i;
      this.receiver = obj;
      this.field = obj2;
   }

   @Override
   public final Object call() {
      Object obj2 = this.field;
      Object obj3 = this.receiver;
      switch (this.kind) {
         // Kinds 0, 1, 3, 13, 22, 25 and 27, which no code creates, are kept in DispatchTask11Unreached.
         case 2:
            ((ProgrammeSearchPanel) obj3).source.convert((ProgrammeSearchResult) obj2);
            return Unit.INSTANCE;
         case 4:
            SettingsScreen settingsScreen = (SettingsScreen) obj3;
            // Runs the ActionTask10 to get a Page and renders it as an actions view in the
            // screen's context.
            return MediaCodecHelper.buildActionsView(settingsScreen.context, (Page) ((ActionTask10) obj2).call());
         case 5:
            SettingsScreen settingsScreen2 = (SettingsScreen) obj3;
            ScreenActionHandler screenActionHandler = (ScreenActionHandler) obj2;
            // Passes the inverse of restoring, so the handler receives true while the screen is
            // not restoring.
            return MediaCodecHelper.buildActionsView(settingsScreen2.context, (Page) screenActionHandler.convert(!settingsScreen2.restoring));
         case 6:
            SettingsScreen settingsScreen3 = (SettingsScreen) obj3;
            return MediaCodecHelper.buildActionsView(settingsScreen3.context, (Page) ((ActionTask10) obj2).call());
         case 7:
            SettingsScreen settingsScreen4 = (SettingsScreen) obj3;
            return MediaCodecHelper.buildActionsView(settingsScreen4.context, (Page) ((ManagementEntry) obj2).page.call());
         case 8:
            ((SettingsScreen) obj3).edit((Setting) obj2);
            return Unit.INSTANCE;
         case 9:
            ((Converter) obj3).convert((ServerType) obj2);
            return Unit.INSTANCE;
         case 10:
            ClipData primaryClip;
            SourceWizardDialog sourceWizardDialog = (SourceWizardDialog) obj3;
            EditText editText = (EditText) obj2;
            Context context = editText.getContext();
            // If the service is missing or is not a ClipboardManager, str stays null and the
            // empty-clipboard error is shown.
            Object systemService = context.getSystemService("clipboard");
            String str = null;
            ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
            if (clipboardManager != null && (primaryClip = clipboardManager.getPrimaryClip()) != null) {
               // A clip with no items is treated as no clip, so getItemAt(0) is reached only when
               // at least one item exists.
               if (primaryClip.getItemCount() <= 0) {
                  primaryClip = null;
               }
               if (primaryClip != null) {
                  ClipData.Item itemAt = primaryClip.getItemAt(0);
                  if (itemAt != null) {
                     // coerceToText also yields text for items that do not hold plain text, so
                     // those can be pasted as well.
                     CharSequence coerceToText = itemAt.coerceToText(context);
                     if (coerceToText != null) {
                        String charSequence = coerceToText.toString();
                        if (charSequence != null) {
                           str = StringsKt.trim(charSequence).toString();
                        }
                     }
                  }
               }
            }
            // Text made only of whitespace becomes empty after the trim, so it shows the error
            // instead of replacing the field.
            if (str == null || StringsKt.isBlank(str)) {
               editText.setError(context.getString(R.string.wizard_clipboard_empty));
            } else {
               // A successful paste clears any earlier error, replaces the text and moves the
               // cursor to the end, so typing continues after the pasted value.
               editText.setError(null);
               editText.setText(str);
               editText.setSelection(editText.getText().length());
            }
            return Unit.INSTANCE;
         case 11:
            View view = (View) obj3;
            SourceWizardDialog sourceWizardDialog2 = (SourceWizardDialog) obj2;
            // With no view to click, the dialog is cancelled instead.
            if (view != null) {
               view.performClick();
            } else {
               sourceWizardDialog2.dialog.cancel();
            }
            return Unit.INSTANCE;
         case 12:
            EventBus eventBus = (EventBus) obj3;
            String str2 = (String) obj2;
            Object outcome;
            // Any failure from the converter is caught, and a null string failing checkNotNull is
            // caught too. Both cases turn into an empty list, so the caller never sees the
            // exception.
            try {
               Converter converter = (Converter) eventBus.store;
               Intrinsics.checkNotNull(str2);
               outcome = (List) converter.convert(str2);
            } catch (Throwable th) {
               outcome = ResultKt.createFailure(th);
            }
            return (List) (!(outcome instanceof kotlin.Result.Failure) ? outcome : EmptyList.INSTANCE);
         case 14:
            return ((StorageController) obj3).storage.queryRecordings((StorageTarget) obj2);
         case 15:
            // Here the field holds the controller and the receiver holds the ref. A ref from which
            // no place id can be read returns null without a lookup.
            StorageController storageController = (StorageController) obj2;
            String placeIdFromRef = RefUtils.placeIdFromRef((String) obj3);
            return placeIdFromRef == null ? null : storageController.storage.store.getState().findPlaceById(placeIdFromRef);
         case 16:
            ((Function2) obj3).invoke(((PlaceChoice) obj2).ref, Boolean.FALSE);
            return Unit.INSTANCE;
         case 17:
            StorageController storageController2 = (StorageController) obj3;
            VolumeRow volumeRequest2 = (VolumeRow) obj2;
            ActionContext actionContext = storageController2.context;
            String volumeTitle = volumeRequest2.volume.label;
            String closeLabel = storageController2.getString(R.string.common_close);
            ValueSelector valueSelector = new ValueSelector(19);
            // The sheet is titled with the volume label and offers Close as its only action. Its
            // body is the formatted usage, a newline, and the USB hint.
            DeviceUtils.showSheet(actionContext, volumeTitle, CollectionsKt.listOf(new Pair(closeLabel, valueSelector)), StringBuilders.concat(storageController2.formatter.format(volumeRequest2.usage), "\n", storageController2.getString(R.string.storage_usb_hint)), 0, null, "storage:volume", null, null, null, null, null, null, 8152);
            return Unit.INSTANCE;
         case 18:
            StorageController storageController4 = (StorageController) obj3;
            MissingVolumeInfo missingVolume = (MissingVolumeInfo) obj2;
            ActionContext missingContext = storageController4.context;
            String missingTitle = storageController4.text(R.string.storage_volume_missing, missingVolume.root);
            String missingClose = storageController4.getString(R.string.common_close);
            ValueSelector missingSelector = new ValueSelector(19);
            // Same sheet shape as kind 17, but the title names the missing root and the body is
            // only the USB hint.
            DeviceUtils.showSheet(missingContext, missingTitle, CollectionsKt.listOf(new Pair(missingClose, missingSelector)), storageController4.getString(R.string.storage_usb_hint), 0, null, "storage:volume", null, null, null, null, null, null, 8152);
            return Unit.INSTANCE;
         case 19:
            StorageController storageController3 = (StorageController) obj3;
            PlaceRecord placeRecord = (PlaceRecord) obj2;
            storageController3.showPlaceMenu(placeRecord.place, storageController3.formatter.format(placeRecord.usage), null);
            return Unit.INSTANCE;
         case 20:
            return ((MovieLibrary) obj3).openVolume((MovieFolder) obj2);
         case 21: {
            CatalogItem entry = (CatalogItem) obj3;
            SubtitleActions query = (SubtitleActions) obj2;
            Object titlePattern = SubtitleQuery.TITLE_PATTERN;
            CatalogItem series;
            // Only episodes look up their series; for any other type series stays null.
            if (entry.type() == ItemType.EPISODE) {
               series = (CatalogItem) query.entryLookup.convert(entry);
            } else {
               series = null;
            }
            SubtitleQuery search;
            switch (entry.type()) {
               case SERIES:
                  // A series entry builds no query, so this kind returns the empty list for it.
                  search = null;
                  break;
               case MOVIE: {
                  // parseNameVersion splits the title into a name and a second part, which serves
                  // as the year. A YEAR_PATTERN match in getYear() replaces that year when one is
                  // found.
                  Pair titleAndYear = ProfileUtils.parseNameVersion(entry.title());
                  String movieTitle = (String) titleAndYear.getFirst();
                  String year = (String) titleAndYear.getSecond();
                  MatchResult yearMatch = SubtitleQuery.YEAR_PATTERN.find(entry.getYear(), 0);
                  if (yearMatch != null) {
                     year = yearMatch.getValue();
                  }
                  // A blank name means no query can be built, and the result is the empty list.
                  if (StringsKt.isBlank(movieTitle)) {
                     movieTitle = null;
                  }
                  if (movieTitle != null) {
                     search = new SubtitleQuery(0, 0, movieTitle, year);
                     break;
                  }
                  search = null;
                  break;
               }
               case EPISODE: {
                  // The season-episode match on the episode title does two jobs: its start cuts
                  // the show title, and its groups 1 and 2 supply fallback season and episode
                  // numbers.
                  MatchResult episodeMatch = SubtitleQuery.SEASON_EPISODE_PATTERN.find(entry.title(), 0);
                  String showTitle;
                  // The series title is preferred. Otherwise the episode title is cut just before
                  // the match; for example, a match starting at index 9 keeps only the first nine
                  // characters.
                  if (series == null || (showTitle = series.title()) == null) {
                     showTitle = entry.title();
                     if (episodeMatch != null) {
                        showTitle = showTitle.substring(0, episodeMatch.getRange().getFirst());
                        Intrinsics.checkNotNullExpressionValue(showTitle, "substring(...)");
                     }
                  }
                  // A positive stored season wins. Zero or a negative value falls back to group 1
                  // of the match, and then to 0.
                  int seasonValue = entry.getSeason();
                  Integer seasonNumber = seasonValue;
                  if (seasonValue <= 0) {
                     seasonNumber = null;
                  }
                  int season;
                  if (seasonNumber != null) {
                     season = seasonNumber;
                  } else {
                     String seasonGroup;
                     Integer parsedSeason;
                     if (episodeMatch != null && (seasonGroup = episodeMatch.getGroupValues().get(1)) != null) {
                        // An empty or non-numeric group makes parseInt throw
                        // NumberFormatException, which leaves call() uncaught.
                        parsedSeason = Integer.parseInt(seasonGroup);
                     } else {
                        parsedSeason = null;
                     }
                     season = parsedSeason != null ? parsedSeason.intValue() : 0;
                  }
                  // Same rule as the season: a positive stored episode wins, otherwise group 2 of
                  // the match is used, and otherwise 0.
                  int episodeValue = entry.getEpisode();
                  Integer episodeNumber = episodeValue;
                  if (episodeValue <= 0) {
                     episodeNumber = null;
                  }
                  int episode = 0;
                  if (episodeNumber != null) {
                     episode = episodeNumber;
                  } else {
                     String episodeGroup;
                     Integer parsedEpisode;
                     if (episodeMatch != null && (episodeGroup = episodeMatch.getGroupValues().get(2)) != null) {
                        parsedEpisode = Integer.parseInt(episodeGroup);
                     } else {
                        parsedEpisode = null;
                     }
                     if (parsedEpisode != null) {
                        episode = parsedEpisode;
                     }
                  }
                  // Only the name part of the show title is kept. Episode queries always carry an
                  // empty year.
                  String cleanTitle = (String) ProfileUtils.parseNameVersion(showTitle).getFirst();
                  if (StringsKt.isBlank(cleanTitle)) {
                     cleanTitle = null;
                  }
                  if (cleanTitle != null) {
                     search = new SubtitleQuery(season, episode, cleanTitle, "");
                     break;
                  }
                  search = null;
                  break;
               }
               default:
                  // Any item type other than series, movie or episode aborts the search with this
                  // exception.
                  throw new UnexpectedBranchException(false);
            }
            Object result = EmptyList.INSTANCE;
            if (search != null) {
               SubtitleRepository searcher = (SubtitleRepository) query.repository.get();
               List languages = (List) query.languages.call();
               searcher.getClass();
               String apiKey = ((SubtitleAccount) searcher.keyProvider.call()).ownKey;
               // A blank key collapses to the empty string and selects the keyless path. A key
               // such as "  abc " is trimmed to "abc" and selects the API client.
               String key = StringsKt.trim(!StringsKt.isBlank(apiKey) ? apiKey : "").toString();
               Iterable hits;
               // The keyless path runs a kind-2 BackgroundTask over the query, the languages and
               // the repository's cacheStore.
               if (key.length() == 0) {
                  SubtitleParser fallback = searcher.cacheStore;
                  BackgroundTask task = new BackgroundTask(2, search, languages, fallback);
                  Set supported = SubtitleParser.MOVIE_KINDS;
                  Object found;
                  try {
                     // lets the compiler accept the ProviderException handler below
                     if (false) {
                        throw (ProviderException) null;
                     }
                     found = task.call();
                  } catch (ProviderException e) {
                     ErrorType network = ErrorType.NETWORK;
                     ErrorType errorKind = e.kind;
                     // NETWORK and AUTH failures are both rethrown as a NETWORK ProviderException
                     // with the unreachable message key, while other kinds are rethrown unchanged.
                     // sneakyThrow lets the exception leave call() as it is.
                     throw DispatchTask11.<RuntimeException>sneakyThrow(errorKind == network || errorKind == ErrorType.AUTH ? new ProviderException(network, "provider.subtitles.unreachable")
                           : e);
                  }
                  hits = (List) found;
               } else {
                  hits = (List) new SubtitleTask(search, languages, searcher.apiClient, key).call();
               }
               // Both search paths must produce a non-null list; otherwise this check throws.
               Intrinsics.checkNotNullParameter(hits, "hits");
               LinkedHashMap grouped = new LinkedHashMap();
               for (Object item : hits) {
                  SubtitleHit hit = (SubtitleHit) item;
                  // Hits are grouped by language, release and file extension, the text after the
                  // last dot or empty if there is none; "a.b.srt" gives "srt". LinkedHashMap keeps
                  // the groups in the order they were first seen.
                  Triple hitKey = new Triple(hit.language, hit.release, StringsKt.substringAfterLast(hit.fileName, '.', ""));
                  Object bucket = grouped.get(hitKey);
                  if (bucket == null) {
                     bucket = new ArrayList();
                     grouped.put(hitKey, bucket);
                  }
                  ((List) bucket).add(item);
               }
               Iterable buckets = grouped.values();
               ArrayList best = new ArrayList(CollectionsKt.collectionSizeOrDefault(buckets, 10));
               // keep the most downloaded hit of every group
               for (Object bucketItem : buckets) {
                  Iterator iterator = ((List) bucketItem).iterator();
                  Object top;
                  if (!iterator.hasNext()) {
                     top = null;
                  } else {
                     top = iterator.next();
                     if (iterator.hasNext()) {
                        int topScore = ((SubtitleHit) top).downloads;
                        do {
                           Object candidate = iterator.next();
                           int score = ((SubtitleHit) candidate).downloads;
                           // Only a strictly higher download count replaces the current top, so
                           // ties keep the earlier hit. For counts 5, 9, 9 the first 9 wins.
                           if (topScore < score) {
                              top = candidate;
                              topScore = score;
                           }
                        } while (iterator.hasNext());
                     }
                  }
                  Intrinsics.checkNotNull(top);
                  best.add((SubtitleHit) top);
               }
               HitComparator byLanguage = new HitComparator(18, languages);
               // Sorts the surviving hits with a HitComparator built over the preferred languages
               // and keeps at most the first 30.
               result = CollectionsKt.take(CollectionsKt.sortedWith(best, new HitComparator(19, byLanguage)), 30);
            }
            return result;
         }
         case 23:
            DispatchTask11 dispatchTask11 = (DispatchTask11) obj3;
            TaskRunner6 taskRunner6 = (TaskRunner6) obj2;
            Object attempt;
            try {
               // Any Throwable from the other task is caught and stored as a failure. The failure
               // only triggers the TaskRunner6 and is never rethrown, so this kind returns Unit
               // either way.
               dispatchTask11.call();
               attempt = Unit.INSTANCE;
            } catch (Throwable th2) {
               attempt = ResultKt.createFailure(th2);
            }
            if (Outcome4.exceptionOf(attempt) != null) {
               taskRunner6.call();
            }
            return Unit.INSTANCE;
         case 24:
            ((ActivityResultLauncher) obj3).launch(obj2, null);
            return Unit.INSTANCE;
         case 26:
            return (FileStore) ((TimeshiftAction) obj3).convert((RecordingDestination) obj2);
         case 28:
            NavigationLayout navigationLayout = (NavigationLayout) obj3;
            String str4 = ((NavItem) obj2).id;
            TaskRouter taskRouter = navigationLayout.itemClickListener;
            // Without an item click listener, the item is simply selected.
            if (taskRouter == null) {
               navigationLayout.selectId(str4, true);
            } else {
               Wrapper dialogRef = new Wrapper();
               // dialogRef goes to the TaskRunner6. If it holds a ResultTask once requestTopLayer
               // returns, that task runs right away.
               navigationLayout.requestTopLayer(new TaskRunner6(navigationLayout, str4, dialogRef, taskRouter, 10));
               ResultTask resultTask = (ResultTask) dialogRef.value;
               if (resultTask != null) {
                  resultTask.call();
               }
            }
            return Unit.INSTANCE;
         default:
            ((StreamSessionManager) obj3).endHold(((ArchiveKey) obj2).zap);
            return Unit.INSTANCE;
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the throwable leaves unchanged. The
      // RuntimeException return type only lets callers write throw before the call.
      throw (T) thrown;
   }
}
