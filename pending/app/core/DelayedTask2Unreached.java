package app.core;

/**
 * DelayedTask2's kinds that no code in the app creates: kind 2 is posted only by CatalogLayout's mode 2
 * (CatalogLayoutUnreached), the MAG editor the app does not have. Kind 9 is posted only by
 * StateBroadcaster.updateVersion to WeakListenerHolders, which nothing constructs (and nothing calls
 * StateBroadcaster.getInstance): Media3's network-type observer as the app carried it. Kept here as
 * written, out of the build.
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
            case 9: {
                // Tells a still living listener the current network type.
                WeakListenerHolder holder = (WeakListenerHolder) this.target;
                StoreHolder listener = (StoreHolder) holder.target.get();
                if (listener != null) {
                    listener.store.onNetworkTypeChanged(holder.owner.getVersion());
                }
                return;
            }
        }
    }
}
