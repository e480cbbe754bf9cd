/*
 * Creates threads whose name depends on the kind chosen at construction, so each pool's threads
 * can be told apart. Every kind except 8 marks its thread as a daemon, so those threads do not
 * keep the process alive. Kind 6 also lowers its priority.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final int kind;

   public NamedThreadFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      // Kinds outside 0 to 14, including negatives, fall to the default branch.
      switch (this.kind) {
         case 0: {
            Thread thread = new Thread(runnable, "nimbus-agent-operation");
            thread.setDaemon(true);
            return thread;
         }
         case 1: {
            Thread thread = new Thread(runnable, "nimbus-agent-session");
            thread.setDaemon(true);
            return thread;
         }
         case 2: {
            Thread thread = new Thread(runnable, "nimbus-agent-stills");
            thread.setDaemon(true);
            return thread;
         }
         case 3: {
            Thread thread = new Thread(runnable, "nimbus-library-read");
            thread.setDaemon(true);
            return thread;
         }
         case 4: {
            Thread thread = new Thread(runnable, "nimbus-backup-expiry");
            thread.setDaemon(true);
            return thread;
         }
         case 5: {
            Thread thread = new Thread(runnable, "nimbus-history");
            thread.setDaemon(true);
            return thread;
         }
         case 6: {
            Thread thread = new Thread(runnable, "poster-trim");
            thread.setDaemon(true);
            // Priority 1 is Thread.MIN_PRIORITY, so this work yields to the other threads.
            thread.setPriority(1);
            return thread;
         }
         case 7: {
            Thread thread = new Thread(runnable, "nimbus-loopback");
            thread.setDaemon(true);
            return thread;
         }
         case 8: {
            // Reading the static field makes sure MainActivity's class is initialised before the
            // thread is made.
            LinkedHashSet instances = MainActivity.instances;
            // Not set to daemon here, so the thread takes its daemon status from the thread that
            // creates it.
            return new Thread(runnable, "nimbus-capture");
         }
         case 9: {
            Thread thread = new Thread(runnable, "nimbus-phone-expiry");
            thread.setDaemon(true);
            return thread;
         }
         case 10: {
            Thread thread = new Thread(runnable, "playback-report");
            thread.setDaemon(true);
            return thread;
         }
         case 11: {
            Thread thread = new Thread(runnable, "nimbus-programme-day");
            thread.setDaemon(true);
            return thread;
         }
         case 12: {
            Thread thread = new Thread(runnable, "nimbus-sign-in");
            thread.setDaemon(true);
            return thread;
         }
         case 13: {
            Thread thread = new Thread(runnable, "nimbus-zap-hold");
            thread.setDaemon(true);
            return thread;
         }
         case 14: {
            Thread thread = new Thread(runnable, "vlc-retire");
            thread.setDaemon(true);
            return thread;
         }
         default: {
            Thread thread = new Thread(runnable, "nimbus-web-off");
            thread.setDaemon(true);
            return thread;
         }
      }
   }
}
