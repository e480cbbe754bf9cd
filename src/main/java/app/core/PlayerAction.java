/*
 * Enum of player actions, NONE plus six commands, with a cached entry list.
 */
package app.core;

public enum PlayerAction {
   NONE,
   PREVIOUS_CHANNEL,
   NEXT_CHANNEL,
   LEAVE_FULLSCREEN,
   SEEK_BACK,
   SEEK_FORWARD,
   TOGGLE_CONTROLS;
   
   private static final DocumentList $ENTRIES = EnumEntryLists.of(values());

   PlayerAction() {
   }
}
