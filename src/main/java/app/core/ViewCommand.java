package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/** An accessibility action by kind: 27 closes the phone shell's mini player. */
public final class ViewCommand implements AccessibilityViewCommand {
    public final int kind;
    public final ShellView shell;

    public ViewCommand(int kind, ShellView shell) {
        this.kind = kind;
        this.shell = shell;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        this.shell.host.closeShell();
        return true;
    }
}
