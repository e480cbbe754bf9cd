package app.core;

import kotlin.Unit;

/**
 * The source form's Back chip (kind 8): leaves the form for the type picker again, whose
 * showFreshForm resets the per-form state first.
 */
public final class ClickDispatcher implements ResultTask {
    public final int kind;
    public final SourceWizardDialog wizard;

    public ClickDispatcher(int kind, SourceWizardDialog wizard) {
        this.kind = kind;
        this.wizard = wizard;
    }

    @Override
    public final Object call() {
        wizard.showFreshForm();
        return Unit.INSTANCE;
    }
}
