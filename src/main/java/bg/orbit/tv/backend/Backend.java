package bg.orbit.tv.backend;

import app.core.AppComponent;

/**
 * The app's service graph as services, jobs and receivers reach it: through the application
 * object, which builds one {@link AppComponent} per process and hands the same one to everyone.
 */
public final class Backend {
    private Backend() {
    }

    /** Implemented by the application object. */
    public interface Owner {
        /** The process's service graph, built on first use. */
        AppComponent memoryComponent();

        default AppComponent getMemoryComponent() {
            return memoryComponent();
        }

        /** The same graph, as the scheduled background jobs (the EPG refresh) reach it. */
        default AppComponent backend() {
            return memoryComponent();
        }

        /** The same graph, for the jobs that open guarded sessions and API calls on it. */
        default AppComponent guardedSet() {
            return memoryComponent();
        }
    }
}
