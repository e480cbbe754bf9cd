package app.core;

import kotlin.Unit;

/**
 * The "import a file" chip of a new M3U source's form: closes the wizard and runs the import task,
 * as the type picker's import entry (DialogActionCallback) does.
 */
public final class ImportFileListener implements ResultTask {
    public final SourceWizardDialog wizard;
    public final ResultTask task;
    public final int kind;

    public ImportFileListener(SourceWizardDialog wizard, ResultTask task, int kind) {
        this.wizard = wizard;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        wizard.dialog.dismiss();
        task.call();
        return Unit.INSTANCE;
    }
}
