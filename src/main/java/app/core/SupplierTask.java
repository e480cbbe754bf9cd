package app.core;

import java.util.ArrayList;

/**
 * SourceRepository's suppliers: kind 0 opens the library database, kind 1 counts the sources,
 * kind 2 lists the sources' settings.
 */
public final class SupplierTask implements ResultTask {
    public final SourceRepository repository;
    public final int kind;

    public SupplierTask(SourceRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return new LibraryDatabase(repository.context);
            case 1:
                return repository.getDatabase().getAllSources().size();
            default:
                ArrayList configs = new ArrayList();
                for (Object summary : repository.getDatabase().getAllSources()) {
                    configs.add(((SourceSummary) summary).config);
                }
                return configs;
        }
    }
}
