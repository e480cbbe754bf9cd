package app.core;

import kotlin.Unit;

/** The back button of the phone settings: an open page goes back to the list, the list closes the settings. */
public final class SettingsBackAction implements ResultTask {
    public final SettingsView view;

    public SettingsBackAction(SettingsView view) {
        this.view = view;
    }

    @Override
    public final Object call() {
        SettingsView settingsView = this.view;
        if (settingsView.open == null) {
            settingsView.stateProvider.call();
        } else {
            settingsView.open = null;
            settingsView.selectedKey = null;
            settingsView.updateHeader();
        }
        return Unit.INSTANCE;
    }
}
