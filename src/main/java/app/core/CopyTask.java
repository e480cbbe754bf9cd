/*
 * Saves an edited source config and reports the result. Both modes read the stored config by the
 * edited config's id. They pass the stored config, the edited config and the repository's computed
 * edit state to SourceValidator, write the validated config to the database, and bump the cache
 * counter for its id. Mode 0 returns the validated config; any other mode returns a Pair of the
 * stored and validated configs.
 */
package app.core;

import java.util.Set;
import kotlin.Pair;

public final class CopyTask implements ResultTask {
    public final int mode;
    public final SourceRepository store;
    public final Config source;

    public CopyTask(SourceRepository repository, Config sourceConfig, int i) {
        this.mode = i;
        this.store = repository;
        this.source = sourceConfig;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        Config source = this.source;
        SourceRepository repository = this.store;
        switch (i) {
            case 0:
                Config existing = repository.getDatabase().getSource(source.getId());
                Set supportedSchemes = SourceValidator.supportedSchemes;
                Config transform = SourceValidator.validateSource(existing, source, repository.computeEditState(existing, source));
                LibraryDatabase database = repository.getDatabase();
                PlatformServices pool = LibraryDatabase.PLATFORM;
                database.putSource(transform, null, true, false);
                // The counter is bumped after the write, so its change follows the saved data.
                repository.sourceCache.incrementCounter(transform.getId());
                return transform;
            default:
                Config existing2 = repository.getDatabase().getSource(source.getId());
                Set supportedSchemes2 = SourceValidator.supportedSchemes;
                Config transform2 = SourceValidator.validateSource(existing2, source, repository.computeEditState(existing2, source));
                LibraryDatabase database2 = repository.getDatabase();
                PlatformServices pool2 = LibraryDatabase.PLATFORM;
                database2.putSource(transform2, null, true, false);
                repository.sourceCache.incrementCounter(transform2.getId());
                return new Pair(existing2, transform2);
        }
    }
}
