package app.core;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

/**
 * TextWatcherAdapter's kinds that no code in the app creates (no "new TextWatcherAdapter(KIND, ...)"
 * with these kinds anywhere): kind 7 is appcompat SearchView's own query watcher, which reads the
 * SearchView's private fields under R8's names, so it cannot compile and nothing could run it. Kept
 * here as written, out of the build; TextWatcherAdapter keeps the kinds that are created.
 */
final class TextWatcherAdapterUnreached {
   Object target;

   final void onTextChanged(int kind, CharSequence text) {
      switch (kind) {
      case 7:
         SearchView searchView = (SearchView)this.target;
         searchView.y0 = searchView.P.getText();
         boolean empty = TextUtils.isEmpty(searchView.y0);
         searchView.p(empty ^ true);
         int visibility;
         if (searchView.x0 && !searchView.q0) {
            if (empty) {
               // 8 is View.GONE and 0 is View.VISIBLE.
               searchView.U.setVisibility(8);
               visibility = 0;
            } else {
               visibility = 8;
            }
         } else {
            visibility = 8;
         }

         searchView.W.setVisibility(visibility);
         searchView.l();
         searchView.o();
         text.toString();
         return;
      }
   }
}
