/*
 * Wraps a SortedMap so that reads of its first and last keys run while holding a shared lock
 * object. The head, sub and tail views are wrapped again with that same lock, so every view of one
 * map shares one monitor. The key set view is built on first request and then cached.
 */
package app.core;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

import app.core.m10;

public class SynchronizedSortedMap extends SynchronizedMap implements SortedMap {

  public SortedSet keySetCache;
  public final m10 lock;

  public SynchronizedSortedMap(m10 lockObject, SortedMap map) {
    super(lockObject, map);
    this.lock = lockObject;
  }

  /**
   * Builds the key set view over the same backing map and lock, so the view shares this map's
   * monitor.
   */
  public SortedSet createKeySet() {
    return new SortedKeySetView(this.lock, this.backingMap());
  }

  /**
   * The view is built only once, on first use, and later calls return the same object.
   */
  public SortedSet cachedKeySet() {
    SortedSet keySet = this.keySetCache;
    if (keySet == null) {
      keySet = this.createKeySet();
      this.keySetCache = keySet;
    }

    return keySet;
  }

  @Override public final Comparator comparator() {
    return this.backingMap().comparator();
  }

  /**
   * Casts the inherited delegate, which the constructor filled from a SortedMap.
   */
  public SortedMap backingMap() {
    return (SortedMap) this.delegate;
  }

  @Override public final Object firstKey() {
    synchronized (this.lock) {
      return this.backingMap().firstKey();
    }
  }

  /**
   * The narrowed view is wrapped with the same lock object, not a new one.
   */
  @Override public SortedMap headMap(Object toKey) {
    SortedMap map = this.backingMap().headMap(toKey);
    return new SynchronizedSortedMap(this.lock, map);
  }

  @Override public Set keySet() {
    return this.cachedKeySet();
  }

  @Override public final Object lastKey() {
    synchronized (this.lock) {
      return this.backingMap().lastKey();
    }
  }

  @Override public SortedMap subMap(Object fromKey, Object toKey) {
    SortedMap map = this.backingMap().subMap(fromKey, toKey);
    return new SynchronizedSortedMap(this.lock, map);
  }

  @Override public SortedMap tailMap(Object fromKey) {
    SortedMap map = this.backingMap().tailMap(fromKey);
    return new SynchronizedSortedMap(this.lock, map);
  }
}
