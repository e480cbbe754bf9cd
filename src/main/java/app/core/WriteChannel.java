package app.core;

/**
 * Sends one buffer to an open remote file at a file offset, without waiting: the returned
 * Future gives the number of bytes the server took.
 */
public interface WriteChannel {
    Object write(byte[] data, long offset, int length);
}
