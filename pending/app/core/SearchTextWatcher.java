/*
 * Passes edits in a search box to the shared PageCacheManager. In mode 1 the inserted range is
 * applied at once. In modes 0 and 3, one lazily made SearchCompleteRef is either posted now or
 * queued, depending on the manager's load state. restoreSelection reapplies mode 1 to the whole
 * text of an attached EditText and keeps its selection.
 */
package app.core;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import java.util.Arrays;
import java.util.concurrent.locks.ReadWriteLock;
import com.google.common.base.Preconditions;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView.SearchAutoComplete searchView;
    public boolean enabled;

    /**
     * Created on first use and then reused, so repeated edits post or queue the same
     * SearchCompleteRef.
     */
    public SearchCompleteRef initCallback;

    public SearchTextWatcher(SearchView.SearchAutoComplete autoComplete) {
        this.searchView = autoComplete;
        this.enabled = true;
    }

    public static void restoreSelection(EditText editText, int pageCacheMode) {
        if (pageCacheMode != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editable = editText.getEditableText();
        // Selection is read before applyRange and set again after it, so the caret and selection
        // end where they were whatever the span pass does to them.
        var start = Selection.getSelectionStart(editable);
        var end = Selection.getSelectionEnd(editable);
        var pageCacheManager = PageCacheManager.getInstance();
        pageCacheManager.applyRange(editable, 0, editable == null ? 0 : editable.length());
        // A missing end (negative) falls back to a caret at start, and a missing start falls back
        // to a caret at end.
        if (start >= 0 && end >= 0) {
            Selection.setSelection(editable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(editable, start);
        } else if (end >= 0) {
            Selection.setSelection(editable, end);
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int pageCacheMode;
        // Deletions are ignored: replacing 3 characters with 2 gives before=3 > count=2. Plain,
        // non-Spannable text is ignored as well.
        if (this.searchView.isInEditMode() || !enabled || PageCacheManager.instance == null || before > count || !(sequence instanceof Spannable)) {
            return;
        }
        pageCacheMode = PageCacheManager.getInstance().getMode();
        if (pageCacheMode != 0) {
            if (pageCacheMode == 1) {
                // Only the new text is covered; typing one letter at offset 4 gives start=4,
                // count=1 and the range 4..5.
                PageCacheManager.getInstance().applyRange((Spannable) sequence, start, start + count);
                return;
            } else if (pageCacheMode != 3) {
                return;
            }
        }
        PageCacheManager instance = PageCacheManager.getInstance();
        if (this.initCallback == null) {
            this.initCallback = new SearchCompleteRef(this.searchView);
        }
        var searchCompleteRef = this.initCallback;
        Preconditions.checkNotNull(searchCompleteRef, "initCallback cannot be null");
        ((ReadWriteLock) instance.lock).writeLock().lock();
        try {
            // The load state is read and acted on under the write lock, so a callback cannot be
            // queued after the manager has moved past it.
            var loadState = instance.loadState;
            if (loadState == 1 || loadState == 2) {
                // States 1 and 2 post the callback to the handler together with that state; any
                // other state leaves it in callbacks for later.
                instance.handler.post(new DispatchTask5(Arrays.asList(new SearchCompleteRef[]{searchCompleteRef}), loadState, null));
            } else {
                instance.callbacks.add(searchCompleteRef);
            }
        } finally {
            ((ReadWriteLock) instance.lock).writeLock().unlock();
        }
    }
}
