/*
 * Runs one query against the owner's local store on whatever thread calls call(), passing the
 * three strings through unchanged. Each branch first has the engine initialize itself, then
 * fetches its storage and checks it before querying, so the store is never read before
 * initialization is requested.
 */
package app.core;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final int kind;
    public final String first;
    public final String second;
    public final String third;
    public final QueryService owner;

    public QueryCallable(QueryService owner, String first, String second, String third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Kinds 0 and 1 do the same thing, as do kind 2 and every other value; the kind only
        // chooses between queryEntries and queryRecords.
        switch (this.kind) {
            case 0: {
                QueryService service = this.owner;
                service.engine.ensureInitialized();
                LocalStore store = service.engine.storage;
                // Anything checkInitialized throws, like anything the query throws, is not caught
                // here and leaves call() to whoever runs this Callable.
                ComponentChecks.checkInitialized(store);
                return store.queryEntries(this.first, this.second, this.third);
            }
            case 1: {
                QueryService service = this.owner;
                service.engine.ensureInitialized();
                LocalStore store = service.engine.storage;
                ComponentChecks.checkInitialized(store);
                return store.queryEntries(this.first, this.second, this.third);
            }
            case 2: {
                QueryService service = this.owner;
                service.engine.ensureInitialized();
                LocalStore store = service.engine.storage;
                ComponentChecks.checkInitialized(store);
                return store.queryRecords(this.first, this.second, this.third);
            }
            default: {
                QueryService service = this.owner;
                service.engine.ensureInitialized();
                LocalStore store = service.engine.storage;
                ComponentChecks.checkInitialized(store);
                return store.queryRecords(this.first, this.second, this.third);
            }
        }
    }
}
