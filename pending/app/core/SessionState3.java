/*
 * Holds one snapshot of session state and flattens it into a Bundle for a given protocol version.
 * All fields are set once by the constructor. toBundle reads them in a fixed order: the three
 * command lists only when non-empty, then the command set, both Policy bundles and both extras
 * bundles. It then adds a controller bundle built from the intersection of the two policies, and
 * the session token when present. Bundle keys are short base-36 strings filled in by the static
 * block.
 */
package app.core;

import android.media.session.MediaSession;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public final class SessionState3 {

   public final SessionBinder session;
   public final CommandList items;
   public final CommandList queue;
   public final CommandList extras;
   public final TypeSet commands;
   public final Policy playerState;
   public final Policy pollState;
   public final Bundle userExtras;
   public final Bundle sessionExtras;
   public final MediaSession.Token sessionToken;
   public final PlayerController playerController;
   /**
    * Each key is Integer.toString(n, 36) of a small number, for example 0 gives "0" and 14 gives
    * "e", so every key is one character long.
    */
   public static final String KEY_VERSION;
   public static final String KEY_SESSION_TOKEN;
   public static final String KEY_BINDER;
   public static final String KEY_PARCELABLE;
   public static final String KEY_ITEMS;
   public static final String KEY_QUEUE_ITEMS;
   public static final String KEY_EXTRAS_LIST;
   public static final String KEY_COMMANDS;
   public static final String KEY_PLAYER_STATE;
   public static final String KEY_POLL_STATE;
   public static final String KEY_USER_EXTRAS;
   public static final String KEY_CONTROLLER_STATE;
   public static final String KEY_PROTOCOL_VERSION;
   public static final String KEY_SESSION_EXTRAS;

   public SessionState3(SessionBinder session, CommandList items, CommandList queue, CommandList extras, TypeSet commands, Policy playerState, Policy pollState, Bundle userExtras, Bundle sessionExtras, PlayerController playerController, MediaSession.Token sessionToken) {
      this.session = session;
      this.items = items;
      this.queue = queue;
      this.extras = extras;
      this.commands = commands;
      this.playerState = playerState;
      this.pollState = pollState;
      this.userExtras = userExtras;
      this.sessionExtras = sessionExtras;
      this.playerController = playerController;
      this.sessionToken = sessionToken;
   }

   public Bundle toBundle(int version) {
      Bundle bundle = new Bundle();
      // The version entry is the same constant on every call; only the version argument changes
      // the layout further down.
      bundle.putInt(KEY_VERSION, 1009003300);
      // The session must be a SessionStub, otherwise this cast throws ClassCastException.
      bundle.putBinder(KEY_BINDER, (SessionStub)this.session);
      bundle.putParcelable(KEY_PARCELABLE, null);
      CommandList items = this.items;
      // Empty lists are left out entirely rather than written as empty arrays; each element must
      // be a PredefinedCommand.
      if(!items.isEmpty()) {
         ArrayList list = new ArrayList(items.size());
         int size = items.size();

         for(int index = 0; index < size; ++index) {
            list.add(((PredefinedCommand)items.get(index)).toParcelable());
         }

         bundle.putParcelableArrayList(KEY_ITEMS, list);
      }

      CommandList queue = this.queue;
      if(!queue.isEmpty()) {
         ArrayList list;
         int size;
         // From version 7 the queue goes under its own key. Below 7 it goes under KEY_ITEMS,
         // replacing any items list already put there above, so only the queue remains under that
         // key.
         if(version >= 7) {
            list = new ArrayList(queue.size());
            size = queue.size();

            for(int index = 0; index < size; ++index) {
               list.add(((PredefinedCommand)queue.get(index)).toParcelable());
            }

            bundle.putParcelableArrayList(KEY_QUEUE_ITEMS, list);
         } else {
            // Older versions receive the queue under the items key.
            IndexedList wrapped = PredefinedCommand.wrapList(queue);
            list = new ArrayList(wrapped.size);
            BoundedListIterator iterator = wrapped.listIterator(0);

            while(iterator.hasNext()) {
               list.add(((PredefinedCommand)iterator.next()).toParcelable());
            }

            bundle.putParcelableArrayList(KEY_ITEMS, list);
         }
      }

      CommandList extras = this.extras;
      if(!extras.isEmpty()) {
         ArrayList list = new ArrayList(extras.size());
         int size = extras.size();

         for(int index = 0; index < size; ++index) {
            list.add(((PredefinedCommand)extras.get(index)).toParcelable());
         }

         bundle.putParcelableArrayList(KEY_EXTRAS_LIST, list);
      }

      Bundle commandsBundle = new Bundle();
      ArrayList commandList = new ArrayList();
      Iterator iterator = this.commands.commandSet.elementIterator();

      while(iterator.hasNext()) {
         commandList.add(((CommandEntry)iterator.next()).toBundle());
      }

      // Commands are nested: an inner bundle holds them under TypeSet.KEY_COMMANDS, and that
      // bundle goes under KEY_COMMANDS.
      commandsBundle.putParcelableArrayList(TypeSet.KEY_COMMANDS, commandList);
      bundle.putBundle(KEY_COMMANDS, commandsBundle);
      Policy playerState = this.playerState;
      Bundle playerStateBundle = playerState.toBundle();
      bundle.putBundle(KEY_PLAYER_STATE, playerStateBundle);
      Policy pollState = this.pollState;
      Bundle pollStateBundle = pollState.toBundle();
      bundle.putBundle(KEY_POLL_STATE, pollStateBundle);
      Bundle userExtras = this.userExtras;
      bundle.putBundle(KEY_USER_EXTRAS, userExtras);
      Bundle sessionExtras = this.sessionExtras;
      bundle.putBundle(KEY_SESSION_EXTRAS, sessionExtras);
      // The controller state sent out uses the intersection of the two policies, not either one
      // alone, and is encoded for the same version the caller asked for.
      Policy combined = HttpUtils.intersectSelections(playerState, pollState);
      Bundle controllerBundle = this.playerController.withCommands(combined, false, false).toBundle(version);
      bundle.putBundle(KEY_CONTROLLER_STATE, controllerBundle);
      // A fixed 8 is written under KEY_PROTOCOL_VERSION whatever version was requested.
      bundle.putInt(KEY_PROTOCOL_VERSION, 8);
      MediaSession.Token sessionToken = this.sessionToken;
      // The token is optional; when it is null the key is absent from the bundle.
      if(sessionToken != null) {
         bundle.putParcelable(KEY_SESSION_TOKEN, sessionToken);
      }

      return bundle;
   }

   static {
      String tag = MediaUtil.TAG;
      KEY_VERSION = Integer.toString(0, 36);
      KEY_BINDER = Integer.toString(1, 36);
      KEY_PARCELABLE = Integer.toString(2, 36);
      KEY_ITEMS = Integer.toString(9, 36);
      KEY_QUEUE_ITEMS = Integer.toString(14, 36);
      KEY_EXTRAS_LIST = Integer.toString(13, 36);
      KEY_COMMANDS = Integer.toString(3, 36);
      KEY_PLAYER_STATE = Integer.toString(4, 36);
      KEY_POLL_STATE = Integer.toString(5, 36);
      KEY_USER_EXTRAS = Integer.toString(6, 36);
      KEY_SESSION_EXTRAS = Integer.toString(11, 36);
      KEY_CONTROLLER_STATE = Integer.toString(7, 36);
      KEY_PROTOCOL_VERSION = Integer.toString(8, 36);
      Integer.toString(10, 36);
      KEY_SESSION_TOKEN = Integer.toString(12, 36);
   }
}
