/*
 * Keeps a set of non-null elements, each held strongly or through a WeakReference depending on
 * mode. add and addAll skip keys already in the map. contains also treats a node whose referent is
 * gone as absent. remove relinks the chain before dropping the map entry. Equality and hashing use
 * a per-instance serial id, never the contents. size and toArray read the map, while isEmpty reads
 * head.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Membership lives in the map, keyed by element, with a LinkedRef node as each value. Nodes are
 * also chained from head through their next links, newest first. Writers take the write lock
 * and contains takes the read lock.
 */
public final class WeakValueSet implements Set {
  /**
   * Shared counter that gives each set its own serialId; the counter is never reset.
   */
  public static final AtomicLong NEXT_ID = new AtomicLong();
  public LinkedRef head;
  /**
   * Fixed for the life of the set: 0 keeps elements strongly, and any other value wraps them
   * weakly (see newNode).
   */
  public final int mode;
  public final long serialId;
  public final ReentrantReadWriteLock lock;
  public final AbstractMap map;

  /**
   * Stores the caller's map as given and takes the next id; head starts null, so a new set reports
   * empty.
   */
  public WeakValueSet(AbstractMap abstractMap, int i) {
    this.mode = i;
    this.serialId = NEXT_ID.getAndIncrement();
    this.lock = new ReentrantReadWriteLock();
    this.map = abstractMap;
  }

  // Mode 0 keeps the element directly; any other mode wraps it in a WeakReference.
  public final LinkedRef newNode(Object obj, LinkedRef linkedRef) {
    LinkedRef node = linkedRef;
    int i = this.mode;
    if (i == 0) {
      // The flag passed to LinkedRef is 0 on this strong path and 1 on the weak path below, for
      // every nonzero mode. With an existing head the node is built against it, and callers make
      // the result the new head.
      if (node != null) {
        LinkedRef created = new LinkedRef(node, 0);
        created.referent = obj;
        node = created;
      } else {
        node = new LinkedRef(0);
        node.referent = obj;
      }
      return node;
    }
    if (node != null) {
      LinkedRef created = new LinkedRef(node, 1);
      created.referent = new WeakReference(obj);
      node = created;
    } else {
      node = new LinkedRef(1);
      node.referent = new WeakReference(obj);
    }
    return node;
  }

  @Override
  public final boolean add(Object obj) {
    Lock writeLock;
    // Null is refused before locking, so null never becomes a member.
    if (obj == null) {
      return false;
    }
    ReentrantReadWriteLock rwLock = this.lock;
    writeLock = rwLock.writeLock();
    boolean added;
    try {
      writeLock.lock();
      Map map = this.map;
      // A duplicate leaves both the map and the chain unchanged and returns false.
      if (map.containsKey(obj)) {
        added = false;
      } else {
        LinkedRef node = newNode(obj, this.head);
        this.head = node;
        map.put(obj, node);
        added = true;
      }
      return added;
    } finally {
      writeLock.unlock();
    }
  }

  @Override
  public final boolean addAll(Collection collection) {
    Lock writeLock;
    boolean added;
    ReentrantReadWriteLock rwLock = this.lock;
    writeLock = rwLock.writeLock();
    try {
      writeLock.lock();
      Iterator it = collection.iterator();
      boolean z = false;
      while (it.hasNext()) {
        Object next = it.next();
        if (next != null) {
          Map map = this.map;
          if (map.containsKey(next)) {
            added = false;
          } else {
            LinkedRef node = newNode(next, this.head);
            this.head = node;
            map.put(next, node);
            added = true;
          }
          z |= added;
        }
      }
      return z;
    } finally {
      writeLock.unlock();
    }
  }

  @Override
  public final void clear() {
    Lock writeLock;
    ReentrantReadWriteLock rwLock = this.lock;
    writeLock = rwLock.writeLock();
    try {
      writeLock.lock();
      // Clearing head and the map together keeps isEmpty, which reads head, in step with size,
      // which reads the map.
      this.head = null;
      this.map.clear();
    } finally {
      writeLock.unlock();
    }
  }

  @Override
  public final boolean contains(Object obj) {
    LinkedRef linkedRef;
    ReentrantReadWriteLock rwLock = this.lock;
    Lock readLock = rwLock.readLock();
    try {
      readLock.lock();
      // Only the map lookup needs the read lock; the referent check below runs after unlocking, on
      // the node already fetched.
      linkedRef = (LinkedRef) this.map.get(obj);
      if (linkedRef == null) {
        return false;
      }
    } finally {
      readLock.unlock();
    }
    // A node whose get3 is null counts as absent even though its key is still in the map.
    if (linkedRef.get3() == null) {
      return false;
    }
    return true;
  }

  @Override
  public final boolean containsAll(Collection collection) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      // Two different instances are equal only when they share a serialId, so contents never
      // matter.
      return obj != null && getClass() == obj.getClass() && this.serialId == ((WeakValueSet) obj).serialId;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    long j = this.serialId;
    // Folds the 64-bit id into 32 bits and adds 31. Example: serialId 5 gives 5 ^ 0 = 5, then 36.
    return ((int) (j ^ (j >>> 32))) + 31;
  }

  @Override
  public final boolean isEmpty() {
    // Reads head without the lock.
    return this.head == null;
  }

  @Override
  public final Iterator iterator() {
    // Nonzero modes use the byte-taking WeakEntryIterator constructor and mode 0 uses the other
    // one; both receive this set.
    int i = this.mode;
    if (i != 0) {
      return new WeakEntryIterator(this, (byte) 0);
    }
    return new WeakEntryIterator(this);
  }

  @Override
  public final boolean remove(Object obj) {
    Lock writeLock;
    Map map = this.map;
    // contains runs first under its own read lock, so an element whose weak referent is gone
    // returns false here. The node is fetched again under the write lock because another thread
    // may have removed it in between.
    if (!contains(obj)) {
      return false;
    }
    ReentrantReadWriteLock rwLock = this.lock;
    writeLock = rwLock.writeLock();
    try {
      writeLock.lock();
      LinkedRef node = (LinkedRef) map.get(obj);
      if (node == null) {
        return false;
      }
      LinkedRef currentHead = this.head;
      // Removing the head moves head to its next node. Any other node is spliced out by
      // joining its neighbours.
      if (node != currentHead) {
        LinkedRef nextNode = node.next;
        if (nextNode != null) {
          nextNode.previous = node.previous;
          LinkedRef previousNode = node.previous;
          if (previousNode != null) {
            previousNode.next = nextNode;
          }
        } else {
          LinkedRef previousNode = node.previous;
          if (previousNode != null) {
            previousNode.next = null;
          }
        }
      } else {
        this.head = currentHead.next;
      }
      // The key leaves the map only after the chain is relinked, both under the same write lock.
      map.remove(obj);
      return true;
    } finally {
      writeLock.unlock();
    }
  }

  @Override
  public final boolean removeAll(Collection collection) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public final boolean retainAll(Collection collection) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public final int size() {
    // Counts map entries, which can include nodes that contains already reports as absent.
    return this.map.size();
  }

  @Override
  public final Object[] toArray() {
    // Copies the map's keys without taking the lock.
    return this.map.keySet().toArray();
  }

  @Override
  public final Object[] toArray(Object[] objArr) {
    return this.map.keySet().toArray(objArr);
  }
}
