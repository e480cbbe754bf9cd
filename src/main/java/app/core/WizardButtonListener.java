package app.core;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The wizard's footer buttons. Back (kind 0) turns to the page before, or on the first page hands
 * the click to the form's own back action. Next (kind 1) checks the page's fields and turns to the
 * next page, or on the last one saves.
 */
public final class WizardButtonListener implements ResultTask {
    public final WizardStepView view;
    public final int kind;

    public WizardButtonListener(WizardStepView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        int page = view.getPage();
        if (kind == 0) {
            if (page > 0) {
                view.setPage(page - 1);
            } else {
                view.listener.call();
            }
            return Unit.INSTANCE;
        }
        ParseStage stage = (ParseStage) ((Pair) view.pages.get(page)).getFirst();
        if (!Boolean.TRUE.equals(view.previousHandler.convert(stage))) {
            return Unit.INSTANCE;
        }
        if (page < view.pages.size() - 1) {
            view.setPage(page + 1);
        } else {
            view.handler.call();
        }
        return Unit.INSTANCE;
    }
}
