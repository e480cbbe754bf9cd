package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import bg.orbit.tv.R;
import kotlin.Unit;

/**
 * ActionTask4's kinds 2, 4 and 7, which no code in the app creates (only kinds 0, 5, 6 and 8 are
 * made): they name members and classes the app does not have (CatalogueService.api,
 * ParentalGate.updateMetadata, LoadGate, LoadOutcome), so they cannot compile and nothing could run
 * them. Kept here as written, out of the build.
 */
final class ActionTask4Unreached {
    Object action;
    Object value;
    boolean condition;
    int flag;

    final Object call() {
        switch (this.flag) {
            case 2:
                Object objAll = this.action;
                Object object = this.value;
                boolean z = this.condition;
                CatalogueService dateSection = (CatalogueService) objAll;
                CatalogItem programResult4 = (CatalogItem) object;
                return dateSection.api.fetchEntry(programResult4, z);
        }
        switch (this.flag) {
            case 4:
                ParentalGate addPinConfirmationPasswordDialog = (ParentalGate) this.action;
                boolean pin = this.condition;
                ToggleSetEntry programResult2 = new ToggleSetEntry(1, (String) this.value, pin);
                addPinConfirmationPasswordDialog.updateMetadata(programResult2);
                return Unit.INSTANCE;
            case 7:
                TvTask log2 = (TvTask) this.action;
                boolean flag = this.condition;
                LoadGate logEngineState = (LoadGate) this.value;
                LoadOutcome logEngineState2;
                synchronized (LoadStates.lock) {
                    String stateId2 = log2.getRuleId();
                    if (stateId2 == null || (!flag && log2.getStart() <= System.currentTimeMillis())) {
                        logEngineState.store.mark(log2.getId());
                        logEngineState2 = new LoadOutcome(log2, 4);
                    } else {
                        if (!flag) {
                            logEngineState.store.update(TvTask.copy(log2, null, null, 0L, 0L, ItemStatus.CANCELLED, 0L, null, null, null, null, null, 32703));
                        }
                        logEngineState2 = new LoadOutcome(TvTask.copy(log2, null, null, 0L, 0L, ItemStatus.CANCELLED, 0L, null, null, null, null, null, 32703), 6);
                    }
                    if (flag) {
                        logEngineState.store.setPending(null);
                    } else if (stateId2 != null && !logEngineState2.handled) {
                        logEngineState.store.setPending(stateId2);
                    }
                }
                return logEngineState2;
        }
        return null;
    }
}
