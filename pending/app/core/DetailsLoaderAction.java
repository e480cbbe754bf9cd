/*
 * Runs one of four fixed actions on its DetailsLoader each time call() is invoked, picked by the
 * mode given at construction, and returns Unit from every branch.
 */
package app.core;

import android.content.Context;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action run for a DetailsLoader, chosen by mode: report a watchlist error,
 * dismiss the details screen, tear everything down, or stop the current load.
 */
public final class DetailsLoaderAction implements ResultTask {
  public final DetailsLoader owner;

  public final int mode;

  public DetailsLoaderAction(DetailsLoader owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final Object call() {
    Unit unit = Unit.INSTANCE;
    switch (mode) {
      case 0:
        CatalogDetailsView ui = owner.currentScreen;
        // With no current screen the error is dropped; otherwise the localized message is stored
        // on the view and the layout is rebuilt with false.
        if (ui != null) {
          Context context = ui.context;
          String message = context.getString(R.string.media_details_watchlist_error);
          Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
          ui.errorMessage = message;
          ui.rebuildLayout(false);
        }
        return unit;
      case 1:
        owner.host.dismiss("catalog:details");
        return unit;
      case 2:
        // Pending work is cancelled and loading cleared before the screen and job references are
        // dropped and the executor closed, and onClose runs last.
        owner.executor.cancelPending();
        owner.loadingState.active = false;
        owner.currentScreen = null;
        owner.loadJob = null;
        owner.executor.close();
        owner.onClose.a();
        return unit;
      default:
        owner.executor.cancelPending();
        owner.loadingState.active = false;
        return unit;
    }
  }
}
