package app.core;

import bg.orbit.tv.recording.RecordingService;
import kotlin.Pair;
import kotlin.Unit;

/**
 * ActionTask6's default kind (the subtitle style preset on a settings page), which no code in the
 * app creates (only "new ActionTask6(dialog, value, 0)" exists): it names SettingsPage, a class the
 * app does not have, so it cannot compile and nothing could run it. Kept here as written, out of the
 * build. Kind 1 (posting a recording service job) is created nowhere either; it is kept below as written.
 */
final class ActionTask6Unreached {
    Object target;
    int value;

    final Object call() {
        SettingsPage settings = (SettingsPage)this.target;
        int n = this.value;
        Unit unit = Unit.INSTANCE;
        // A value of 1 switches the text color, and a value of 2 sets the background opacity to 75
        // instead of 0. Other values keep both defaults.
        settings.putValues(new Pair[]{new Pair("subtitle_embedded", Boolean.FALSE), new Pair("subtitle_font", "bold"), new Pair("subtitle_color", n == 1 ? -256 : -1), new Pair("subtitle_text_opacity", 100), new Pair("subtitle_background", -16777216), new Pair("subtitle_background_opacity", n == 2 ? 75 : 0), new Pair("subtitle_edge", 1)});
        settings.refresh(true);
        return unit;
    }

    final Object callKind1() {
                RecordingService service = (RecordingService)this.target;
                int n = this.value;
                Unit unit = Unit.INSTANCE;
                service.mainHandler.post(new DispatchRunnable(service, n, 15));
                return unit;
    }
}
