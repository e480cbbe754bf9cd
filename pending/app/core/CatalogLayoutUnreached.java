package app.core;

/**
 * CatalogLayout's modes that no code in the app creates (only modes 0 and 1 are built): mode 2, the MAG
 * editor's root, names a class the app does not have, so it cannot compile and nothing could run it.
 * Kept here as written, out of the build.
 */
final class CatalogLayoutUnreached {
    int mode;
    Object host;

    public void onConfigurationChanged(Configuration configuration) {
        switch (this.mode) {
            case 2:
                Intrinsics.checkNotNullParameter(configuration, "newConfig");
                super.onConfigurationChanged(configuration);
                MagEditor editor = (MagEditor) this.host;
                editor.configuration = configuration;
                // Posted, so the editor runs after this configuration pass instead of during it.
                post(new DelayedTask2(2, editor));
                return;
        }
    }
}
