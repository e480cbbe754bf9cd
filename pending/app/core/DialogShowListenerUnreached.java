package app.core;

/**
 * DialogShowListener's kind 1, which no code in the app creates (the only "new DialogShowListener"
 * passes kind 0): it names a rows dialog and row classes the app does not have, so it cannot
 * compile and nothing could run it. Kept here as written, out of the build; DialogShowListener
 * keeps the kinds that are created.
 */
final class DialogShowListenerUnreached {
   final void onShow(int kind, Object owner) {
      switch (kind) {
         case 1: {
            RowsDialog dialog = (RowsDialog) this.owner;
            Window window = dialog.getWindow();
            if (window != null) {
               window.setLayout(-1, -1);
            }
            dialog.refreshRows();
            // Focus goes to the first focus view. If the list is empty, nothing asks for focus.
            View view = (View) CollectionsKt.firstOrNull(dialog.focusViews);
            if (view != null) {
               view.requestFocus();
            }
            // Indices run through primary rows and then continue through secondary rows, so the
            // first secondary row gets index primaryRows.size().
            Iterator iterator = CollectionsKt.plus(dialog.primaryRows, dialog.secondaryRows).iterator();
            int index = 0;
            while (iterator.hasNext()) {
               Object next = iterator.next();
               int nextIndex = index + 1;
               // A negative index means the int count wrapped past Integer.MAX_VALUE.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }
               RowItem row = (RowItem) next;
               dialog.loadRow(index, new RowLoader(row, null, 2), 0L, true);
               index = nextIndex;
            }
            return;
         }
      }
   }
}
