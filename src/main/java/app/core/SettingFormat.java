package app.core;

import android.content.Context;

import bg.orbit.tv.R;

import java.util.Locale;

/**
 * How a setting's value reads on screen: On or Off for a switch, the label of a choice, a language
 * by its name, else the value's own text.
 */
public final class SettingFormat {
    private SettingFormat() {
    }

    public static String formatSettingValue(Context context, Setting setting, JsonElement value) {
        if (value == null || value instanceof EmptyInstance) {
            return "";
        }
        if ("boolean".equals(setting.getType())) {
            return context.getString(value.asBoolean() ? R.string.main_on_547612 : R.string.main_off_4702de);
        }
        String text = value.asString();
        Object label = setting.getChoices().get(text);
        if (label != null) {
            return (String) label;
        }
        if ("language".equals(setting.getValueFormat()) && !text.isEmpty()) {
            return languageName(text);
        }
        return text;
    }

    /** A language by its own name, "bg" as "Български"; an unknown code stays as it is. */
    public static String languageName(String code) {
        Locale locale = Locale.forLanguageTag(code);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
