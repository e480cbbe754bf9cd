/*
 * Runs the movie-folders screen. Each opening closes the previous CatalogScreen, gives the new one
 * its own cancel flag, scan flag, path holder and dialog holder, and starts a folder scan on the
 * single worker thread. Scans end in applyScanResult, which either starts a queued rescan or,
 * while the screen is visible and not cancelled, fills it with items and chooses an empty, stale
 * or failure message. The stopped flag blocks new work; together with the activity's destroyed
 * state it also keeps results from reaching the screen.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MovieFoldersController {
  public final ActionContext context;
  public final MainActivityCallback sourceRepo;
  public final MainActivityCallback libraryRepo;
  public final MultiWrapper2 prefs;
  public final ScreenActionHandler sortOrder;
  public final MainActivityCallback cacheRepo;
  public final MainActivityCallback historyRepo;
  public final MovieLibrary folderAccess;
  public final ExecutorService worker;
  public final ExecutorService ioWorker;
  public final ExecutorService scanWorker;
  public final PendingTask queue;
  /**
   * Replaced on every open. The old instance is set true, so work captured with it stops
   * scheduling and stops updating its screen.
   */
  public AtomicBoolean cancelFlag;
  public final ConcurrentHashMap cache;
  public CatalogScreen dialog;
  /**
   * Volatile so that a stop set on one thread is seen by scheduleUpdate, runOnWorker and
   * isDialogActive.
   */
  public volatile boolean stopped;

  public MovieFoldersController(ActionContext actionContext, MainActivityCallback sourceRepo, MainActivityCallback libraryRepo, MultiWrapper2 multiWrapper2, ScreenActionHandler screenActionHandler, MainActivityCallback cacheRepo, MainActivityCallback historyRepo) {
    MovieLibrary movieLibrary = new MovieLibrary(actionContext);
    this.context = actionContext;
    this.sourceRepo = sourceRepo;
    this.libraryRepo = libraryRepo;
    this.prefs = multiWrapper2;
    this.sortOrder = screenActionHandler;
    this.cacheRepo = cacheRepo;
    this.historyRepo = historyRepo;
    this.folderAccess = movieLibrary;
    // Scans and runOnWorker tasks share this single-thread worker, so they run one at a time in
    // the order submitted.
    this.worker = Executors.newSingleThreadExecutor();
    this.ioWorker = Executors.newSingleThreadExecutor();
    this.scanWorker = Executors.newSingleThreadExecutor();
    ExecutorService queueExecutor = Executors.newSingleThreadExecutor();
    Intrinsics.checkNotNullExpressionValue(queueExecutor, "newSingleThreadExecutor(...)");
    this.queue = new PendingTask(queueExecutor, new PostingExecutor(5, actionContext));
    this.cancelFlag = new AtomicBoolean(false);
    this.cache = new ConcurrentHashMap();
  }

  /**
   * Takes a scan's result, which is either a Pair of folder entries and a stale-folder count or a
   * kotlin.Result.Failure. inFlight is cleared first so that the rescan below, or any later
   * request, can start a scan.
   */
  public static final void applyScanResult(Serializable serializable, AtomicBoolean atomicBoolean, Flag flag, MovieFoldersController movieFoldersController, Wrapper pathRef, Wrapper dialogRef) {
    flag.inFlight = false;
    boolean rerun = flag.rerun;
    flag.rerun = false;
    // A refresh requested while this scan was running starts a new scan instead.
    if (rerun) {
      scheduleUpdate(atomicBoolean, flag, movieFoldersController, pathRef, dialogRef, true);
      // The result of the finished scan is dropped.
      return;
    }
    if (isDialogActive(movieFoldersController, dialogRef, atomicBoolean)) {
      ActionContext actionContext = movieFoldersController.context;
      if (!(serializable instanceof kotlin.Result.Failure)) {
        Pair pair = (Pair) serializable;
        List list = (List) pair.getFirst();
        int staleCount = ((Number) pair.getSecond()).intValue();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
          // Flattens every entry's items into one list for the grid.
          CollectionsKt.addAll(arrayList, ((Entry) it.next()).items());
        }
        Object dialogObj = dialogRef.value;
        if (dialogObj == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialog");
          throw null;
        }
        CatalogScreen catalogScreen = (CatalogScreen) dialogObj;
        movieFoldersController.folderAccess.getClass();
        CatalogScreen.applyItems$default(catalogScreen, MovieLibrary.withThumbnails(arrayList), staleCount, false, false, 12);
        // An empty grid needs a reason. No entries means no folders. No stale folders and every
        // entry seen means the folders hold no videos. Anything else means some sources could not
        // be reached.
        if (arrayList.isEmpty()) {
          Object emptyDialogObj = dialogRef.value;
          if (emptyDialogObj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
          }
          CatalogScreen emptyScreen = (CatalogScreen) emptyDialogObj;
          int size = list.size();
          int unseenCount;
          if (list.isEmpty()) {
            unseenCount = 0;
          } else {
            Iterator entries = list.iterator();
            unseenCount = 0;
            while (entries.hasNext()) {
              // Counts entries never seen (lastSeen 0 or below); the overflow check trips only if
              // the count wraps past Integer.MAX_VALUE.
              if (((Entry) entries.next()).lastSeen() <= 0L && ++unseenCount < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
              }
            }
          }
          // Example: two entries, staleCount 0, both lastSeen above 0 gives NO_VIDEO_FILES. If one
          // entry has lastSeen 0, or staleCount is 1, the result is NOT_ACCESSIBLE.
          EmptyReason emptyReason = size == 0 ? EmptyReason.NO_FOLDERS : staleCount <= 0 && unseenCount <= 0 ? EmptyReason.NO_VIDEO_FILES : EmptyReason.NOT_ACCESSIBLE;
          int messageRes;
          switch (emptyReason) {
            case NOT_ACCESSIBLE:
              messageRes = R.string.movies_folder_unavailable_sources;
              break;
            case NO_VIDEO_FILES:
              messageRes = R.string.movies_no_video_files;
              break;
            case NO_FOLDERS:
              messageRes = R.string.movies_add_or_refresh;
              break;
            default:
              throw new UnsupportedException(false);
          }
          emptyScreen.showError(ErrorKeys.getString(actionContext, messageRes));
        } else if (staleCount > 0) {
          Object staleDialogObj = dialogRef.value;
          if (staleDialogObj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
          }
          CatalogScreen staleScreen = (CatalogScreen) staleDialogObj;
          String quantityString = actionContext.getResources().getQuantityString(R.plurals.movies_folders_stale, staleCount, Integer.valueOf(staleCount));
          Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
          staleScreen.showError(quantityString);
        }
      }
      // A Failure skips the block above and shows only the load-failed message.
      if (Outcome4.exceptionOf(serializable) != null) {
        Object failedDialogObj = dialogRef.value;
        if (failedDialogObj == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialog");
          throw null;
        }
        ((CatalogScreen) failedDialogObj).showError(ErrorKeys.getString(actionContext, R.string.movies_load_failed));
      }
    }
  }

  public static final boolean isDialogActive(MovieFoldersController movieFoldersController, Wrapper wrapper, AtomicBoolean atomicBoolean) {
    // stopped and destroyed are checked before the dialog holder is read, so a torn-down
    // controller returns false instead of throwing on an empty holder.
    if (movieFoldersController.stopped || movieFoldersController.context.isDestroyed()) {
      return false;
    }
    Object obj = wrapper.value;
    if (obj == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dialog");
      throw null;
    }
    return ((CatalogScreen) obj).isVisibleScreen() && !atomicBoolean.get();
  }

  public static void runOnWorker(MovieFoldersController movieFoldersController, ResultTask resultTask, Converter converter) {
    Executor executor = movieFoldersController.worker;
    Intrinsics.checkNotNullExpressionValue(executor, "worker");
    // Once stopped, the task is dropped without running and its converter is never called.
    if (movieFoldersController.stopped) {
      return;
    }
    executor.execute(new TaskRunner(28, resultTask, movieFoldersController, converter));
  }

  /**
   * z marks a forced refresh. While a scan is running, a forced request sets rerun and an unforced
   * one is dropped. Example: open starts an unforced scan; a forced request during it makes
   * applyScanResult discard that result and scan again.
   */
  public static final void scheduleUpdate(AtomicBoolean atomicBoolean, Flag flag, MovieFoldersController movieFoldersController, Wrapper pathRef, Wrapper dialogRef, boolean z) {
    if (movieFoldersController.stopped || atomicBoolean.get()) {
      return;
    }
    if (!flag.inFlight) {
      flag.inFlight = true;
      movieFoldersController.worker.execute(new MovieFoldersLoad(atomicBoolean, flag, movieFoldersController, pathRef, dialogRef, z));
    } else if (z) {
      flag.rerun = true;
    }
  }

  public final void openFolderDialog(String str) {
    // Only one folder screen is kept: the previous one is closed and forgotten before the new one
    // is built.
    CatalogScreen previous = this.dialog;
    if (previous != null) {
      previous.close();
    }
    this.dialog = null;
    // Cancel any scan still running for the previous dialog.
    this.cancelFlag.set(true);
    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    this.cancelFlag = atomicBoolean;
    // Fresh holders are captured by this screen's callbacks, so an older screen's callbacks never
    // see the new dialog or flags.
    Wrapper dialogRef = new Wrapper();
    Flag flag = new Flag();
    Wrapper pathRef = new Wrapper();
    pathRef.value = str;
    Object[] objArr = new Object[0];
    ActionContext actionContext = this.context;
    String title = ErrorKeys.getString(actionContext, R.string.movies_default_name, objArr);
    DialogCallback dialogCallback = new DialogCallback(this, atomicBoolean, flag, pathRef, dialogRef, 9);
    StorageSettingsHandler storageSettingsHandler = new StorageSettingsHandler(this, 1);
    MovieFolderAction movieFolderAction = new MovieFolderAction(this, 1);
    DispatchTask2 dispatchTask2 = new DispatchTask2(19, this, dialogRef);
    CatalogScreen screen = new CatalogScreen(actionContext, this.sourceRepo, title, this.sortOrder, dialogCallback, "folder_movie_sort", storageSettingsHandler, movieFolderAction, null, null, dispatchTask2, 768);
    // dialogRef must be filled before onStop and the reads below, which throw an
    // uninitialized-property error on an empty holder.
    dialogRef.value = screen;
    screen.onStop = new ActionRunner4(28, atomicBoolean, this, dialogRef);
    this.dialog = screen;
    this.cacheRepo.convert(screen);
    Object obj = dialogRef.value;
    if (obj == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dialog");
      throw null;
    }
    CatalogScreen shown = (CatalogScreen) obj;
    // A screen already destroyed at this point fails with IllegalStateException before it is
    // pushed.
    if (shown.destroyed) {
      throw new IllegalStateException("Check failed.");
    }
    shown.host().pushLayer(shown);
    shown.focusGrid();
    shown.onOpened();
    // The first scan is not forced, so it never sets rerun.
    scheduleUpdate(atomicBoolean, flag, this, pathRef, dialogRef, false);
  }

  /** Opens the movie folders at their top level (the settings and welcome "folders" entries). */
  public final void open() {
    openFolderDialog(null);
  }

  /** Opens the movie folders at path, or at their top level for null (the home screen's folder links). */
  public final void show(String path) {
    openFolderDialog(path);
  }

  /**
   * Goes through runOnWorker, so it is ignored once stopped and otherwise waits behind any running
   * scan on the same worker.
   */
  public final void refreshFolders() {
    runOnWorker(this, new MovieFolderAction(this, 2), new StorageSettingsHandler(this, 5));
  }

  public final void showAddFolderDialog(String str, String str2) {
    ActionContext actionContext = this.context;
    // One text field is prefilled with str2, and str is handed to the DispatchTask2 given as the
    // dialog's action.
    ResultUtils.showInputDialog(actionContext, ErrorKeys.getString(actionContext, R.string.movies_add_folder, new Object[0]), CollectionsKt.listOf(new FormField(124, ErrorKeys.getString(actionContext, R.string.movies_library_name), str2, null, false)), ErrorKeys.getString(actionContext, R.string.movies_add), false, new DispatchTask2(this, str), 16);
  }
}
