package app.core;

import android.content.Context;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The one sheet of the online subtitle search (SubtitleActions.menu): each step of the search (a
 * message, the hits to pick from) shows it anew in place of the last. deadline is the search's
 * clock: a request holds its token, and a sheet closed with Back before an option ran bumps the
 * counter, so the answer of a request made before is dropped.
 */
public final class Holder {
    public final Context context;
    public final RetryDeadline deadline = new RetryDeadline(0);
    public PanelState panel;

    public Holder(Context context) {
        this.context = context;
    }

    /** Shows the search sheet with message (null: none) and items, pairs of label and action. */
    public final void show(String message, List items) {
        dismiss();
        FlagState flag = new FlagState(this.deadline);
        ArrayList pairs = new ArrayList(items.size());
        for (Pair item : (List<Pair>) items) {
            pairs.add(new Pair(item.getFirst(), new TrackedSheetAction(flag, (ResultTask) item.getSecond(), 0)));
        }
        this.panel = DeviceUtils.showSheet(this.context, this.context.getString(R.string.subtitle_search_title), pairs, message, 0,
                null, "subtitle-search", null, null, null, null, null, null, 0);
        this.panel.focusTarget.value = new TrackedSheetAction(flag, () -> Unit.INSTANCE, 1);
    }

    /** Closes the sheet, if one is shown. */
    public final void dismiss() {
        PanelState shown = this.panel;
        this.panel = null;
        if (shown != null) {
            shown.hide();
        }
    }
}
