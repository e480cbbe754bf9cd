/*
 * Sends each LibraryChange to every registered ChangeListener in turn. Iterating the
 * CopyOnWriteArrayList walks a snapshot, so listeners added or removed during a dispatch do not
 * affect that pass.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ChangeDispatcher {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final void dispatch(LibraryChange libraryChange) {
        Object obj;
        Intrinsics.checkNotNullParameter(libraryChange, "change");
        for (ChangeListener changeListener : (CopyOnWriteArrayList<ChangeListener>) this.listeners) {
            try {
                changeListener.onChange(libraryChange);
                obj = Unit.INSTANCE;
            } catch (Throwable th) {
                // Any Throwable from a listener is caught and logged by class name only, so one
                // failing listener does not stop the others.
                obj = ResultKt.createFailure(th);
            }
            Throwable exceptionOf = Outcome4.exceptionOf(obj);
            if (exceptionOf != null) {
                FileLogger.warn("Library", "a listener of the library failed: " + exceptionOf.getClass().getSimpleName(), null);
            }
        }
    }
}
