/*
 * Hands out its root file on the first resolve call only; every later call returns null because
 * consumed stays set.
 */
package app.core;

import java.io.File;

public final class OneShotFile extends StorageLocation {
    public boolean consumed;

    @Override
    public final File resolve() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.root;
    }

    public OneShotFile(File root) {
        super(root);
    }
}
