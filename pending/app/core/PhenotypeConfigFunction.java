package app.core;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import java.io.IOException;

/**
 * Play services Phenotype's flag store steps (logging a failed commit of updated flags, and
 * writing a received configuration and its options to storage), as they stood in
 * FunctionDispatcher as mode 1 and its default: a copy of the library's code that stays out of the
 * build with the other Play services copies.
 */
public final class PhenotypeConfigFunction implements Mapper2 {
    public final int mode;
    public final Object payload;

    public PhenotypeConfigFunction(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        switch (i) {
            case 1:
                FlagUpdate flagUpdate = (FlagUpdate) this.payload;
                Throwable th = (Throwable) obj;
                // A failed commit is only logged, and the mapping returns null.
                Log.w("FlagStore", "Failed to commit to updated flags for ".concat(String.valueOf(flagUpdate.flagName)), th);
                return null;
            default:
                PlayerConfigMessage config = (PlayerConfigMessage) obj;
                ConfigStore configStore = (ConfigStore) this.payload;
                configStore.getClass();
                ExtractorState resetExtractors = new ExtractorState();
                StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                // Disk writes are allowed only for the two writes below; finally restores the
                // previous policy, even on failure.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskWrites().build());
                try {
                    // Config and options are written under separate locks, config first, and
                    // lastConfig changes only after the config write returns.
                    synchronized (ConfigStore.CONFIG_LOCK) {
                        ConfigClient configClient = (ConfigClient) configStore.clientSupplier.get();
                        Uri configProvider = configStore.configUri;
                        ConfigPayload configValue = config.getConfig();
                        AsyncTask2 asyncTask2 = new AsyncTask2(configValue);
                        // Both writes share the same ExtractorState instance.
                        asyncTask2.extractors = new ExtractorState[] {resetExtractors};
                        configClient.write(configProvider, asyncTask2);
                        configStore.lastConfig = config.getConfig();
                    }
                    synchronized (ConfigStore.OPTIONS_LOCK) {
                        ConfigClient configClient2 = (ConfigClient) configStore.clientSupplier.get();
                        Uri optionsProvider = configStore.optionsUri;
                        ProtoSettings2 optionsValue = config.getOptions();
                        AsyncTask2 asyncTask22 = new AsyncTask2(optionsValue);
                        asyncTask22.extractors = new ExtractorState[] {resetExtractors};
                        configClient2.write(optionsProvider, asyncTask22);
                        config.getOptions();
                    }
                } catch (IOException e) {
                    // An IOException is rethrown unchecked; if the config write fails, the options
                    // are not written.
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy);
                }
                return null;
        }
    }
}
