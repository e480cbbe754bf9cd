/*
 * Holds a float buffer with a fixed capacity and a position that starts at 0; the constructor's
 * name argument is not stored.
 */
package app.core;

import java.nio.FloatBuffer;

public final class VertexBuffer {
    public final int capacity;
    public FloatBuffer buffer = null;
    public int position = 0;

    public VertexBuffer(String name, int capacity) {
        this.capacity = capacity;
    }
}
