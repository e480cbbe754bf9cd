package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An extra entry of the source type picker (kind 1: import a file, kind 2: add from a phone):
 * closes the wizard and runs the entry's task.
 */
public final class DialogActionCallback implements Function0 {
    public final SourceWizardDialog wizard;
    public final ResultTask task;
    public final int kind;

    public DialogActionCallback(SourceWizardDialog wizard, ResultTask task, int kind) {
        this.wizard = wizard;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        wizard.dialog.dismiss();
        task.call();
        return Unit.INSTANCE;
    }
}
