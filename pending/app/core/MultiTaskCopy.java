package app.core;

import java.util.Arrays;

/**
 * Guava's MoreObjects.ToStringHelper that stood in MultiTask as kind 17 (its constructor and the
 * toString it served; nothing in the app builds it), moved out unchanged; a copy of the library's
 * code that stays out of the build with the other library copies. The app uses Guava itself.
 */
final class MultiTaskCopy {
    /** The members as they stood in the app's MultiTask. */
    static final class MultiTask {
    public final int kind;
    public Object source;
    public Object target;
    public Object helper;
    public MultiTask(String tool) {
        this.kind = 17;
        // target and helper start as the same node. toString walks the chain from target.next, so
        // the head node itself is never printed.
        this.target = new AppContextHolder(1, false);
        this.helper = this.target;
        this.source = tool;
    }

    @Override // java.lang.Object
    public String toString() {
        // Only kind 17 has its own format, "tool{v1, v2}", built from the chain; other kinds use
        // Object.toString.
        switch (this.kind) {
            case 17:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.source);
                sb.append('{');
                String str = "";
                for (AppContextHolder node = (AppContextHolder) ((AppContextHolder) this.target).next; node != null; node = (AppContextHolder) node.next) {
                    Object value = node.value;
                    sb.append(str);
                    if (value == null || !value.getClass().isArray()) {
                        sb.append(value);
                    } else {
                        // Wrapping the value in a one-element array lets deepToString print
                        // primitive and nested arrays alike, and the outer brackets are then cut
                        // off. For example, int[]{1, 2} gives "[[1, 2]]", which is trimmed to "[1,
                        // 2]".
                        String arrayString = Arrays.deepToString(new Object[]{value});
                        sb.append(arrayString, 1, arrayString.length() - 1);
                    }
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // AppCompat's TintTypedArray, kind 26: its constructor and readers (only BitmapLoaderTextCopy uses them).
    public MultiTask(Context context, TypedArray attributes) {
        this.kind = 26;
        this.source = context;
        this.target = attributes;
    }

    public void recycleAttributes() {
        ((TypedArray) this.target).recycle();
    }

    public Drawable getDrawableResolved(int i) {
        TypedArray typedArray = (TypedArray) this.target;
        // A resource id goes through DrawableManager. No value, or a zero id, falls back to the
        // array's own drawable.
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return DrawableManager.get().getDrawable((Context) this.source, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    public Typeface loadTypeface(int i, int i2, FontCallback callback) {
        int resourceId = ((TypedArray) this.target).getResourceId(i, 0);
        if (resourceId == 0) {
            return null;
        }
        // One TypedValue is created on first use and reused on later calls.
        if (((TypedValue) this.helper) == null) {
            this.helper = new TypedValue();
        }
        Context context = (Context) this.source;
        TypedValue value = (TypedValue) this.helper;
        // A restricted context gets no font.
        if (context.isRestricted()) {
            return null;
        }
        return FontLoader.loadFont(context, resourceId, value, i2, callback, true);
    }

    // Media3's allocator pool (kind 10, released by SampleDataQueue) and a session table nothing builds.
    /**
     * source maps each handed-out handle to its pool key, and releaseHandle removes entries from
     * it.
     */
    public MultiTask(ResourcePool pool, ResourceKey key) {
        this.kind = 10;
        this.helper = pool;
        this.source = new HashMap<>();
        this.target = key;
    }

    public synchronized void flushCache() {
        ((ResourcePool) this.helper).cache.clear();
    }

    public void releaseHandle(Handle handle) {
        ResourceKey key = (ResourceKey) ((HashMap) this.source).remove(handle);
        // This throws NullPointerException when the handle was never registered or is released
        // twice.
        key.getClass();
        PoolEntry entry = (PoolEntry) ((ResourcePool) this.helper).entries.get(key);
        if (entry != null) {
            // The count changes under the entry's own monitor, and an entry that is gone from the
            // pool is left alone.
            synchronized (entry) {
                entry.refCount--;
            }
            return;
        }
    }

    public void registerSession(TrackSession session) {
        SessionKey key = session.key;
        ReentrantReadWriteLock reentrantReadWriteLock = (ReentrantReadWriteLock) this.source;
        // Both maps change under the write lock, so readers holding the read lock see both entries
        // or neither. A session with an existing id or owner id replaces the old one.
        reentrantReadWriteLock.writeLock().lock();
        try {
            ((HashMap) this.target).put(key.id, session);
            ((HashMap) this.helper).put(key.owner.id, session);
        } finally {
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    }
}
