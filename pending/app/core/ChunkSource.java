/*
 * Opens a further ChunkSource by key, either at a position or with data.
 */
package app.core;

import java.io.IOException;

import app.core.Dz;

public interface ChunkSource {

	ChunkSource openRange(Dz key, long position) throws IOException;

	ChunkSource openWithKey(Dz key, Object data) throws IOException;

}
