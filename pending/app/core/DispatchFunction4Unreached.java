package app.core;

/**
 * DispatchFunction4's kinds that no code in the app creates (no "new DispatchFunction4(KIND, ...)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchFunction4 keeps the kinds that are created.
 */
final class DispatchFunction4Unreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
                case 4: {
                    Wrapper currentItem = (Wrapper) this.receiver;
                    String typePrefix = (String) this.first;
                    String seasonPrefix = (String) this.second;
                    String type = (String) arg1;
                    String season = (String) arg2;
                    // A null type or season falls back to the value captured when this function
                    // was built.
                    if (type == null) {
                        type = typePrefix;
                    }
                    if (season == null) {
                        season = seasonPrefix;
                    }
                    // The choice is handed back through the shared wrapper, not the return value.
                    currentItem.value = new ChoiceResult(true, type, season, null);
                    return Unit.INSTANCE;
                }
      }
   }
}
