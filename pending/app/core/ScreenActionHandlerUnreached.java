package app.core;

/**
 * ScreenActionHandler's modes that no code in the app creates (no "new ScreenActionHandler(..., MODE)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ScreenActionHandler keeps the kinds that are created.
 */
final class ScreenActionHandlerUnreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
            case 23: {
                Config config = (Config) value;
                Intrinsics.checkNotNullParameter((Object) config, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.getClass();
                // The same config goes both into the callback and in as the list to load.
                activity.loadChannelList(new MainActions(activity, config, 0), config);
                return Unit.INSTANCE;
            }
            case 22: {
                Config config = (Config) value;
                Intrinsics.checkNotNullParameter((Object) config, "p0");
                MainActivity activity = (MainActivity) this.receiver;
                LinkedHashSet keys = MainActivity.preserveKeys;
                activity.getClass();
                activity.loadChannelList(new MainActions(activity, config, 0), config);
                return Unit.INSTANCE;
            }
            case 15: {
                EntryKey key = (EntryKey) value;
                Intrinsics.checkNotNullParameter(key, "p0");
                return ((EntryCache) this.receiver).get(key);
            }
      }
   }
}
