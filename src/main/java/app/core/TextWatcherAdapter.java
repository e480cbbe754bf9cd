/*
 * Routes text changes from several input fields to the screen or view each one belongs to. Kind
 * chooses both the cast applied to target and the reaction. Most kinds act in onTextChanged, where
 * they read the new text and update a stored query. Kind 2 acts in afterTextChanged instead, with
 * a 200 ms debounce, and kind 6 asks its field to update there.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;


/**
 * One TextWatcher shared by several screens. kind fixes the target's type: 0 CatalogScreen, 1
 * ChannelPanel, 2 ChannelManagerScreen, 3 PlayerView, 4 GuideView, 5 SettingsView, 6 ClearableSearchField,
 * any other value EditText.
 */
public final class TextWatcherAdapter implements TextWatcher {
   public final int kind;
   public final Object target;

   public TextWatcherAdapter(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   // Empty handlers for watcher kinds that ignore these events.
   private final void afterCatalogTextChanged(Editable editable) {
   }

   private final void afterChannelPanelTextChanged(Editable editable) {
   }

   private final void afterPlayerTextChanged(Editable editable) {
   }

   private final void afterGuideTextChanged(Editable editable) {
   }

   private final void afterSettingsTextChanged(Editable editable) {
   }

   private final void afterSearchTextChanged(Editable editable) {
   }

   private final void afterFieldTextChanged(Editable editable) {
   }

   private final void beforeCatalogTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeChannelPanelTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeChannelManagerTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforePlayerTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeGuideTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeSettingsTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeCallbackTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeSearchTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void beforeFieldTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void onChannelManagerTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void onCallbackTextChanged(CharSequence text, int start, int before, int count) {
   }

   public void afterTextChanged(Editable editable) {
      switch(this.kind) {
      case 0:
      case 1:
      case 3:
      case 4:
      case 5:
         return;
      // A null Editable counts as empty text. An unchanged query returns early, so no new search
      // is scheduled.
      case 2: {
         ChannelManagerScreen screen = (ChannelManagerScreen)this.target;
         View list = screen.recyclerView;
         String text;
         if (editable != null) {
            text = editable.toString();
         } else {
            text = null;
         }

         if (text == null) {
            text = "";
         }

         if (text.equals(screen.query)) {
            return;
         }

         screen.query = text;
         // The earlier pending search is removed from the list view first. Typing a then b within
         // 200 ms cancels the search for a, so only the one for ab runs.
         TaskRunner2 pending = screen.pendingSearch;
         if (pending != null) {
            list.removeCallbacks(pending);
         }

         // Debounce the search while the user is typing.
         TaskRunner2 search = new TaskRunner2(6, screen);
         list.postDelayed(search, 200L);
         // pendingSearch is stored so that the next change can cancel it.
         screen.pendingSearch = search;
         break;
      }
      case 6:
         // Kind 6 only asks the field to update and has no other work after a change.
         ClearableSearchField callback = (ClearableSearchField)this.target;
         callback.update();
      case 7:
      default:
      }
   }

   /**
    * No kind reacts before a change, so this callback does nothing.
    */
   public void beforeTextChanged(CharSequence text, int start, int before, int count) {
      int currentKind = this.kind;
   }

   public void onTextChanged(CharSequence text, int start, int before, int count) {
      switch(this.kind) {
      case 0:
         CatalogScreen catalog = (CatalogScreen)this.target;
         Runnable pendingScroll = catalog.pendingScroll;
         View grid = catalog.gridView;
         // String.valueOf turns a null text into the string null, unlike kinds 2 and 5, which use
         // an empty string.
         catalog.searchText = String.valueOf(text);
         // While updatingSearch is set, the text is stored but nothing is refreshed. In collection
         // mode the scroll runnable is removed and reposted 450 ms later, so only the last of
         // several quick keystrokes runs it. Otherwise the list refreshes at once.
         if (!catalog.updatingSearch) {
            if (catalog.isCollectionMode()) {
               grid.removeCallbacks(pendingScroll);
               grid.postDelayed(pendingScroll, 450L);
            } else {
               catalog.refreshList();
            }
         }

         return;
      case 1:
         ChannelPanel panel = (ChannelPanel)this.target;
         String panelQuery = String.valueOf(text);
         // Work happens only when the query really changed. The list is refiltered only when
         // panel.state exists, but the scroll to the top and the range report happen either way.
         if (!Intrinsics.areEqual(panelQuery, panel.query)) {
            panel.query = panelQuery;
            GuideState state = panel.state;
            if (state != null) {
               panel.adapter.submitList(panel.filterChannels(state));
            }

            panel.recycler.scrollToPosition(0);
            panel.reportVisibleRange();
         }

         return;
      case 2:
         return;
      case 3:
         // Kinds 3 and 4 both end in ChannelGuideView.onQueryChanged: kind 3 holds that view
         // directly, while kind 4 reaches it through GuideView.callbacks.
         ChannelGuideView player = (ChannelGuideView)this.target;
         String playerQuery = String.valueOf(text);
         player.onQueryChanged(playerQuery);
         return;
      case 4:
         ChannelGuideView callbacks = ((GuideView)this.target).callbacks;
         String guideQuery = String.valueOf(text);
         callbacks.onQueryChanged(guideQuery);
         return;
      case 5:
         SettingsView settings = (SettingsView)this.target;
         String settingsQuery;
         if (text != null) {
            settingsQuery = text.toString();
         } else {
            settingsQuery = null;
         }

         if (settingsQuery == null) {
            settingsQuery = "";
         }

         // The settings list is rebuilt only when the query changed and getOpen() returns null;
         // otherwise only the stored query is updated.
         if (!settingsQuery.equals(settings.query)) {
            settings.query = settingsQuery;
            if (settings.getOpen() == null) {
               settings.rebuildList();
            }
         }

         return;
      case 6:
         return;
      default:
         EditText field = (EditText)this.target;
         // Any edit clears the error currently shown on the EditText.
         if (field.getError() != null) {
            field.setError((CharSequence)null);
         }
      }

   }
}
