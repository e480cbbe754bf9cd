package app.core;

/**
 * PlaylistMenuAction's modes that no code in the app creates (no "new PlaylistMenuAction(activity, config, MODE)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; PlaylistMenuAction keeps the kinds that are created.
 */
final class PlaylistMenuActionUnreached {
   final Object run(int kind, Object first, Object second, Object third, Object fourth, Object fifth) {
      switch (kind) {
            case 11:
                LinkedHashSet restored3 = MainActivity.preserveKeys;
                activity.runSourceAction(new MainActions(activity, source, 4), source);
                break;

            case 10:
                LinkedHashSet restored4 = MainActivity.preserveKeys;
                Object pasteKeys = SourceWizardDialog.PASTE_KEYS;
                MainActions source1 = new MainActions(activity, source, 1);
                new SourceWizardDialog(activity, source1, source, null, null, null, 56).show();
                break;

      }
   }
}
