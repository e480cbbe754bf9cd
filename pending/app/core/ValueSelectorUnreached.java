package app.core;

/**
 * ValueSelector's kinds that no code in the app creates (no "new ValueSelector(KIND)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; ValueSelector keeps the kinds that are created.
 */
final class ValueSelectorUnreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
                case 0: {
                    // reading the static field initializes MainActivity
                    LinkedHashSet instances = MainActivity.instances;
                    return AppState.INSTANCE.snapshot().value;
                }
                case 12: {
                    int value = ScheduleDefaults.DEFAULT_VALUE;
                    return unit;
                }
                case 17: {
                    Set observers = ObserverRegistry.observers;
                    return unit;
                }
                case 20:
                    return SystemInfo.create();
      }
   }
}
