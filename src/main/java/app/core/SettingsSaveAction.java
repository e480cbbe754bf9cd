package app.core;

import bg.orbit.tv.R;

import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback whose branch is picked by kind. Kind 0 submits a text value and kind 1 applies an
 * integer. Any other kind saves the first field and returns an error message, or null on success.
 */
public final class SettingsSaveAction implements Converter {
    public final int kind;
    public final SettingsScreen host;
    public final Setting source;

    public SettingsSaveAction(SettingsScreen settingsScreen, Setting setting, int kind) {
        this.kind = kind;
        this.host = settingsScreen;
        this.source = setting;
    }

    @Override // app.core.Callback
    public final Object convert(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean saved = true;
        SettingsScreen settingsScreen = this.host;
        Setting setting = this.source;
        switch (kind) {
            case 0:
                String it = (String) obj;
                SettingsScreen.update(settingsScreen, setting, it);
                return unit;
            case 1:
                Integer value = (Integer) obj;
                settingsScreen.applyChanges(new Pair(setting.getKey(), value));
                return unit;
            default:
                // For "integer" settings the first field is parsed before the store is touched, so
                // non-numeric text throws instead of being saved.
                List fields = (List) obj;
                Number messageId = null;
                Object outcome;
                try {
                    try {
                        AgentSettings store = settingsScreen.settingsStore;
                        String key = setting.getKey();
                        Object newValue = Intrinsics.areEqual(setting.getType(), "integer")
                                ? Integer.valueOf(Integer.parseInt((String) CollectionsKt.first(fields)))
                                : CollectionsKt.first(fields);
                        Pair[] values = {new Pair(key, newValue)};
                        Set keys = AgentSettings.historyKeys;
                        store.collectViewed(values, 10000L);
                        messageId = null;
                    } catch (LogClearFailure e) {
                        // The two known save failures set saved to false rather than raising. This
                        // keeps their specific message, because the invalid-value check below only
                        // reacts to a thrown failure.
                        messageId = R.string.settings_not_saved;
                        saved = false;
                    } catch (BusyException e) {
                        messageId = e.retryable ? R.string.edit_busy_backup : R.string.edit_busy;
                        saved = false;
                    }
                    outcome = saved;
                } catch (Throwable e) {
                    outcome = ResultKt.createFailure(e);
                }
                // Any other failure, such as an unparsable number, counts as an invalid value
                if (outcome instanceof kotlin.Result.Failure) {
                    messageId = R.string.settings_value_invalid;
                }
                // Null means the save went through and there is nothing to show.
                return messageId != null ? settingsScreen.context.getString(messageId.intValue()) : null;
        }
    }
}
