/*
 * Owns one MediaReader, registered in ClassRegistry.cache under a random UUID while the handle is
 * open. reset rewinds the reader to a fresh active state with a new generation. close removes the
 * registration and marks the reader closed and inactive. Both change the reader under its lock and
 * signal changed so waiting threads recheck.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Closeable;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;


public final class PipeHandle implements Closeable {
  public final ResultHandler3 source;
  public final String pipeId;
  public final MediaReader pipe;

  public PipeHandle(ResultHandler3 resultHandler3) {
    this.source = resultHandler3;
    this.pipeId = java.util.UUID.randomUUID().toString();
    this.pipe = new MediaReader(new ActionDispatcher4(29, this));
    // Each handle registers its pipe under its own id; a clash is a programming error.
    if (ClassRegistry.cache.putIfAbsent(this.pipeId, this.pipe) != null) {
      throw new IllegalStateException("Check failed.");
    }
  }

  public final void reset() {
    ReentrantLock reentrantLock = this.pipe.lock;
    reentrantLock.lock();
    try {
      MediaReader mediaReader = this.pipe;
      mediaReader.generation++;
      mediaReader.position = 0;
      mediaReader.pending = 0;
      mediaReader.active = true;
      mediaReader.ended = false;
      mediaReader.failed = false;
      mediaReader.changed.signalAll();
    } finally {
      reentrantLock.unlock();
    }
  }

  @Override
  public final void close() {
    ConcurrentHashMap registry = ClassRegistry.cache;
    String key = this.pipeId;
    Intrinsics.checkNotNullParameter(key, "id");
    MediaReader value = this.pipe;
    Intrinsics.checkNotNullParameter(value, "pipe");
    // The two-argument remove deletes the entry only if it still maps to this handle's pipe.
    registry.remove(key, value);
    ReentrantLock reentrantLock = this.pipe.lock;
    reentrantLock.lock();
    try {
      MediaReader mediaReader = this.pipe;
      mediaReader.closed = true;
      mediaReader.active = false;
      mediaReader.pending = 0;
      // Clearing pending and signalling wakes any thread waiting on the reader so it can see
      // closed.
      mediaReader.changed.signalAll();
    } finally {
      reentrantLock.unlock();
    }
  }
}
