/*
 * Runs one of many small deferred actions chosen by taskId, casting the two stored arguments to
 * the types that case expects and mostly returning Unit. The constructor fixes the kind and both
 * arguments, and call() dispatches on them each time it is invoked. Every throwable from a case,
 * checked or not, leaves through sneakyThrow unchanged, so callers see the case's own exception
 * rather than a wrapper. The cases range from the account dialog and permission-driven session
 * teardown to playlist group counts, saved group order, and DLNA browsing with one retry.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import bg.orbit.tv.LibraryChange;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import bg.orbit.tv.diagnostics.DailyRefreshJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class DispatchTask6 implements ResultTask {
   /**
    * Selects the switch case; a value with no case makes call() throw IllegalStateException.
    */
   public final int taskId;
   /**
    * first and second are untyped, and each case casts them, so a wrong pairing fails with
    * ClassCastException only when call() runs.
    */
   public final Object first;
   public final Object second;

   @Override
   public final Object call() {
      try {
         // Cases 0 to 29 are listed, except the ones in DispatchTask6Unreached.
         switch(this.taskId) {
         case 0: {
            Context context = (Context)this.first;
            AccountViewController controller = (AccountViewController)this.second;
            String title = context.getString(R.string.account_login);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            AuthManager account = (AuthManager)controller.account;
            // Falls back to "en" when the configuration has no first locale or that locale's
            // language is blank.
            String language = "en";
            Locale locale = androidx.core.os.ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
            if (locale != null) {
               String localeLanguage = locale.getLanguage();
               if (localeLanguage != null && !StringsKt.isBlank(localeLanguage)) {
                  language = localeLanguage;
               }
            }

            ResultHandler onResult = new ResultHandler(controller, 0);
            Intrinsics.checkNotNullParameter(account, "account");
            AppHelpers.showAccountDialog(context, title, account, language, "", onResult);
            return Unit.INSTANCE;
         }
         case 2:
            ((AgentController)this.first).enforce((PermissionOperation)this.second);
            return Unit.INSTANCE;
         case 4: {
            CaptionSession session = (CaptionSession)this.first;
            Set keys = ((LibraryChange)this.second).keys;
            EnabledState access = EnabledState.INSTANCE;
            // Sending EnabledState reports whether the agent is enabled now; this is compared
            // below with the value remembered on the session.
            boolean agentEnabled = session.trySend(access);
            boolean resetNeeded = false;
            // One key from MainActivity.resetKeys is enough, so the loop stops at the first match.
            for (Object key : keys) {
               if (MainActivity.resetKeys.contains((String)key)) {
                  resetNeeded = true;
                  break;
               }
            }

            // A reset key or a change in enabled state disconnects the session and gives it a
            // fresh random UUID, so the next session gets a new id.
            if (resetNeeded || agentEnabled != session.hasPermission) {
               session.onDisconnected();
               String sessionId = UUID.randomUUID().toString();
               Intrinsics.checkNotNullExpressionValue(sessionId, "toString(...)");
               session.sessionId = sessionId;
            }

            // Stored only after the comparison above, so the next change is measured against this
            // value.
            session.hasPermission = agentEnabled;
            if (keys.contains("subtitle_mode")) {
               session.resetState();
            }

            // Only keys starting with agent_ (case-sensitive) or subtitle_mode lead to the
            // per-medium checks; e.g. keys {"agent_control"} go on, while a set of other keys
            // returns at the check below.
            boolean agentKeyChanged = false;
            for (Object key : keys) {
               if (StringsKt.startsWith((String)key, "agent_", false)) {
                  agentKeyChanged = true;
                  break;
               }
            }

            if (!agentKeyChanged && !keys.contains("subtitle_mode")) {
               return Unit.INSTANCE;
            }

            // Asked again: a disabled agent drops the whole session; otherwise each medium is
            // checked on its own and only the refused ones are torn down.
            if (!session.trySend(access)) {
               session.onDisconnected();
            } else {
               if (!session.trySend(new MediumRequest(TrackType.AUDIO))) {
                  // Refused audio marks the audio tap permission_revoked, clears its entry and
                  // stops the pulse.
                  PlaybackStateTracker audioCapture = session.audioTap;
                  audioCapture.state = "permission_revoked";
                  audioCapture.entry = null;
                  session.stopPulse();
               }

               if (!session.trySend(new MediumRequest(TrackType.VIDEO))) {
                  // Refused video marks the video tap permission_revoked and clears its active
                  // session, without stopping the pulse.
                  VideoSessionManager videoCapture = session.videoTap;
                  videoCapture.state = "permission_revoked";
                  videoCapture.activeSession = null;
               }

               // Refused captions reset the session state, just as a subtitle_mode change does
               // above.
               if (!session.trySend(new MediumRequest(TrackType.CAPTIONS))) {
                  session.resetState();
               }

               if (!session.trySend(new LeaseRequest("agent_control"))) {
                  // Losing agent_control ends the control lease and forgets its owner.
                  session.lease.expiresAt = 0L;
                  session.leaseOwner = null;
                  session.stopPulse();
               }
            }

            return Unit.INSTANCE;
         }
         case 5: {
            // A programme row of the archive page's day list: the page's host (the channel's
            // programme handler) plays the programme from the archive.
            ArchivePage guide = (ArchivePage)this.first;
            Programme programme = (Programme)this.second;
            guide.host.convert(programme);
            return Unit.INSTANCE;
         }
         case 6: {
            BackupOperationPanel actions = (BackupOperationPanel)this.first;
            ResultTask callback = (ResultTask)this.second;
            // The panel's close handler runs before the caller's callback.
            actions.closeHandler.call();
            callback.call();
            return Unit.INSTANCE;
         }
         case 9:
            // Returns whatever the selector lists for that item kind, not Unit.
            return ((SourceSelector)this.first).sourcesOfKind((ItemType)this.second);
         case 11: {
            SourcesPanel dialog = (SourcesPanel)this.first;
            CatalogSource2 result = (CatalogSource2)this.second;
            // Hands only the chosen result's source id to the dialog's router.
            dialog.router.convert(result.sourceId);
            return Unit.INSTANCE;
         }
         case 12: {
            SourcesPanel dialog = (SourcesPanel)this.first;
            ResultTask callback = (ResultTask)this.second;
            // The dialog's back action runs before the caller's callback.
            dialog.backAction.call();
            callback.call();
            return Unit.INSTANCE;
         }
         case 13: {
            // A portal channel's link, timed by MultiTask.createLink: the stream provider's link
            // factory makes it (for a portal source, through the portal's create_link call).
            MultiTask provider = (MultiTask)this.first;
            Channel channel = (Channel)this.second;
            return ((LinkFactory)provider.source).create(channel);
         }
         case 14: {
            // A group chip of the channel panel's sheet: the guide shows that group, and the panel
            // is rebuilt from the guide's new state (its tabs, with this group selected, and its
            // list).
            ChannelPanel panel = (ChannelPanel)this.first;
            String groupId = (String)this.second;
            panel.controller.guide.selectGroup(groupId);
            panel.pause();
            return Unit.INSTANCE;
         }
         case 15: {
            // The channel manager's group list of one playlist (run on the worker): the groups of
            // that source's channels in the order they first appear, each with its channel count.
            ChannelManagerModel model = (ChannelManagerModel)this.first;
            PlaylistGroups target = (PlaylistGroups)this.second;
            // LinkedHashMap keeps first-seen order: channels of this playlist in groups A, B, A
            // give A=2 then B=1; channels of other sources are skipped.
            LinkedHashMap counts = new LinkedHashMap();
            for (Object item : model.channels) {
               Channel channel = (Channel)item;
               if (Intrinsics.areEqual(channel.getSourceId(), target.playlist.id)) {
                  Integer count = (Integer)counts.get(channel.getGroup());
                  counts.put(channel.getGroup(), count == null ? 1 : count + 1);
               }
            }
            // Sized to the number of distinct groups, one GroupItem per entry in first-seen order.
            ArrayList groups = new ArrayList(counts.size());
            for (Object entry : counts.entrySet()) {
               Map.Entry group = (Map.Entry)entry;
               groups.add(new GroupItem((String)group.getKey(), (Integer)group.getValue()));
            }
            return groups;
         }
         case 16: {
            ChannelAccess controller = (ChannelAccess)this.first;
            ArrayList ids = (ArrayList)this.second;
            FavoritesStore store = controller.groups;
            boolean valid = ids.size() <= 5000;
            if (valid) {
               int size = ids.size();
               for (int index = 0; index < size; index++) {
                  String id = (String)ids.get(index);
                  if (id.length() > 200 || StringsKt.contains(id, '\u001f', false)) {
                     valid = false;
                     break;
                  }
               }
            }

            if (!valid) {
               throw new IllegalArgumentException("Failed requirement.");
            }

            SharedPreferences preferences = store.preferences;
            Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
            PrefsEditor.edit(preferences, editor -> ((SharedPreferences.Editor) editor).putString("group_order", CollectionsKt.joinToString(ids, "\u001f", "", "", -1, "...", null)));
            return Unit.INSTANCE;
         }
         case 17: {
            ChannelAccess controller = (ChannelAccess)this.first;
            ChannelGroup change = (ChannelGroup)this.second;
            // The group change is saved through the same store that keeps the group order.
            controller.groups.saveGroup(change);
            return Unit.INSTANCE;
         }
         case 21: {
            JobHandler2 policy = (JobHandler2)this.first;
            AuthManager account = (AuthManager)this.second;
            int jobId = DailyRefreshJob.JOB_ID;
            // True only while the policy is not cancelled and the account manager has a current
            // account.
            return policy.cancelled || account.currentAccount() == null ? false : true;
         }
         case 22: {
            ContentDirectoryClient client = (ContentDirectoryClient)this.first;
            String objectId = (String)this.second;
            // Sends a ContentDirectory Browse with BrowseMetadata, the object id XML-escaped,
            // asking for one entry from index 0; returns the first parsed object, or null when
            // none came back.
            return (DidlObject)CollectionsKt.firstOrNull(DummyDrmSupport.parseBrowseResponse(client.buildBrowseRequest("Browse",
                  "<ObjectID>" + DummyDrmSupport.escapeXml(objectId)
                  + "</ObjectID><BrowseFlag>BrowseMetadata</BrowseFlag><Filter>*</Filter><StartingIndex>0</StartingIndex><RequestedCount>1</RequestedCount><SortCriteria></SortCriteria>")).objects);
         }
         case 23: {
            BooleanHolder keepRunning = (BooleanHolder)this.first;
            AtomicBoolean flag = (AtomicBoolean)this.second;
            // Only ever clears the flag; a true keepRunning leaves it as it was.
            if (!keepRunning.value) {
               flag.set(false);
            }

            return Unit.INSTANCE;
         }
         case 25:
            ((Converter)this.first).invoke((Config)this.second);
            return Unit.INSTANCE;
         case 26:
            ((Converter)this.first).invoke((FoundServer)this.second);
            return Unit.INSTANCE;
         case 27: {
            DlnaMediaProvider provider = (DlnaMediaProvider)this.first;
            DataHolder settings = provider.dataHolder;
            Transport transport = provider.transport;
            Converter converter = (Converter)this.second;
            // checkIdentity(null) yields the endpoint to try first; passing that endpoint later
            // yields the fallback used for the single retry.
            UpnpDevice endpoint = provider.checkIdentity(null);
            try {
               // lets the checked provider exception be caught below
               if (false) {
                  throw (ProviderException)null;
               }

               // Each attempt builds a new client on the shared transport and settings, aimed at
               // the chosen endpoint's control path.
               return converter.convert(new ContentDirectoryClient(transport, endpoint.controlPath, settings));
            } catch (ProviderException error) {
               // Only a no-connection error caused by a refused or unroutable connection is
               // retried. Every other error, and any failure of the retry itself, propagates.
               if (Intrinsics.areEqual(error.getMessage(), "provider.http.no_connection")) {
                  ConnectionFailure networkError = null;
                  Throwable cause = error.getCause();
                  if (cause instanceof ConnectionFailure) {
                     networkError = (ConnectionFailure)cause;
                  }

                  // retry once on the next endpoint
                  if (networkError != null && networkError.isConnectionFailure) {
                     UpnpDevice fallback = provider.checkIdentity(endpoint);
                     return converter.convert(new ContentDirectoryClient(transport, fallback.controlPath, settings));
                  }
               }

               // Rethrown as the same ProviderException, so callers can still read its message and
               // cause.
               throw error;
            }
         }
         case 29: {
            // The priority row of the extra-EPG sheet: the extra feeds and the provider's swap
            // places, and the source is saved.
            EpgSourceMenu menu = (EpgSourceMenu)this.first;
            Config config = (Config)this.second;
            menu.formHelper.invoke(config, ExtraEpgSettings.withExtraEpgFirst(config, !ExtraEpgSettings.isExtraEpgFirst(config)));
            return Unit.INSTANCE;
         }
         default:
            // The kinds no code creates are kept in DispatchTask6Unreached.
            throw new IllegalStateException("DispatchTask6 kind " + this.taskId);
         }
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw is never reached; it only lets the catch block
         // end without returning a value.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call, and the erased cast does nothing at run
      // time, so any throwable passes through unwrapped.
      throw (T)thrown;
   }

   public DispatchTask6(int taskId, Object first, Object second) {
      this.taskId = taskId;
      this.first = first;
      this.second = second;
   }
}
