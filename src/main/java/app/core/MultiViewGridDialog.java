/*
 * Shows up to four live players side by side in a dialog, lets the user pick what each tile plays,
 * and can expand one tile to fullscreen and back. startSlot records a slot's choice, then hands
 * loading to a two-thread executor. releaseSlot tears a slot down. A per-slot version counter,
 * bumped on every restart or release, lets showSlotError skip work that belongs to an older load.
 * refreshAudio leaves only the player in activeSlot audible. focusSlot and leaveFocus snapshot
 * every slot into savedStates, release them all, and restart only the slots that should play.
 * onCreate builds the views that refreshLayout, key handling and the heading methods rely on.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerView;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * The number of slots is fixed at four: every per-slot array is sized 4 and maxSlots is 4. The
 * lateinit-style view fields (rootLayout, headerLayout, headingView, addButton, closeButton,
 * fullscreenHelpLayout, gridView) are assigned only in onCreate, so methods that read them throw
 * an uninitialized-property exception if they run earlier.
 */
public final class MultiViewGridDialog extends androidx.activity.ComponentDialog {
   public final List initialSlots;
   public final int startCount;
   public final SourceRepository repository;
   public final ChannelAccess backendChannels;
   public final CatalogueService catalogue;
   public final RecordingStore storage;
   public final StreamSessionManager turns;
   public final GuardedSet streamConnections;
   public final ActivityCallback playbackHooks;
   public final ActionTask10 progressUpdater;
   public final Function2 playerFactory;
   public final ResultTask releaser;
   public LinearLayout rootLayout;
   public LinearLayout headerLayout;
   public TextView headingView;
   public ActionButton addButton;
   public ActionButton closeButton;
   public LinearLayout fullscreenHelpLayout;
   /**
    * Indices of the open slots, kept in the order they were opened, so it can read [0, 2, 1] after
    * a removal and a re-add; refreshLayout and the D-pad code follow this order.
    */
   public final List openSlots;
   public final int maxSlots;
   public ExpandableGridLayout gridView;
   public final MainActivity activity;
   /**
    * Runs the per-slot load tasks. It has two threads and a four-entry queue, so a seventh pending
    * submit is rejected and startSlot turns that into a slot error.
    */
   public final ThreadPoolExecutor executor;
   public final Future[] loadTasks;
   public final Handler mainHandler;
   public final ExoPlayer[] players;
   public final Channel[] slotSources;
   public final MultiviewChoice[] slotStreams;
   /**
    * The picker cursor last used by each slot; showChannelPicker reopens the picker at it, and
    * removeSlot clears it.
    */
   public final MultiviewCursor[] slotFilters;
   public final boolean[] slotReady;
   /**
    * Bumped whenever a slot is restarted, errored, removed or released in bulk; the current value
    * travels with a load task and the picker callbacks so stale work can be told apart.
    */
   public final int[] slotVersions;
   public final RequestHandle[] slotConnections;
   public final SessionCloser[] slotSubscriptions;
   public final PlayerView[] slotViews;
   public final TextView[] slotLabels;
   public MultiViewDialog pickerDialog;
   public final PlaybackTracker playbackState;
   /**
    * Non-null only while a tile is fullscreen: one ResumeState per slot (null for an empty slot),
    * used to restart every slot when leaving fullscreen.
    */
   public ArrayList savedStates;
   /**
    * activeSlot as it was before entering fullscreen; leaveFocus puts it back.
    */
   public int savedActiveSlot;
   /**
    * The slot whose player refreshAudio leaves audible.
    */
   public int activeSlot;
   /**
    * The fullscreen slot, or -1 while the grid is shown; refreshLayout and dispatchKeyEvent branch
    * on whether it is non-negative.
    */
   public int focusedSlot;
   public boolean dismissed;
   /**
    * True while beginUpdate releases every slot, so releaseSlot skips refreshAudio once per slot.
    */
   public boolean updatingSlots;
   public final LinearLayout[] slotContainers;
   public final LinearLayout[] slotControls;
   /**
    * Four buttons per slot, in the order choose, audio, fullscreen, remove; slot s owns indices 4s
    * to 4s+3, so 4s is its choose button and 4s+2 its fullscreen button.
    */
   public final ArrayList focusables;
   public final ArrayList audioButtons;
   public final CancellableScope[] loadHandles;
   public final DelayedTask2 fullscreenHelpHider;
   /**
    * Key codes whose ACTION_DOWN this dialog consumed; the matching ACTION_UP is swallowed too, so
    * no other view sees a lone key release.
    */
   public final LinkedHashSet pressedKeys;
   /**
    * Index within the D-pad target list that last held focus; DPAD_DOWN from the header returns to
    * it.
    */
   public int lastFocusedIndex;

   /**
    * startCount must be 1 to 4 and opens slots 0 to startCount-1. All per-slot arrays and views
    * are created here, but they are only attached to a window in onCreate.
    */
   public MultiViewGridDialog(MainActivity activity, List initialSlots, int startCount, SourceRepository repository, ChannelAccess backendChannels, CatalogueService catalogue, RecordingStore storage, StreamSessionManager turns, GuardedSet streamConnections, ActivityCallback playbackHooks, ActionTask10 progressUpdater, ResultTask releaser) {
      super(activity, 0);
      // The player factory is built here rather than taken from the caller; the constructor stores
      // it in playerFactory.
      Function2 playerFactory = new BackupWorker(2, HlsSourceFactory.INSTANCE, HlsSourceFactory.class, "player", "player(Landroid/content/Context;Lbg/orbit/providers/ResolvedStream;)Landroidx/media3/exoplayer/ExoPlayer;", 0, 0, 3);
      Intrinsics.checkNotNullParameter(repository, "repository");
      Intrinsics.checkNotNullParameter(backendChannels, "backendChannels");
      Intrinsics.checkNotNullParameter(catalogue, "catalogue");
      Intrinsics.checkNotNullParameter(storage, "storage");
      Intrinsics.checkNotNullParameter(turns, "turns");
      Intrinsics.checkNotNullParameter(streamConnections, "streamConnections");
      this.initialSlots = initialSlots;
      this.startCount = startCount;
      this.repository = repository;
      this.backendChannels = backendChannels;
      this.catalogue = catalogue;
      this.storage = storage;
      this.turns = turns;
      this.streamConnections = streamConnections;
      this.playbackHooks = playbackHooks;
      this.progressUpdater = progressUpdater;
      this.playerFactory = playerFactory;
      this.releaser = releaser;
      // Rejects a startCount outside 1..4 before any other state is built.
      if (1 > startCount || startCount >= 5) {
         throw new IllegalArgumentException("Failed requirement.");
      }

      // startCount 3 gives the mutable list [0, 1, 2], so slot 3 is the first free slot for
      // addSlot.
      this.openSlots = CollectionsKt.toMutableList(RangesKt.until(0, startCount));
      this.maxSlots = 4;
      this.activity = activity;
      this.executor = new ThreadPoolExecutor(2, 2, 20L, TimeUnit.SECONDS, new ArrayBlockingQueue(4));
      this.loadTasks = new Future[4];
      this.loadHandles = new CancellableScope[4];
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.players = new ExoPlayer[4];
      this.slotSources = new Channel[4];
      this.slotStreams = new MultiviewChoice[4];
      this.slotFilters = new MultiviewCursor[4];
      this.slotReady = new boolean[4];
      this.slotVersions = new int[4];
      this.slotConnections = new RequestHandle[4];
      this.slotSubscriptions = new SessionCloser[4];
      TextView[] labels = new TextView[4];

      // One label per slot, starting with the add prompt and limited to three lines with a
      // trailing ellipsis.
      for (int index = 0; index < 4; ++index) {
         TextView label = DeviceUtils.labelRes(activity, bg.orbit.tv.R.string.multiview_add_prompt, 12.0F, 0, 4);
         label.setMaxLines(3);
         label.setEllipsize(TextUtils.TruncateAt.END);
         labels[index] = label;
      }

      this.slotLabels = labels;
      int viewCount = this.maxSlots;
      PlayerView[] views = new PlayerView[viewCount];

      // Player views have no controller and take no focus; refreshLayout turns both on only for
      // the fullscreen tile.
      for (int index = 0; index < viewCount; ++index) {
         PlayerView view = new PlayerView(activity);
         view.setUseController(false);
         view.setFocusable(false);
         view.setBackgroundColor(-16777216);
         views[index] = view;
      }

      this.slotViews = views;
      this.playbackState = new PlaybackTracker();
      // Starts in grid mode.
      this.focusedSlot = -1;
      int containerCount = this.maxSlots;
      LinearLayout[] containers = new LinearLayout[containerCount];

      // Each slot gets a vertical tile container and a horizontal controls row; onCreate fills
      // both.
      for (int index = 0; index < containerCount; ++index) {
         containers[index] = DeviceUtils.column(activity);
      }

      this.slotContainers = containers;
      int controlCount = this.maxSlots;
      LinearLayout[] controls = new LinearLayout[controlCount];

      for (int index = 0; index < controlCount; ++index) {
         controls[index] = DeviceUtils.row(activity);
      }

      this.slotControls = controls;
      this.focusables = new ArrayList();
      this.audioButtons = new ArrayList();
      // Runnable that showFullscreenHelp posts six seconds after showing the help bar;
      // refreshLayout and releaseAll remove it.
      this.fullscreenHelpHider = new DelayedTask2(8, this);
      this.pressedKeys = new LinkedHashSet();
   }

   /**
    * Returns null for an empty slot. Otherwise it captures what is needed to restart the slot: the
    * choice, a position and a play flag. A live player is preferred and savedStates is the
    * fallback.
    */
   public final ResumeState slotSnapshot(int slot) {
      MultiviewChoice choice = this.slotStreams[slot];
      if (choice == null) {
         return null;
      } else {
         // Only choices with a movie keep a position; anything else restarts from 0.
         long position = 0L;
         if (choice.movie != null) {
            ExoPlayer player = this.players[slot];
            if (player != null) {
               position = player.getCurrentPosition();
            } else {
               ArrayList states = this.savedStates;
               if (states != null) {
                  ResumeState state = (ResumeState) states.get(slot);
                  if (state != null) {
                     position = state.position;
                  }
               }
            }
         }

         // With no player and no saved state the slot is treated as playing, so a restart begins
         // playback.
         boolean playing;
         ExoPlayer player = this.players[slot];
         if (player != null) {
            playing = player.getPlayWhenReady();
         } else {
            playing = true;
            ArrayList states = this.savedStates;
            if (states != null) {
               ResumeState state = (ResumeState) states.get(slot);
               if (state != null) {
                  playing = state.playing;
               }
            }
         }

         return new ResumeState(choice, position, playing);
      }
   }

   /**
    * Resolves a formatted string resource with the given arguments, through the dialog's context.
    */
   public final String formatString(int resId, Object... formatArgs) {
      String text = this.getContext().getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
      Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
      return text;
   }

   /**
    * Shows the fullscreen help bar and restarts its six-second hide timer; repeated calls extend
    * the timer instead of stacking hides.
    */
   public final void showFullscreenHelp() {
      LinearLayout help = this.fullscreenHelpLayout;
      if (help == null) {
         Intrinsics.throwUninitializedPropertyAccessException("fullscreenHelp");
         throw null;
      }

      help.setVisibility(View.VISIBLE);
      LinearLayout root = this.rootLayout;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("root");
         throw null;
      }

      // Removing the pending hide first means only the latest call's timer runs.
      root.removeCallbacks(this.fullscreenHelpHider);
      root.postDelayed(this.fullscreenHelpHider, 6000L);
   }

   /**
    * Called with the version the failing load started under, so errors from a superseded load are
    * ignored.
    */
   public final void showSlotError(int slot, int version, Channel source, String message) {
      if (!this.dismissed && this.slotVersions[slot] == version) {
         // The fullscreen slot's position is saved before release clears the player, so a later
         // return to the grid resumes from it.
         if (this.focusedSlot == slot) {
            this.saveFocusedSnapshot();
         }

         // Bumping the version after marking the slot ready makes any later result from this load
         // stale too.
         this.slotReady[slot] = true;
         this.slotVersions[slot] = this.slotVersions[slot] + 1;
         this.releaseSlot(slot);
         // The label becomes the source name and the message joined by a middle dot, for example
         // "News · <message>".
         this.slotLabels[slot].setText(source.getName() + " \u00b7 " + message);
         // A fullscreen tile normally hides its label and controls; here they are shown again and
         // focus moves to the slot's choose button (index slot*4), so the user can pick another
         // source.
         if (this.focusedSlot == slot) {
            this.slotLabels[slot].setVisibility(View.VISIBLE);
            this.slotControls[slot].setVisibility(View.VISIBLE);
            ((View) this.focusables.get(slot * 4)).requestFocus();
         }

      }
   }

   /**
    * Updates every audio button's text, selection and description, makes only activeSlot's player
    * audible, and refreshes the labels of ready slots.
    */
   public final void refreshAudio() {
      this.progressUpdater.call();
      ArrayList buttons = this.audioButtons;
      int size = buttons.size();
      int index = 0;
      int position = 0;

      // Button i belongs to slot i because onCreate adds one audio button per slot in slot order;
      // a button reads "on" only if its slot is active and has a player.
      while (position < size) {
         Object item = buttons.get(position);
         ++position;
         int number = index + 1;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         TextView button = (TextView) item;
         boolean on = index == this.activeSlot && this.players[index] != null;
         button.setText(this.formatString(on ? bg.orbit.tv.R.string.multiview_audio_on : bg.orbit.tv.R.string.multiview_audio, Integer.valueOf(number)));
         button.setSelected(on);
         button.setContentDescription(this.formatString(bg.orbit.tv.R.string.multiview_audio_desc, number, this.formatString(on ? bg.orbit.tv.R.string.multiview_audio_state_on : bg.orbit.tv.R.string.multiview_audio_state_off)));
         index = number;
      }

      // Player audio is left alone once the dialog is dismissed; buttons and labels still update.
      if (!this.dismissed) {
         // Nulls are dropped, so the index in this list is not the slot index; the candidate is
         // looked up by slot separately.
         ArrayList all = (ArrayList) ArraysKt.filterNotNull(this.players);
         int active = this.activeSlot;
         ExoPlayer candidate = active >= 0 && active < this.players.length ? this.players[active] : null;
         PlaybackTracker tracker = this.playbackState;
         boolean volumesOnly = false;
         // The fast path applies only when the tracker already points at this candidate and every
         // other player has the audio track type disabled. Then setting volumes to 1 for the
         // candidate and 0 for the rest is enough.
         if (candidate != null && tracker.currentPlayer == candidate) {
            // Only the volumes change while every other player already has its audio track disabled.
            volumesOnly = true;
            for (int i = 0; i < all.size(); ++i) {
               ExoPlayer other = (ExoPlayer) all.get(i);
               if (other != candidate && !other.getTrackSelectionParameters().disabledTrackTypes.contains(1)) {
                  volumesOnly = false;
                  break;
               }
            }

            if (volumesOnly) {
               for (int i = 0; i < all.size(); ++i) {
                  ExoPlayer player = (ExoPlayer) all.get(i);
                  float volume = player == candidate ? 1.0F : 0.0F;
                  player.setVolume(volume);
               }
            }
         }

         // The full path bumps the tracker generation and clears currentPlayer. It then mutes
         // every player and disables its audio track type before any candidate is chosen again.
         if (!volumesOnly) {
            // beginUpdate and releaseAll bump the same generation and clear currentPlayer, so
            // callbacks created under an older generation can be told apart.
            int generation = ++tracker.generation;
            tracker.currentPlayer = null;

            for (int i = 0; i < all.size(); ++i) {
               ExoPlayer player = (ExoPlayer) all.get(i);
               player.setVolume(0.0F);
               TrackSelectionParameters params = player.getTrackSelectionParameters();
               TrackSelectionParameters.Builder builder = params.buildUpon();
               builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true);
               player.setTrackSelectionParameters(builder.build());
            }

            // Callbacks are sent only if the active slot has a player. If it has none, every
            // player stays muted with audio disabled.
            if (candidate != null && all.contains(candidate)) {
               // One counter shared by all callbacks, starting at the player count. With three
               // players, all three callbacks see the same counter set to 3.
               Ref.IntRef remaining = new Ref.IntRef();
               remaining.element = all.size();

               for (int i = 0; i < all.size(); ++i) {
                  ExoPlayer player = (ExoPlayer) all.get(i);
                  // Each player gets its own message through ExoPlayer's message API, carrying the
                  // generation, the tracker, the shared counter and the candidate.
                  TrackSwitchCallback callback = new TrackSwitchCallback(generation, tracker, remaining, candidate);
                  ExoPlayer impl = player;
                  impl.createMessage(callback).send();
               }
            }
         }
      }

      // Labels change only for slots with a choice whose player is ready and reports no error, so
      // connecting or error texts stay in place.
      MultiviewChoice[] streams = this.slotStreams;

      for (int slot = 0; slot < streams.length; ++slot) {
         MultiviewChoice choice = streams[slot];
         if (choice != null) {
            ExoPlayer player = this.players[slot];
            if (player != null && player.getPlaybackState() == Player.STATE_READY) {
               ExoPlayer current = this.players[slot];
               Object error;
               if (current != null) {
                  error = current.getPlayerError();
               } else {
                  error = null;
               }

               if (error == null) {
                  // The active slot's label uses the audio suffix format around resolveImage; the
                  // others show resolveImage alone.
                  this.slotLabels[slot].setText(slot == this.activeSlot ? this.formatString(bg.orbit.tv.R.string.multiview_audio_suffix, choice.resolveImage()) : choice.resolveImage());
               }
            }
         }
      }
   }

   /**
    * Brings the views in line with openSlots and focusedSlot. It needs onCreate to have run, or
    * the first uninitialized view field throws.
    */
   public final void refreshLayout() {
      TextView heading = this.headingView;
      if (heading == null) {
         Intrinsics.throwUninitializedPropertyAccessException("heading");
         throw null;
      }

      heading.setText(this.headingText());
      ActionButton add = this.addButton;
      if (add == null) {
         Intrinsics.throwUninitializedPropertyAccessException("addButton");
         throw null;
      }

      List slots = this.openSlots;
      // The add button is dimmed to 0.45 alpha once all four slots are open; it stays in place and
      // focusable.
      add.setAlpha(slots.size() < this.maxSlots ? 1.0F : 0.45F);
      ExpandableGridLayout grid = this.gridView;
      if (grid == null) {
         Intrinsics.throwUninitializedPropertyAccessException("grid");
         throw null;
      }

      // The grid gets a copy, so later changes to openSlots do not reach it until the next
      // refresh.
      grid.setSlots(CollectionsKt.toList(slots));
      // Fullscreen mode hides the header and drops the root padding from 12dp to 0.
      boolean fullscreen = this.focusedSlot >= 0;
      LinearLayout header = this.headerLayout;
      if (header == null) {
         Intrinsics.throwUninitializedPropertyAccessException("header");
         throw null;
      }

      header.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
      int padding;
      if (fullscreen) {
         padding = 0;
      } else {
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         padding = DeviceUtils.dp(context, 12);
      }

      LinearLayout root = this.rootLayout;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("root");
         throw null;
      }

      root.setPadding(padding, padding, padding, padding);
      PlayerView[] views = this.slotViews;

      // onCreate attaches all four tiles. Here an open slot's tile is re-added if detached, and a
      // closed slot's tile is removed only when the grid is its parent.
      for (int slot = 0; slot < views.length; ++slot) {
         PlayerView view = views[slot];
         boolean focused = slot == this.focusedSlot;
         LinearLayout tile = this.slotContainers[slot];
         if (slots.contains(slot) && tile.getParent() == null) {
            ExpandableGridLayout target = this.gridView;
            if (target == null) {
               Intrinsics.throwUninitializedPropertyAccessException("grid");
               throw null;
            }

            target.addView(tile, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         } else if (!slots.contains(slot)) {
            ViewParent parent = tile.getParent();
            ExpandableGridLayout target = this.gridView;
            if (target == null) {
               Intrinsics.throwUninitializedPropertyAccessException("grid");
               throw null;
            }

            if (parent == target) {
               target.removeView(tile);
            }
         }

         // A tile is visible only if its slot is open and either the grid is shown or it is the
         // fullscreen tile.
         tile.setVisibility(slots.contains(Integer.valueOf(slot)) && (!fullscreen || focused) ? View.VISIBLE : View.GONE);
         int tilePadding;
         // The fullscreen tile has no padding and hides its controls and label; grid tiles keep
         // 4dp padding.
         if (focused) {
            tilePadding = 0;
         } else {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            tilePadding = DeviceUtils.dp(context, 4);
         }

         tile.setPadding(tilePadding, tilePadding, tilePadding, tilePadding);
         this.slotControls[slot].setVisibility(focused ? View.GONE : View.VISIBLE);
         this.slotLabels[slot].setVisibility(focused ? View.GONE : View.VISIBLE);
         // In fullscreen the hidden tiles must not take focus.
         tile.setDescendantFocusability(fullscreen && !focused ? 393216 : 262144);
         // Only the fullscreen tile gets a player controller and focus. Its controller does not
         // auto-show and is toggled with the menu key.
         view.setUseController(focused);
         view.setControllerAutoShow(false);
         view.setFocusable(focused);
         view.setControllerVisibilityListener(new SlotControllerListener(this, slot, 3));
         // Any controller left open on a tile that is no longer fullscreen is hidden.
         if (!focused) {
            view.hideController();
         }
      }

      // -1 leaves the grid unexpanded; otherwise the grid is told which slot fills the space.
      grid.setExpanded(this.focusedSlot);
      this.progressUpdater.call();
      // Entering fullscreen shows the help bar with its timer; in grid mode the pending hide is
      // cancelled and the bar hidden at once.
      if (fullscreen) {
         this.showFullscreenHelp();
      } else {
         root.removeCallbacks(this.fullscreenHelpHider);
         LinearLayout help = this.fullscreenHelpLayout;
         if (help == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fullscreenHelp");
            throw null;
         }

         help.setVisibility(View.GONE);
      }

      // Focus moves to the fullscreen player view so the key handling can reach its controller.
      if (fullscreen) {
         this.slotViews[this.focusedSlot].requestFocus();
      }
   }

   /**
    * Releases every slot as one batch. Versions and the audio generation are bumped first, so no
    * callback from the old players counts, and refreshAudio is not run once per slot.
    */
   public final void beginUpdate() {
      int[] versions = this.slotVersions;
      PlaybackTracker tracker = this.playbackState;
      ++tracker.generation;
      tracker.currentPlayer = null;
      this.updatingSlots = true;

      // The finally block resets updatingSlots even if a release throws, so later single releases
      // refresh audio again.
      try {
         for (int slot = 0; slot <= versions.length - 1; ++slot) {
            versions[slot] += 1;
            this.releaseSlot(slot);
         }
      } finally {
         this.updatingSlots = false;
      }
   }

   /**
    * Puts the saved choices back into the slot arrays and labels without starting players; the
    * caller decides which slots to start.
    */
   public final void restoreSlots(ArrayList states) {
      int size = states.size();
      int index = 0;
      int position = 0;

      while (position < size) {
         Object item = states.get(position);
         ++position;
         int next = index + 1;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ResumeState state = (ResumeState) item;
         // States are indexed by slot; a null state clears the slot and its label falls back to
         // the add prompt.
         this.slotStreams[index] = state != null ? state.choice : null;
         this.slotSources[index] = state != null ? state.choice.channel : null;
         TextView label = this.slotLabels[index];
         String text;
         // A state whose resolveImage is null also gets the add prompt.
         if (state == null || (text = state.choice.resolveImage()) == null) {
            text = this.formatString(bg.orbit.tv.R.string.multiview_add_prompt);
         }

         label.setText(text);
         index = next;
      }
   }

   /**
    * Switches fullscreen to the given slot; nothing happens if it is already fullscreen. The slot
    * must have a saved state, or this throws with "no_player".
    */
   public final void focusSlot(int slot) {
      int current = this.focusedSlot;
      if (current != slot) {
         // Coming from the grid, every slot is snapshotted and the active slot remembered. Moving
         // from one fullscreen slot to another only updates the current one's snapshot.
         if (current < 0) {
            ExoPlayer[] all = this.players;
            ArrayList snapshots = new ArrayList(all.length);

            for (int index = 0; index <= all.length - 1; ++index) {
               snapshots.add(this.slotSnapshot(index));
            }

            this.savedStates = (ArrayList) CollectionsKt.toMutableList(snapshots);
            this.savedActiveSlot = this.activeSlot;
         } else {
            this.saveFocusedSnapshot();
         }

         ArrayList states = this.savedStates;
         Intrinsics.checkNotNull(states);
         ResumeState state = (ResumeState) states.get(slot);
         if (state == null) {
            throw new IllegalStateException("no_player");
         }

         // All players are released before focusedSlot changes, so startSlot below runs only the
         // chosen slot. The other slots keep their choices and labels through restoreSlots.
         this.beginUpdate();
         this.focusedSlot = slot;
         this.activeSlot = slot;
         this.restoreSlots(states);
         this.refreshLayout();
         // The focused slot becomes active and resumes from its snapshot, for example a movie at
         // its saved position and paused if it was paused.
         this.startSlot(slot, state.choice, state.position, state.playing);
      }
   }

   /**
    * Returns from fullscreen to the grid and restarts every slot that had a saved state. Focus
    * goes to the former fullscreen slot's fullscreen button.
    */
   public final void leaveFocus() {
      if (!this.dismissed) {
         int slot = this.focusedSlot;
         if (slot >= 0) {
            // The fullscreen slot's current position goes into savedStates before beginUpdate
            // releases its player.
            this.saveFocusedSnapshot();
            ArrayList states = this.savedStates;
            Intrinsics.checkNotNull(states);
            // savedStates is cleared after release, so slotSnapshot cannot read it during the
            // restarts below.
            this.beginUpdate();
            this.savedStates = null;
            this.focusedSlot = -1;
            this.activeSlot = this.savedActiveSlot;
            this.restoreSlots(states);
            this.refreshLayout();
            int size = states.size();
            int position = 0;
            int index = 0;

            // Each non-null state restarts its slot with its own position and play flag. A slot
            // whose choice was set by openInSlot during fullscreen starts here for the first time.
            while (position < size) {
               Object item = states.get(position);
               ++position;
               int next = index + 1;
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               ResumeState state = (ResumeState) item;
               if (state != null) {
                  this.startSlot(index, state.choice, state.position, state.playing);
               }

               index = next;
            }

            // slot*4+2 is that slot's fullscreen button; getOrNull avoids an exception if the
            // focusables list is shorter than expected.
            View view = (View) CollectionsKt.getOrNull(this.focusables, slot * 4 + 2);
            if (view != null) {
               view.requestFocus();
            }
         }
      }
   }

   /**
    * Uses the plural resource, so one open slot and three open slots pick different forms and both
    * pass the count.
    */
   public final String headingText() {
      Resources resources = this.getContext().getResources();
      List slots = this.openSlots;
      String text = resources.getQuantityString(bg.orbit.tv.R.plurals.multiview_heading, slots.size(), Integer.valueOf(slots.size()));
      Intrinsics.checkNotNullExpressionValue(text, "getQuantityString(...)");
      return text;
   }

   /**
    * Refreshes the fullscreen slot's entry in savedStates from its live player; it does nothing in
    * grid mode, for an empty slot or without savedStates.
    */
   public final void saveFocusedSnapshot() {
      int slot = this.focusedSlot;
      if (slot >= 0) {
         ResumeState snapshot = this.slotSnapshot(slot);
         if (snapshot != null) {
            ArrayList states = this.savedStates;
            if (states != null) {
               states.set(this.focusedSlot, snapshot);
            }
         }
      }
   }

   /**
    * Stops everything a slot holds: load task, load scope, connection and player. It then clears
    * the slot's source and choice. Callers that start the slot again must set those after this
    * call.
    */
   public final void releaseSlot(int slot) {
      Future task = this.loadTasks[slot];
      // cancel(true) interrupts a running load as well as one still queued.
      if (task != null) {
         task.cancel(true);
      }

      this.loadTasks[slot] = null;
      CancellableScope scope = this.loadHandles[slot];
      if (scope != null) {
         scope.cancel();
      }

      this.loadHandles[slot] = null;
      // The field is cleared before cancel, so the slot no longer refers to a connection being
      // torn down.
      RequestHandle connection = this.slotConnections[slot];
      this.slotConnections[slot] = null;
      if (connection != null) {
         connection.cancel();
      }

      ExoPlayer player = this.players[slot];
      this.players[slot] = null;
      this.slotSources[slot] = null;
      this.slotStreams[slot] = null;
      // The view is detached before the player is released.
      this.slotViews[slot].setPlayer(null);
      if (player != null) {
         // Exceptions from release are caught and the failure value is discarded, so the teardown
         // continues.
         try {
            player.release();
         } catch (Throwable error) {
            ResultKt.createFailure(error);
         }
      }

      // The subscription is finished after the player is released, and the connection is closed
      // last.
      SessionCloser subscription = this.slotSubscriptions[slot];
      if (subscription != null) {
         subscription.finishClose();
      }

      this.slotSubscriptions[slot] = null;
      if (connection != null) {
         connection.close();
      }

      // Audio refresh is skipped after dismissal and during beginUpdate's batch.
      if (!this.dismissed && !this.updatingSlots) {
         this.refreshAudio();
      }

      // Screen-on is re-evaluated because this player may have been the only one playing.
      this.updateScreenOn();
      this.progressUpdater.call();
      // purge drops cancelled tasks still sitting in the four-entry queue, freeing room for new
      // submits.
      this.executor.purge();
   }

   /**
    * Runs once: the dismissed flag makes later calls, including the second one from dismiss, do
    * nothing.
    */
   public final void releaseAll() {
      if (!this.dismissed) {
         this.dismissed = true;
         LinearLayout root = this.rootLayout;
         if (root != null) {
            root.removeCallbacks(this.fullscreenHelpHider);
         }

         this.savedStates = null;
         PlaybackTracker tracker = this.playbackState;
         // Bumping the generation first makes pending audio callbacks stale before the players go
         // away.
         ++tracker.generation;
         tracker.currentPlayer = null;
         MultiViewDialog picker = this.pickerDialog;
         if (picker != null) {
            picker.dismiss();
         }

         this.pickerDialog = null;
         int[] versions = this.slotVersions;

         // Releases every slot while dismissed is already true, so releaseSlot skips refreshAudio.
         for (int slot = 0; slot <= versions.length - 1; ++slot) {
            versions[slot] += 1;
            this.releaseSlot(slot);
         }

         // shutdownNow interrupts running loads and drops queued ones. startSlot cannot submit
         // again because it checks dismissed.
         this.executor.shutdownNow();
         this.progressUpdater.call();
         // The releaser callback runs last, after all slots are released.
         this.releaser.call();
      }
   }

   /**
    * Sets the heading text and has accessibility services announce it.
    */
   public final void announceHeading(String text) {
      TextView heading = this.headingView;
      if (heading == null) {
         Intrinsics.throwUninitializedPropertyAccessException("heading");
         throw null;
      }

      heading.setText(text);
      heading.announceForAccessibility(text);
   }

   /** The heading's message, under the name the window tasks call (announceHeading). */
   public final void setHeading(String text) {
      this.announceHeading(text);
   }

   @Override
   public final void dismiss() {
      this.releaseAll();
      super.dismiss();
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      Set keys = this.pressedKeys;
      // A release is consumed only if its press was consumed here; other releases fall through to
      // the default dispatch.
      if (event.getAction() == KeyEvent.ACTION_UP && keys.remove(event.getKeyCode())) {
         return true;
      } else {
         // Every key press counts as user interaction for the host activity.
         if (event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity host = this.activity;
            if (host != null) {
               host.onUserInteraction();
            }

            if (this.focusedSlot >= 0) {
               // Center and Enter show the help bar but are not consumed, so the player view still
               // receives them.
               if (ArraysKt.toSet(new Integer[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER}).contains(event.getKeyCode())) {
                  this.showFullscreenHelp();
               }

               // The menu key toggles the fullscreen player's controller and is consumed.
               if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                  PlayerView view = this.slotViews[this.focusedSlot];
                  if (view.isControllerFullyVisible()) view.hideController(); else view.showController();
                  this.showFullscreenHelp();
                  keys.add(event.getKeyCode());
                  return true;
               }
            } else {
               // Target list: the four buttons of each open slot, in openSlots order. With slots
               // [0, 2] open it holds indices 0..3 of slot 0 and then slot 2's four buttons.
               ArrayList targets = new ArrayList();
               Iterator iterator = this.openSlots.iterator();

               while (iterator.hasNext()) {
                  int start = ((Number) iterator.next()).intValue() * 4;
                  CollectionsKt.addAll(targets, this.focusables.subList(start, start + 4));
               }

               // index becomes the position of the focused button in targets, or -1 when focus is
               // elsewhere, such as in the header.
               int index = 0;
               int position = 0;
               int size = targets.size();

               while (true) {
                  if (position >= size) {
                     index = -1;
                     break;
                  }

                  Object item = targets.get(position);
                  ++position;
                  if (((View) item).hasFocus()) {
                     break;
                  }

                  ++index;
               }

               // Each open slot contributes four buttons; two slots share a row once more than one is open.
               int columns = this.openSlots.size() > 1 ? 8 : 4;
               // inHeader is true when the close or add button holds focus.
               boolean inHeader = false;
               View button = this.closeButton;
               if (button == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                  throw null;
               }

               if (!button.hasFocus()) {
                  button = this.addButton;
                  if (button == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("addButton");
                     throw null;
                  }

                  if (button.hasFocus()) {
                     inHeader = true;
                  }
               } else {
                  inHeader = true;
               }

               View target = null;
               // The last grid position is kept so DPAD_DOWN from the header can return to it.
               if (index >= 0) {
                  this.lastFocusedIndex = index;
               }

               switch (event.getKeyCode()) {
               // Up moves one row, columns entries back. With four open slots (16 targets, 8 per
               // row), index 10 goes to 2. The top row and the header go to the close button.
               case KeyEvent.KEYCODE_DPAD_UP:
                  if (index >= columns && !inHeader) {
                     target = (View) CollectionsKt.getOrNull(targets, index - columns);
                  } else {
                     button = this.closeButton;
                     if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                        throw null;
                     }

                     target = button;
                  }
                  break;
               // Down from the header returns to lastFocusedIndex, clamped to the last target. For
               // example, 12 with 8 targets becomes 7. With no targets it goes to the add button.
               case KeyEvent.KEYCODE_DPAD_DOWN:
                  if (inHeader) {
                     int last = this.lastFocusedIndex;
                     int lastIndex = CollectionsKt.getLastIndex(targets);
                     // lastFocusedIndex can outlast a removed slot, hence the clamp.
                     target = (View) CollectionsKt.getOrNull(targets, last > lastIndex ? lastIndex : last);
                     if (target == null) {
                        button = this.addButton;
                        if (button == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("addButton");
                           throw null;
                        }

                        target = button;
                     }
                  } else if (index >= 0) {
                     // Below the bottom row there is no target, so focus stays put, but the key is
                     // still consumed.
                     target = (View) CollectionsKt.getOrNull(targets, index + columns);
                     if (target == null) {
                        target = (View) targets.get(index);
                     }
                  }
                  break;
               // In the header, left goes to the add button. In the grid, left moves back one
               // unless the button is first in its row: index 8 stays at 8 and index 9 goes to 8.
               case KeyEvent.KEYCODE_DPAD_LEFT:
                  if (inHeader) {
                     button = this.addButton;
                     if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addButton");
                        throw null;
                     }

                     target = button;
                  } else if (index >= 0) {
                     target = (View) targets.get(index % columns != 0 ? index - 1 : index);
                  }
                  break;
               // In the header, right goes to the close button. In the grid, right moves forward
               // one unless at a row's end. With 8 columns, index 7 stays at 7 and index 3 becomes
               // 4, capped at the last target.
               case KeyEvent.KEYCODE_DPAD_RIGHT:
                  if (inHeader) {
                     button = this.closeButton;
                     if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                        throw null;
                     }

                     target = button;
                  } else if (index >= 0) {
                     if (index % columns != columns - 1) {
                        int lastIndex = CollectionsKt.getLastIndex(targets);
                        index = index + 1 > lastIndex ? lastIndex : index + 1;
                     }

                     target = (View) targets.get(index);
                  }
                  break;
               // In the grid, menu jumps to the close button.
               case KeyEvent.KEYCODE_MENU:
                  button = this.closeButton;
                  if (button == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                     throw null;
                  }

                  target = button;
               }

               // A key is consumed only when a target was found. Otherwise, for example an
               // unhandled key with no focused target, the default dispatch runs.
               if (target != null) {
                  target.requestFocus();
                  keys.add(event.getKeyCode());
                  return true;
               }
            }
         }

         return super.dispatchKeyEvent(event);
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Back is routed through the dispatcher to the dialog's back action.
      this.getOnBackPressedDispatcher().addCallback(this, new BackCallback(new MultiViewBackAction(this)));
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      LinearLayout root = DeviceUtils.column(context);
      root.setBackgroundColor(ThemeDrawables.currentPalette.background);
      Context rootContext = root.getContext();
      Intrinsics.checkNotNullExpressionValue(rootContext, "getContext(...)");
      root.setPadding(DeviceUtils.dp(rootContext, 12), DeviceUtils.dp(root.getContext(), 12), DeviceUtils.dp(root.getContext(), 12), DeviceUtils.dp(root.getContext(), 12));
      this.rootLayout = root;
      LinearLayout header = DeviceUtils.row(this.getContext());
      this.headerLayout = header;
      // The heading starts with the plural open-slot count from headingText.
      TextView heading = this.headingView = DeviceUtils.label(this.getContext(), this.headingText(), 22.0F, 4);
      header.addView(heading, new LinearLayout.LayoutParams(0, DeviceUtils.dp(this.getContext(), 48), 1.0F));
      ActionButton add = this.addButton = DeviceUtils.createButton(bg.orbit.tv.R.string.multiview_add_window, this.getContext(), new WindowMenuTask(this, 1));
      header.addView(add);
      ActionButton close = this.closeButton = DeviceUtils.createButton(bg.orbit.tv.R.string.common_close, this.getContext(), new WindowMenuTask(this, 2));
      header.addView(close);
      root.addView(header);
      // The grid gets a copy of the open slots and starts unexpanded.
      List slots = CollectionsKt.toList(this.openSlots);
      ExpandableGridLayout grid = new ExpandableGridLayout(this.getContext());
      grid.setSlots(slots);
      grid.setExpanded(-1);
      this.gridView = grid;

      // A tile is built for all four slots, open or not; refreshLayout later removes the tiles of
      // closed slots.
      for (int slot = 0; slot < this.maxSlots; ++slot) {
         LinearLayout tile = this.slotContainers[slot];
         tile.setTag(Integer.valueOf(slot));
         tile.setBackgroundColor(ThemeDrawables.currentPalette.background);
         Context tileContext = tile.getContext();
         Intrinsics.checkNotNullExpressionValue(tileContext, "getContext(...)");
         tile.setPadding(DeviceUtils.dp(tileContext, 4), DeviceUtils.dp(tile.getContext(), 4), DeviceUtils.dp(tile.getContext(), 4), DeviceUtils.dp(tile.getContext(), 4));
         FrameLayout frame = new FrameLayout(this.getContext());
         frame.addView(this.slotViews[slot], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         tile.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
         int number = slot + 1;
         // Buttons are numbered from 1 for display, so slot 0 shows "1". The third MultiviewTask
         // argument tells the four per-slot actions apart: 0 choose, 1 audio, 2 fullscreen, 3
         // remove.
         ActionButton choose = DeviceUtils.createDefaultChip(this.getContext(), this.formatString(bg.orbit.tv.R.string.multiview_choose, number), new MultiviewTask(this, slot, 0));
         ActionButton audio = DeviceUtils.createDefaultChip(this.getContext(), this.formatString(bg.orbit.tv.R.string.multiview_audio, number), new MultiviewTask(this, slot, 1));
         this.audioButtons.add(audio);
         ActionButton fullscreen = DeviceUtils.createButton(bg.orbit.tv.R.string.multiview_fullscreen, this.getContext(), new MultiviewTask(this, slot, 2));
         fullscreen.setContentDescription(this.formatString(bg.orbit.tv.R.string.multiview_open_window_fullscreen, number));
         ActionButton remove = DeviceUtils.createDefaultChip(this.getContext(), "\u00d7", new MultiviewTask(this, slot, 3));
         remove.setContentDescription(this.formatString(bg.orbit.tv.R.string.multiview_remove_window, number));
         // The order added here fixes the 4s..4s+3 layout that the focus code indexes into.
         this.focusables.addAll(CollectionsKt.listOf(new TextView[]{choose, audio, fullscreen, remove}));
         Iterator iterator = CollectionsKt.listOf(new TextView[]{choose, audio, fullscreen}).iterator();
         LinearLayout controls = this.slotControls[slot];

         while (iterator.hasNext()) {
            TextView button = (TextView) iterator.next();
            controls.addView(button, new LinearLayout.LayoutParams(0, DeviceUtils.dp(this.getContext(), 42), 1.0F));
         }

         // The three main buttons share the row width equally; the remove button is a fixed 42dp
         // square.
         int removeWidth = DeviceUtils.dp(this.getContext(), 42);
         int removeHeight = DeviceUtils.dp(this.getContext(), 42);
         controls.addView(remove, new LinearLayout.LayoutParams(removeWidth, removeHeight));
         tile.addView(controls);
         tile.addView(this.slotLabels[slot], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(this.getContext(), 56)));
         // The player frame takes the space left after the 42dp control row and the 56dp label.
         grid.addView(tile, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

      root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
      // The help bar starts hidden; its button returns to the grid through WindowMenuTask action
      // 0.
      LinearLayout help = DeviceUtils.row(this.getContext());
      help.setBackgroundColor(ThemeDrawables.currentPalette.panelBackground);
      help.setVisibility(View.GONE);
      this.fullscreenHelpLayout = help;
      TextView helpText = DeviceUtils.labelRes(this.getContext(), bg.orbit.tv.R.string.multiview_fullscreen_help, 12.0F, 0, 4);
      help.addView(helpText, new LinearLayout.LayoutParams(0, DeviceUtils.dp(this.getContext(), 48), 1.0F));
      help.addView(DeviceUtils.createButton(bg.orbit.tv.R.string.multiview_to_windows, this.getContext(), new WindowMenuTask(this, 0)));
      root.addView(help);
      // The window background follows the current palette, like the root and the tiles.
      this.setContentView(root);
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.background));
      }

      MediaUtils.tagDialog(this);
      // Show and dismiss listeners are set last, once the view fields they may use exist.
      this.setOnShowListener(new ShowListener(this, 1));
      this.setOnDismissListener(new SlotDismissListener(0, this, null));
   }

   /**
    * Starts loading a choice into a slot at a position and play state. It does nothing once
    * dismissed. It refuses a choice whose title is already open in another slot.
    */
   public final void startSlot(int slot, MultiviewChoice choice, long position, boolean playing) {
      Channel channel = choice.channel;
      if (!this.dismissed) {
         MultiviewChoice[] streams = this.slotStreams;
         boolean anyOpen = false;

         // When every slot is empty, the slot being started becomes the audible one.
         for (int index = 0; index < streams.length; ++index) {
            if (streams[index] != null) {
               anyOpen = true;
               break;
            }
         }

         if (!anyOpen) {
            this.activeSlot = slot;
         }

         // The duplicate check compares resolveTitle across the other slots. On a match only the
         // label changes, and the slot's previous content keeps running.
         for (int index = 0; index < streams.length; ++index) {
            if (index != slot) {
               MultiviewChoice other = streams[index];
               if (Intrinsics.areEqual(other != null ? other.resolveTitle() : null, choice.resolveTitle())) {
                  this.slotLabels[slot].setText(this.formatString(bg.orbit.tv.R.string.multiview_already_open));
                  return;
               }
            }
         }

         // The new version is captured before release, and the load task is tied to it.
         int version = this.slotVersions[slot] + 1;
         this.slotVersions[slot] = version;
         this.slotReady[slot] = false;
         // releaseSlot clears slotSources and slotStreams, so they are set only after it.
         this.releaseSlot(slot);
         this.slotSources[slot] = channel;
         this.slotStreams[slot] = choice;
         // A fullscreen slot gets a full layout refresh; others only trigger progressUpdater.
         if (this.focusedSlot == slot) {
            this.refreshLayout();
         } else {
            this.progressUpdater.call();
         }

         this.slotLabels[slot].setText(this.formatString(bg.orbit.tv.R.string.multiview_connecting, choice.resolveImage()));
         if (channel == null) {
            channel = new Channel(choice.resolveTitle(), choice.resolveImage(), "", (String) null, (String) null, (String) null, (Map) null, choice.resolveSubtitle(), (String) null, (String) null, 0, (String) null, (String) null, false, false, (Boolean) null, 65400);
         }

         GuardedSet connections = this.streamConnections;
         // Each start gets a fresh connection handle and cancel scope, stored so releaseSlot can
         // cancel them.
         RequestHandle handle = new RequestHandle(connections);
         this.slotConnections[slot] = handle;
         CancellableScope scope = new CancellableScope();
         this.loadHandles[slot] = scope;

         try {
            this.loadTasks[slot] = this.executor.submit(new BatchLoadTask(this, scope, handle, choice, slot, version, position, playing, channel));
         } catch (RejectedExecutionException rejected) {
            this.showSlotError(slot, version, channel, this.formatString(bg.orbit.tv.R.string.multiview_wait_switch));
         }
      }
   }

   /**
    * Applies a picker choice to a slot and rejects a title that another slot already shows.
    */
   public final void openInSlot(int slot, MultiviewChoice choice) {
      if (!this.dismissed) {
         MultiviewChoice[] streams = this.slotStreams;

         for (int index = 0; index < streams.length; ++index) {
            if (index != slot) {
               MultiviewChoice other = streams[index];
               if (Intrinsics.areEqual(other != null ? other.resolveTitle() : null, choice.resolveTitle())) {
                  this.slotLabels[slot].setText(this.formatString(bg.orbit.tv.R.string.multiview_already_open));
                  return;
               }
            }
         }

         // In fullscreen the saved state is replaced too, so leaveFocus starts the new choice from
         // 0, playing.
         ArrayList states = this.savedStates;
         if (states != null) {
            states.set(slot, new ResumeState(choice, 0L, true));
         }

         int focused = this.focusedSlot;
         // While another slot is fullscreen, this slot only records the choice and label. Its
         // player starts when leaveFocus restarts the saved states.
         if (focused >= 0 && focused != slot) {
            this.slotReady[slot] = false;
            streams[slot] = choice;
            this.slotSources[slot] = choice.channel;
            this.slotLabels[slot].setText(choice.resolveImage());
            this.progressUpdater.call();
         } else {
            this.startSlot(slot, choice, 0L, true);
         }
      }
   }

   /**
    * Closes the picker, removes the slot from openSlots, releases it and moves focus to the first
    * remaining slot's choose button, or to the add button if none is left.
    */
   public final void removeSlot(int slot) {
      MultiViewDialog picker = this.pickerDialog;
      if (picker != null) {
         picker.dismiss();
      }

      this.pickerDialog = null;
      Integer boxed = slot;
      List slots = this.openSlots;
      slots.remove(boxed);
      // Removing the audible slot makes the first remaining slot active, or 0 if none remain.
      if (this.activeSlot == slot) {
         Integer first = (Integer) CollectionsKt.firstOrNull(slots);
         this.activeSlot = first != null ? first.intValue() : 0;
      }

      // The version bump makes any pending error or picker callback for this slot stale.
      this.slotReady[slot] = false;
      this.slotVersions[slot] = this.slotVersions[slot] + 1;
      this.releaseSlot(slot);
      this.slotFilters[slot] = null;
      this.refreshLayout();
      Integer first = (Integer) CollectionsKt.firstOrNull(slots);
      if (first != null) {
         ((View) this.focusables.get(first.intValue() * 4)).requestFocus();
      } else {
         ActionButton add = this.addButton;
         if (add == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addButton");
            throw null;
         }

         add.requestFocus();
      }
   }

   /**
    * Keeps the screen on while at least one player is playing, through the host UI found from the
    * dialog's context; it does nothing without a host.
    */
   public final void updateScreenOn() {
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      HostUi host = MediaUtils.findHostUi(context);
      if (host != null) {
         boolean anyPlaying = false;

         for (ExoPlayer player : this.players) {
            if (player != null && player.isPlaying()) {
               anyPlaying = true;
               break;
            }
         }

         host.screenOn = anyPlaying;
         host.apply();
      }
   }

   /**
    * Opens the channel picker for a slot, replacing any open picker. It starts from the slot's
    * saved cursor or one derived from its current choice.
    */
   public final void showChannelPicker(int slot) {
      if (!this.dismissed) {
         MultiViewDialog previous = this.pickerDialog;
         if (previous != null) {
            previous.dismiss();
         }

         MultiviewChoice current = this.slotStreams[slot];
         MultiviewCursor restore = this.slotFilters[slot];
         if (restore == null) {
            String section;
            // Section: "channels" when the slot has no movie, "library" when the movie's source id
            // starts with "folder:", and "movies" otherwise.
            if ((current != null ? current.movie : null) == null) {
               section = "channels";
            } else {
               CatalogItem entry = current.movie;
               Intrinsics.checkNotNullParameter(entry, "entry");
               String sourceId = entry.getSourceId();
               Intrinsics.checkNotNullParameter(sourceId, "sourceId");
               section = StringsKt.startsWith(sourceId, "folder:", false) ? "library" : "movies";
            }

            String folder = null;
            if (current != null) {
               String subtitle = current.resolveSubtitle();
               if (subtitle != null) {
                  // The folder is the subtitle with a "folder:" prefix removed, so "folder:Kids"
                  // gives "Kids". A missing subtitle gives an empty folder.
                  folder = StringsKt.removePrefix(subtitle, "folder:");
               }
            }

            restore = new MultiviewCursor(section, folder == null ? "" : folder, 508);
         }

         // Both picker callbacks carry the slot's current version, so a pick made after the slot
         // was restarted or removed can be detected as stale.
         int version = this.slotVersions[slot];
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         SlotCallback firstAction = new SlotCallback(this, slot, version, 0);
         SlotCallback secondAction = new SlotCallback(this, slot, version, 1);
         MultiViewDialog picker = new MultiViewDialog(context, this.repository, this.backendChannels, this.catalogue, this.storage, slot, restore, firstAction, secondAction);
         this.pickerDialog = picker;
         // The dismiss listener gets the picker instance, so it can tell this picker from a later
         // replacement.
         picker.setOnDismissListener(new SlotDismissListener(3, this, picker));
         picker.show();
      }
   }

   /**
    * Opens the lowest free slot and returns it. With [0, 2] open it returns 1. With all four open
    * it throws NoSuchElementException, so callers must check openSlots.size() against maxSlots
    * first.
    */
   public final int addSlot() {
      Iterator iterator = RangesKt.until(0, this.maxSlots).iterator();
      Integer free = null;

      while (iterator.hasNext()) {
         int candidate = ((Number) iterator.next()).intValue();
         if (!this.openSlots.contains(candidate)) {
            free = candidate;
            break;
         }
      }

      if (free == null) {
         throw new NoSuchElementException("Collection contains no element matching the predicate.");
      }

      int slot = free.intValue();
      this.openSlots.add(Integer.valueOf(slot));
      this.slotLabels[slot].setText(this.formatString(bg.orbit.tv.R.string.multiview_add_prompt));
      // The layout is refreshed before focus moves, so the new tile is attached when its choose
      // button (index slot*4) asks for focus.
      this.refreshLayout();
      ((View) this.focusables.get(slot * 4)).requestFocus();
      return slot;
   }
}
