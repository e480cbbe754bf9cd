/*
 * JNI bridge to a native NFS client. loadLibraries loads three shared libraries and then calls the
 * native load(), and it turns link failures into a returned message. mount yields a context handle
 * that every other call takes until destroy releases it. open yields a file handle that read,
 * write and close use on that same context.
 */
package bg.orbit.tv.recording;

import app.core.SynchronizedLazy;
import app.core.ValueSelector;

public final class NativeNfs {
    public static final SynchronizedLazy nfsClient = new SynchronizedLazy(new ValueSelector(5));

    // Loads the native libraries; returns the result of load() or the link error message.
    public static String loadLibraries() {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("vlc");
            System.loadLibrary("orbit_nfs");
            return load();
        } catch (final UnsatisfiedLinkError error) {
            final String msg = error.getMessage();
            // getMessage() may be null, hence the fixed fallback.
            return msg != null ? msg : "native library missing";
        }
    }

    /** loadLibraries, under the name the lazy NFS client calls: the load result or the link error text. */
    public static String probe() {
        return loadLibraries();
    }

    /**
     * Reached only after the libraries load; if it is unbound, it throws UnsatisfiedLinkError,
     * which loadLibraries also catches.
     */
    private static native String load();

    public static native long mount(String serverConfig, String url, int uid, int gid, int timeoutSeconds);

    public static native void destroy(long context);

    public static native String[] list(long context, String folderPath);

    public static native long[] stat(long context, String entryPath);

    public static native void mkdir(long context, String folderPath, int mode);

    public static native long open(long context, String filePath, boolean write, boolean create, int mode);

    public static native int read(long context, long fileHandle, long offset, byte[] data, int dataOffset, int length);

    public static native int write(long context, long fileHandle, long offset, byte[] data, int dataOffset, int length);

    public static native void close(long context, long fileHandle);

    public static native void unlink(long context, String filePath);

    public static native void rmdir(long context, String folderPath);

    public static native void rename(long context, String oldPath, String newPath);
}
