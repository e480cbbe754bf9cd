/*
 * Holds the event and uptime clocks, the scheduler and the event store for one process-wide
 * instance. initialize builds the component once and stores it in runtimeHolder, and get2 reads
 * the TransportRuntime from that component, so initialize must run first. newJob turns a
 * TransportEvent into a TaggedHolder that pairs an encoding set with a TransportContext named
 * "cct" and this runtime.
 */
package app.core;

import android.content.Context;

import java.util.Collections;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
  public static volatile SsdpClient runtimeHolder = null;
  public final Clock eventClock;
  public final Clock uptimeClock;
  public final Scheduler2 scheduler;
  public final EventStore store;

  public TransportRuntime(
      Clock eventClock,
      Clock uptimeClock,
      Scheduler2 scheduler,
      EventStore store,
      EventBus eventBus) {
    this.eventClock = eventClock;
    this.uptimeClock = uptimeClock;
    this.scheduler = scheduler;
    this.store = store;
    ((Executor) eventBus.source).execute(new PostRunnable(13, eventBus));
  }

  public static TransportRuntime get2() {
    SsdpClient holder = runtimeHolder;
    if (holder != null) {
      return (TransportRuntime) ((InstanceProvider) holder.receiveBuffer).get();
    }
    throw new IllegalStateException("Not initialized!");
  }

  public static void initialize(Context context) {
    // Double-checked locking: the volatile field lets the unlocked check skip the lock once it is
    // set, and the second check stops two threads from both building a component.
    if (runtimeHolder == null) {
      synchronized (TransportRuntime.class) {
        if (runtimeHolder == null) {
          DmCodecAdapterFactory factory = new DmCodecAdapterFactory();
          // getClass() throws NullPointerException on a null context before it is stored.
          context.getClass();
          factory.context = context;
          runtimeHolder = factory.buildComponent();
        }
      }
    }
  }

  public final TaggedHolder newJob(EventInput eventInput) {
    Set encodings;
    if (eventInput != null) {
      encodings = Collections.unmodifiableSet(TransportEvent.ENCODINGS);
    } else {
      Encoding encoding = new Encoding("proto");
      encodings = Collections.singleton(encoding);
    }
    TaggedHolder transportContextBuilder = TransportContext.builder();
    eventInput.getClass();
    transportContextBuilder.primary = "cct";
    // The cast throws ClassCastException for any EventInput that is not a TransportEvent.
    TransportEvent eventInternal = (TransportEvent) eventInput;
    String prefix = eventInternal.prefix;
    String suffix = eventInternal.suffix;
    // Stays null only when both prefix and suffix are null; otherwise "1$", the prefix, a
    // backslash and the suffix (empty when null) go to concatFour in that order, and the result is
    // encoded as UTF-8.
    byte[] secondary =
        (suffix == null && prefix == null)
            ? null
            : StringBuilders.concatFour(
                    "1$",
                    prefix,
                    "\\",
                    suffix == null ? "" : suffix)
                .getBytes(Charset.forName("UTF-8"));
    transportContextBuilder.secondary = secondary;
    TransportContext transportEvent = transportContextBuilder.build();
    return new TaggedHolder(29, encodings, transportEvent, this);
  }
}
