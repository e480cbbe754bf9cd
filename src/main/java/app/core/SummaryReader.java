package app.core;

/** Kind 9: the summary a settings row shows, its current value as it reads on screen. */
public final class SummaryReader implements Converter {
    public final int kind;
    public final SettingsView view;

    public SummaryReader(int kind, SettingsView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object convert(Object obj) {
        Setting setting = (Setting) obj;
        return SettingFormat.formatSettingValue(this.view.getContext(), setting, this.view.settingsState.get(setting.getKey()));
    }
}
