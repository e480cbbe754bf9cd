package app.core;

/**
 * DelayedTask2's kinds that no code in the app creates: kind 2 is posted only by CatalogLayout's mode 2
 * (CatalogLayoutUnreached), the MAG editor the app does not have. Kept here as written, out of the build.
 */
final class DelayedTask2Unreached {
    int kind;
    Object target;

    final void run() {
        switch (this.kind) {
            case 2:
                // The MAG editor rebuilds for the configuration it was just given.
                ((MagEditor) this.target).buildContent();
                return;
        }
    }
}
