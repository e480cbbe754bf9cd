/*
 * Produces a value chosen by the kind given at construction, one kind per call site sharing this
 * class. Some kinds read clocks or thread state, others build objects such as a key store, a
 * main-thread Handler, a random identifier or a loopback server, and the rest return a constant.
 * Anything thrown inside call is passed on unchanged through sneakyThrow.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import bg.orbit.tv.MainActivity;

import java.security.KeyStore;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.nio.channels.Channels;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ValueSupplier2 implements ResultTask {
   public final int kind;

   public ValueSupplier2(int kind) {
      this.kind = kind;
   }

   // Branches that only read a static field do so to make sure its class is initialised.
   @Override
   public final Object call() {
      try {
         int selected = this.kind;
         Unit unit = Unit.INSTANCE;
         // Kinds without a case (3, 5 to 12, 20, 23 and any above 28) reach the default and get a
         // random UUID string.
         switch (selected) {
            case 0:
               // Milliseconds from the monotonic nanosecond clock: 2,500,000,000 ns gives 2500.
               // The value does not follow wall-clock changes.
               return System.nanoTime() / 1000000L;
            case 1:
               return unit;
            case 2:
               return CodecQuery.queryDecoders();
            case 4:
               return ThreadPools.named(1, "nimbus-account");
            case 13: {
               KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
               // Loading with null initialises the platform key store. Its checked exceptions
               // reach the catch below.
               keyStore.load(null);
               return keyStore;
            }
            case 14:
               return System.nanoTime() / 1000000;
            case 15:
               // isInterrupted does not clear the flag, so the interrupt stays set for later
               // checks.
               if (Thread.currentThread().isInterrupted()) {
                  throw new CancellationException();
               }
               return unit;
            case 16: {
               return unit;
            }
            case 17: {
               return Boolean.TRUE;
            }
            case 18: {
               return Boolean.FALSE;
            }
            case 19: {
               return unit;
            }
            case 21:
               return new Handler(Looper.getMainLooper());
            case 22:
               // True only when the calling thread runs the main looper.
               return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
            case 24: {
               List entries = Catalog.ENTRIES;
               return unit;
            }
            case 25: {
               return unit;
            }
            case 26:
               return Boolean.TRUE;
            case 27:
               return UUID.randomUUID().toString();
            case 28:
               return new LoopbackServer();
            default: {
               LinkedHashSet instances = MainActivity.instances;
               return UUID.randomUUID().toString();
            }
         }
      } catch (Throwable thrown) {
         // The throw keyword only satisfies the compiler's flow check. sneakyThrow never returns,
         // so the original throwable, including the CancellationException from kind 15, propagates
         // with its own type.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as from the key store) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so no ClassCastException arises at run time.
      throw (T) thrown;
   }
}
