/*
 * A vertical tree browser over named roots, laid out top to bottom as a path line, a toolbar with
 * up, refresh and close chips, the list, a status line and a choose-folder chip. navigate loads a
 * folder's children on a single-thread executor, and each load takes a new requestId; close and
 * navigateUp also advance requestId. refresh rebuilds visibleItems from the roots, the expanded
 * set and childrenCache. selectLocation and updateUi then sync the selection, the path text, the
 * row colours and the chip states. Item clicks, selection changes and keys go to handler objects
 * that receive this view.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class FileBrowserView extends LinearLayout implements Closeable {
    public final PathKind mode;
    /**
     * Roots keyed by their id, kept in the order they were given.
     */
    public final LinkedHashMap roots;
    public final Converter onLocationChange;
    public final Converter onOpenRequest;
    public final ResultTask onBack;
    public final ExecutorService executor;
    /**
     * Folder locations whose children are currently listed beneath them.
     */
    public final LinkedHashSet expanded;
    /**
     * Loaded child nodes per location. navigate skips a reload for a location found here, and
     * choose-folder needs one.
     */
    public final LinkedHashMap childrenCache;
    public final MarqueeTextView pathView;
    public final TextView statusView;
    public final ListView listView;
    public final BrowseAdapter adapter;
    public final ActionButton chooseFolderButton;
    public final ActionButton upButton;
    /**
     * The load in flight, cancelled when a newer load starts, on navigateUp and on close.
     */
    public Future loadTask;
    /**
     * Incremented on every load, on navigateUp and on close.
     */
    public int requestId;
    public boolean closed;
    public DirectoryNode selectedItem;
    /**
     * The flattened rows built by refresh. It starts as an empty list.
     */
    public Object visibleItems;
    /**
     * Location of the load in progress. navigateUp clears it, and while it is set choose-folder
     * stays disabled.
     */
    public FileLocation pendingLocation;

    public FileBrowserView(Context context, List roots, PathKind mode, Converter onFolderChange, Converter onOpenRequest, ResultTask onBack) {
        super(context);
        this.mode = mode;
        this.onLocationChange = onFolderChange;
        this.onOpenRequest = onOpenRequest;
        this.onBack = onBack;
        boolean folderOnly = true;
        Iterable rootList = roots;
        // The map is sized for the number of roots so it need not grow, and never below 16
        // buckets.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(rootList, 10));
        LinkedHashMap rootsById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object element : roots) {
            Object key = ((FileTreeRoot) element).id;
            rootsById.put(key, element);
        }
        // Root ids must be unique.
        if (rootsById.size() != roots.size()) {
            // Duplicate ids collapse into one map entry, so the sizes differ and construction
            // fails with IllegalArgumentException.
            folderOnly = false;
        }
        if (!folderOnly) {
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            this.roots = rootsById;
            // A single worker thread, so loads run one at a time in the order they were submitted.
            this.executor = Executors.newSingleThreadExecutor();
            this.expanded = new LinkedHashSet();
            this.childrenCache = new LinkedHashMap();
            this.visibleItems = EmptyList.INSTANCE;
            this.pathView = new MarqueeTextView(context);
            this.pathView.setTextSize(13.0f);
            this.pathView.setTextColor(ThemeDrawables.currentPalette.secondaryText);
            this.pathView.setMarqueeEnabled(true);
            this.statusView = DeviceUtils.createStyledTextView(context, "", 12.0f, ThemeDrawables.currentPalette.secondaryText);
            ListView listView = new ListView(context);
            listView.setDividerHeight(DeviceUtils.dpToPx(context, 1));
            listView.setBackgroundColor(ThemeDrawables.currentPalette.background);
            listView.setFocusable(true);
            listView.setItemsCanFocus(false);
            this.listView = listView;
            this.adapter = new BrowseAdapter(1, this);
            this.chooseFolderButton = DeviceUtils.createDefaultChipFromResource(R.string.files_choose_folder, context, new PendingAction(this, 0));
            this.upButton = DeviceUtils.createDefaultChipFromResource(R.string.files_up, context, new PendingAction(this, 1));
            setOrientation(LinearLayout.VERTICAL);
            addView(this.pathView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 32)));
            ViewGroup toolbar = DeviceUtils.createHorizontalLayout(context);
            toolbar.addView(this.upButton, new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(context, 44), 1.0f));
            toolbar.addView(DeviceUtils.createDefaultChipFromResource(R.string.files_refresh, context, new PendingAction(this, 2)), new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(context, 44), 1.0f));
            toolbar.addView(DeviceUtils.createDefaultChipFromResource(R.string.files_close, context, new PendingAction(this, 3)), new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(context, 44), 1.0f));
            addView(toolbar);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new ClickHandler(1, this));
            this.listView.setOnItemSelectedListener(new ItemSelectionListener(1, this));
            this.listView.setOnKeyListener(new KeyHandler(0, this));
            addView(this.listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            addView(this.statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 32)));
            this.chooseFolderButton.setVisibility(this.mode == PathKind.FILE ? View.GONE : View.VISIBLE);
            addView(this.chooseFolderButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 44)));
            // The first refresh lists only the roots, because nothing is expanded yet, and selects
            // the first root.
            refresh(null);
            // The status line shows a no-roots message, a key hint under DPAD input, or nothing.
            String hint = roots.isEmpty() ? MediaUtils.getStringFormat(context, R.string.files_no_roots) : (ViewHelper.currentUiLayout(context).input == InputMode.DPAD) ? MediaUtils.getStringFormat(context, R.string.files_keys_hint) : "";
            this.statusView.setText(hint);
        }
    }

    // Bit 2 of flags keeps cached children, bit 4 drops the callback.
    public static void navigate(FileBrowserView view, FileLocation location, ResultTask callback, int flags) {
        // Without bit 2 a load always runs, even for a cached location. For example, flags 6 from
        // onItemClicked reuses the cache and drops the callback.
        boolean force = (flags & 2) == 0;
        ResultTask listener = (flags & 4) != 0 ? null : callback;
        // A closed view ignores navigation, because its executor has already been shut down.
        if (view.closed) {
            return;
        }
        // A load cancels the previous task, takes a new request id and disables choose-folder,
        // then hands the listener to the task. This method calls the listener itself only on a
        // cache hit.
        if (force || !view.childrenCache.containsKey(location)) {
            Future task = view.loadTask;
            if (task != null) {
                task.cancel(true);
            }
            int request = ++view.requestId;
            view.pendingLocation = location;
            Context context = view.getContext();
            view.statusView.setText(MediaUtils.getStringFormat(context, R.string.files_loading));
            view.chooseFolderButton.setEnabled(false);
            view.loadTask = view.executor.submit(new TaskDispatcher3(view, location, request, listener, 2));
            return;
        }
        // On a cache hit the folder is expanded and reselected in place, with no background work.
        view.expanded.add(location);
        view.refresh(location);
        if (listener != null) {
            listener.call();
        }
    }

    /** {@link #navigate} under its Kotlin default-arguments name; flags carry the defaults. */
    public static void navigate$default(FileBrowserView view, FileLocation location, ResultTask callback, int flags) {
        navigate(view, location, callback, flags);
    }

    // Adds the node and, when expanded, all of its cached descendants.
    public static final void collectVisible(ArrayList list, FileBrowserView view, DirectoryNode node) {
        list.add(node);
        if (view.expanded.contains(node.location)) {
            // Children are looked up by location, so an expanded folder with no cache entry
            // contributes only itself. Rows come out depth-first, each folder before its children.
            Iterable children = (List) view.childrenCache.get(node.location);
            for (Object child : children == null ? EmptyList.INSTANCE : children) {
                collectVisible(list, view, (DirectoryNode) child);
            }
        }
    }

    @Override
    public final void close() {
        // Repeated calls return at once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.requestId = (this.requestId + 1);
        Future task = this.loadTask;
        if (task != null) {
            task.cancel(true);
        }
        // shutdownNow interrupts the running load and drops queued ones. navigate checks closed
        // first, so nothing is submitted afterwards.
        this.executor.shutdownNow();
        this.childrenCache.clear();
        this.expanded.clear();
        this.pathView.setMarqueeEnabled(false);
    }

    public final void navigateUp() {
        // Any load in progress is abandoned first, and clearing pendingLocation lets choose-folder
        // be enabled again.
        this.requestId++;
        Future task = this.loadTask;
        if (task != null) {
            task.cancel(true);
        }
        this.pendingLocation = null;
        DirectoryNode item = this.selectedItem;
        // With nothing selected, going up means leaving the browser through onBack.
        if (item == null) {
            this.onBack.call();
            return;
        }
        FileLocation location = item.location;
        List path = location.path;
        // An expanded folder collapses in place. Otherwise a root (empty path) leaves the browser.
        // Anything else collapses and selects its parent, so root A with path [x, y] goes to [x]
        // and hides the children of [x].
        if (item.directory && this.expanded.contains(location)) {
            this.expanded.remove(location);
            refresh(location);
        } else if (path.isEmpty()) {
            this.onBack.call();
        } else {
            FileLocation parent = FileLocation.withPath(location, CollectionsKt.dropLast(path, 1));
            this.expanded.remove(parent);
            refresh(parent);
        }
    }

    public final void onItemClicked(DirectoryNode item) {
        this.selectedItem = item;
        FileLocation location = item.location;
        // Files are opened only outside DIRECTORY mode. In DIRECTORY mode a click on a file only
        // records the selection.
        if (!item.directory) {
            if (this.mode != PathKind.DIRECTORY) {
                this.onOpenRequest.convert(new FileTreeSelection(location, false));
                return;
            }
            return;
        }
        // A click on an expanded folder collapses it. Otherwise the folder expands, and flags 6
        // load its children only if they are not cached.
        if (this.expanded.contains(location)) {
            this.expanded.remove(location);
            refresh(location);
        } else {
            navigate(this, location, null, 6);
        }
    }

    public final FileLocation getSelectedLocation() {
        DirectoryNode item = this.selectedItem;
        return item != null ? item.location : null;
    }

    public final FileLocation getCurrentLocation() {
        DirectoryNode item = this.selectedItem;
        if (item != null) {
            FileLocation location = item.location;
            // For a file this returns its parent folder, so path [a, b.txt] gives [a].
            return item.directory ? location : FileLocation.withPath(location, CollectionsKt.dropLast(location.path, 1));
        }
        return null;
    }

    public final void refresh(FileLocation preferred) {
        Iterable rootValues = this.roots.values();
        ArrayList items = new ArrayList();
        for (Object element : rootValues) {
            FileTreeRoot root = (FileTreeRoot) element;
            // Each root becomes a directory node with an empty path, followed by its expanded
            // subtree.
            DirectoryNode node = new DirectoryNode(new FileLocation(root.id, EmptyList.INSTANCE), root.label, true);
            collectVisible(items, this, node);
        }
        List fresh = items;
        this.visibleItems = fresh;
        this.adapter.notifyDataSetChanged();
        // The location is chosen in this order: the given location, then the current selection,
        // then the first row.
        FileLocation location = preferred != null ? preferred : getSelectedLocation();
        if (location == null) {
            DirectoryNode first = (DirectoryNode) CollectionsKt.firstOrNull((List) this.visibleItems);
            location = first != null ? first.location : null;
        }
        selectLocation(location);
    }

    public final void selectLocation(FileLocation location) {
        Iterator iterator = ((List) this.visibleItems).iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            Object item = iterator.next();
            if (((DirectoryNode) item).location.equals(location)) {
                break;
            }
            index++;
        }
        // A location that is not listed, null included, selects row 0. On an empty list
        // selectedItem becomes null.
        if (index < 0) {
            index = 0;
        }
        this.selectedItem = (DirectoryNode) CollectionsKt.getOrNull((List) this.visibleItems, index);
        this.listView.requestFocus();
        this.listView.setSelection(index);
        updateUi();
    }

    public final void updateUi() {
        DirectoryNode item = this.selectedItem;
        String pathText;
        if (item != null) {
            FileLocation location = item.location;
            FileTreeRoot root = (FileTreeRoot) this.roots.get(location.root);
            String label = root != null ? root.label : null;
            // The path reads as label / segment / segment. For example, root USB with path
            // [Movies] gives USB / Movies, and an empty path leaves a trailing separator: USB / .
            pathText = StringUtils.concat(label == null ? "" : label, " / ", CollectionsKt.joinToString(location.path, " / ", "", "", -1, "...", null));
        } else {
            pathText = null;
        }
        this.pathView.setText(pathText != null ? pathText : "");
        FileLocation currentFolder = getCurrentLocation();
        // Choose-folder is enabled only when the current folder's children are loaded and no load
        // is pending.
        this.chooseFolderButton.setEnabled(currentFolder != null && this.childrenCache.containsKey(currentFolder) && this.pendingLocation == null);
        ListView list = this.listView;
        int index = 0;
        int count = list.getChildCount();
        // Only the attached rows are visited. A MarqueeTextView row whose tag equals the selected
        // location gets the accent colours and marquee, and every other such row gets the plain
        // palette.
        while (index < count) {
            View child = list.getChildAt(index);
            index++;
            MarqueeTextView view = child instanceof MarqueeTextView ? (MarqueeTextView) child : null;
            if (view != null) {
                boolean selected = Intrinsics.areEqual(view.getTag(), item != null ? item.location : null);
                view.setMarqueeEnabled(selected);
                view.setBackgroundColor(selected ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.background);
                view.setTextColor(selected ? ThemeDrawables.currentPalette.onAccent : ThemeDrawables.currentPalette.foreground);
            }
        }
    }
}
