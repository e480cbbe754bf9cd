/*
 * Each time the search box text changes, the zone list is rebuilt by passing the host, item list,
 * list view, dialog and search box captured at construction to RecordingDialog.populateZoneList.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

public final class ZoneSearchWatcher implements TextWatcher {
    public final Wrapper host;
    public final List items;
    public final ListView listView;
    public final RecordingDialog filter;
    public final EditText searchBox;

    public ZoneSearchWatcher(Wrapper wrapper, List list, ListView listview, RecordingDialog dialog, EditText editText) {
        this.host = wrapper;
        this.items = list;
        this.listView = listview;
        this.filter = dialog;
        this.searchBox = editText;
    }

    /**
     * Left empty, as is beforeTextChanged, because the refresh happens in onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int end, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int end, int count) {
        // The text and range arguments are ignored; only the stored references are passed on.
        RecordingDialog.populateZoneList(this.host, this.items, this.listView, this.filter, this.searchBox);
    }
}
