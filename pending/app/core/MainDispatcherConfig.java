package app.core;

public abstract class MainDispatcherConfig {
    public static final int mainDelayMode;

    static {
        mainDelayMode = 0;
        // The values read below are not kept; reading them only initializes their classes.
        int props = CoroutineProps.value;
        String delayProperty = null;
        try {
            delayProperty = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property not readable: treated as unset
        }
        int missing = 0;
        // An unset or unreadable property, or any value other than a case-insensitive "true",
        // leads to FallbackDelay.
        if (delayProperty != null ? !Boolean.parseBoolean(delayProperty) : true) {
            FallbackDelay fallback = FallbackDelay.INSTANCE;
        } else {
            SharedDispatcher shared = DefaultDispatchers.standard;
            MainDispatcher main = MainLoader.dispatcher;
            MainDispatcher nested = main != null ? main.nested : null;
            if ((main != null ? 1 : missing) == 0) {
                FallbackDelay fallback = FallbackDelay.INSTANCE;
            }
        }
    }
}
