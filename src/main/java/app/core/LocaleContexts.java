package app.core;

import android.content.Context;
import android.content.res.Configuration;
import java.util.Locale;

/**
 * Contexts whose resources speak a given language, for texts sent to a browser or an agent in
 * the language its request asks for.
 */
public final class LocaleContexts {
    private LocaleContexts() {
    }

    /**
     * A context in the supported language the tag names; an unsupported or null tag gives the
     * context unchanged. The context's own configuration is not changed.
     */
    public static Context wrap(Context context, String language) {
        String code = LanguageCodes.resolveTag(language);
        if (code == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(code));
        return context.createConfigurationContext(config);
    }
}
