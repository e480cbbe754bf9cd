/*
 * Task whose call returns a value chosen by the integer fixed at construction. Several cases only
 * read a static field, which for reference types forces that class's initialisation, and then
 * return Unit. Others return monotonic milliseconds, a placeholder drawable, a probe result, a
 * fixed reply string, a random UUID or false, or check the thread-bound scope for cancellation.
 * Any selector without its own case creates a new single-thread scheduled executor. Checked
 * exceptions escape unwrapped.
 */
package app.core;

import android.security.keystore.KeyGenParameterSpec;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.recording.NativeNfs;

import java.security.Key;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import kotlin.Unit;
import kotlin.text.Regex;

public final class ValueSelector implements ResultTask {
    public final int selector;

    public ValueSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object call() {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.selector) {
                case 1: {
                    // A static field of reference type is not a constant, so reading it
                    // initialises MainActivity if needed; the value itself is unused.
                    LinkedHashSet instances = MainActivity.instances;
                    return unit;
                }
                case 2:
                    // Monotonic milliseconds, not wall-clock time: 5,000,000,000 ns gives 5000.
                    return Long.valueOf(System.nanoTime() / 1000000L);
                case 3:
                    // The folder sign (U+1F4C1) on the artwork colour.
                    return new PlaceholderDrawable("\uD83D\uDCC1");
                case 4: {
                    // The value is discarded and Unit is returned.
                    int style = ReminderCardView.DEFAULT_STYLE;
                    return unit;
                }
                case 5:
                    return NativeNfs.probe();
                case 6:
                    return "GET answered ok";
                case 7:
                    return java.util.UUID.randomUUID().toString();
                case 8: {
                    // As in case 1, this only forces initialisation of the owning class.
                    Set entries = RecordingsRpcHandler.readMethods;
                    return unit;
                }
                case 9: {
                    Regex state = RecordingProvider.idPattern;
                    return unit;
                }
                case 10: {
                    ThreadLocal threadLocal = CancellableScope.current;
                    // Checks the scope bound to this thread for cancellation (it throws when cancelled or
                    // interrupted), if any. When none is bound, this is a no-op.
                    CancellableScope scope = (CancellableScope) threadLocal.get();
                    if (scope != null) {
                        scope.checkCancelled();
                    }
                    return unit;
                }
                case 11: {
                    ThreadLocal threadLocal = CancellableScope.current;
                    // The same cancellation check as case 10.
                    CancellableScope scope = (CancellableScope) threadLocal.get();
                    if (scope != null) {
                        scope.checkCancelled();
                    }
                    return unit;
                }
                case 14: {
                    AtomicBoolean started = ApkUpdater.updateRunning;
                    // The flag is read but ignored; this case always answers false.
                    return Boolean.FALSE;
                }
                case 15:
                    // Same monotonic millisecond value as case 2.
                    return Long.valueOf(System.nanoTime() / 1000000);
                case 16: {
                    Set keys = AgentSettings.historyKeys;
                    return unit;
                }
                case 18:
                    return Boolean.FALSE;
                case 19: {
                    ArrayList items = StorageController.roles;
                    return unit;
                }
                case 21:
                    return Long.valueOf(System.nanoTime() / 1000000);
                default:
                    // Covers 0, 12, 13, 17, 20 and all other unlisted values. Each call makes a
                    // new executor, so the caller owns its shutdown.
                    return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(13));
            }
        } catch (Throwable e) {
            // Passes any checked exception on unwrapped, since call declares none.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
