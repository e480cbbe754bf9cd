package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.Unit;

/**
 * Writes a set of names. Kind 0 puts the favourite ids into the preferences being edited; kind 3
 * stores the ChannelKinds a source offers in its "modules" option, as CommonUtils2.parseEnabledModules
 * reads them back.
 */
public final class StringSetEdit implements Converter {
    public final int kind;
    public final Set values;

    public StringSetEdit(int kind, Set values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public final Object convert(Object target) {
        if (kind == 0) {
            ((SharedPreferences.Editor) target).putStringSet("favorites", values);
            return Unit.INSTANCE;
        }
        Config config = (Config) target;
        ArrayList names = new ArrayList();
        for (Object value : values) {
            names.add(((Enum) value).name());
        }
        LinkedHashMap options = new LinkedHashMap(config.getOptions());
        options.put("modules", String.join(",", names));
        return Config.copy$default(config, null, null, null, null, null, null, null, null, null, null, null, null, null, null, options, false, 196607);
    }
}
