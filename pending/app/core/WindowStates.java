/*
 * Reports which windows of the app are on screen and whether any of them keeps the display awake.
 * collectWindows gathers the shown window root views, names each one and records whether it keeps
 * the screen on and covers the whole activity window, returning them with a flag telling whether
 * every window could be listed. describeWindows turns such a list into one line of text that
 * starts with yes or no.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WindowStates {
    // Collects the shown windows, topmost first.
    public static final FlagState collectWindows(Activity activity) {
        Iterable globalWindowViews;
        boolean allWindowsVisible;
        boolean keepsScreenOn;
        boolean fillsScreen;
        View decorView = activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // From API 29 every window of the process is listed; earlier only views reachable from
        // this activity's decor view are, which the false flag records.
        if (Build.VERSION.SDK_INT >= 29) {
            globalWindowViews = WindowInspector.getGlobalWindowViews();
            Intrinsics.checkNotNullExpressionValue(globalWindowViews, "getGlobalWindowViews(...)");
            allWindowsVisible = true;
        } else {
            allWindowsVisible = false;
            globalWindowViews = ResultUtils.collectViews(decorView);
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : globalWindowViews) {
            if (((View) obj).isShown()) {
                arrayList.add(obj);
            }
        }
        // Reversing puts the last listed window at index 0, which describeWindows treats as the
        // top.
        List<View> reversed = CollectionsKt.reversed(arrayList);
        ArrayList windows = new ArrayList(CollectionsKt.collectionSizeOrDefault(reversed, 10));
        for (View view : reversed) {
            String windowName = "window";
            // The activity's own window takes the activity's simple class name; other windows use
            // a String tag stored under R.id.window_name, falling back to window.
            if (view == decorView) {
                windowName = activity.getClass().getSimpleName();
            } else {
                Object tag = view.getTag(R.id.window_name);
                String tagName = tag instanceof String ? (String) tag : null;
                if (tagName != null) {
                    windowName = tagName;
                }
            }
            boolean flagSet = false;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            WindowManager.LayoutParams windowParams = layoutParams instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) layoutParams : null;
            // Bit 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; only when it is absent
            // does the slower walk of the view tree run.
            if (!(windowParams == null || (windowParams.flags & 128) == 0)) {
                flagSet = true;
            }
            if (flagSet) {
                keepsScreenOn = flagSet;
            } else {
                keepsScreenOn = isKeepingScreenOn(view);
            }
            // A window fills the screen only when both sides reach the decor view's; with a
            // 1920x1080 decor view a 1920x600 dialog does not.
            if (view.getWidth() >= decorView.getWidth()) {
                fillsScreen = view.getHeight() >= decorView.getHeight();
            } else {
                fillsScreen = false;
            }
            windows.add(new WindowInfo(windowName, keepsScreenOn, fillsScreen));
        }
        return new FlagState(windows, allWindowsVisible);
    }

    /**
     * Depth-first: true as soon as this view is shown and asks to keep the screen on, or any
     * descendant does; a plain View without the flag gives false.
     */
    public static boolean isKeepingScreenOn(View view) {
        if (!(view.getKeepScreenOn() && view.isShown())) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                IntSpan until = IntRanges.until(0, viewGroup.getChildCount());
                if (!(until instanceof Collection) || !((Collection) until).isEmpty()) {
                    Iterator it = until.iterator();
                    while (it.hasNext()) {
                        View childAt = viewGroup.getChildAt(((IntRangeIterator) it).nextInt());
                        Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                        if (isKeepingScreenOn(childAt)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    // Windows up to and including the first full-screen one are visible; the rest are covered.
    public static String describeWindows(ArrayList arrayList, boolean allWindowsVisible) {
        // Finds the index of the first full-screen window, or -1 when none fills the screen.
        Iterator it = arrayList.iterator();
        int firstFilling = 0;
        while (true) {
            if (!it.hasNext()) {
                firstFilling = -1;
                break;
            } else if (((WindowInfo) it.next()).fillsScreen) {
                break;
            } else {
                firstFilling++;
            }
        }
        // For fill flags [false, true, false], firstFilling is 1 and visibleCount 2, so only the
        // third window is covered; with no filler all count as visible.
        int visibleCount = firstFilling < 0 ? arrayList.size() : firstFilling + 1;
        List visible = arrayList.subList(0, visibleCount);
        boolean anyAsks = false;
        // Only visible windows decide the yes or no answer; a covered window that asks does not
        // count.
        if (!visible.isEmpty()) {
            Iterator it2 = visible.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                } else if (((WindowInfo) it2.next()).keepsScreenOn) {
                    anyAsks = true;
                    break;
                }
            }
        }
        ArrayList descriptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it3 = arrayList.iterator();
        int index = 0;
        while (it3.hasNext()) {
            Object item = it3.next();
            int nextIndex = index + 1;
            String covered = null;
            // The index could only turn negative after overflowing int, which is reported as an
            // error.
            if (index >= 0) {
                WindowInfo windowInfo = (WindowInfo) item;
                String fills = windowInfo.fillsScreen ? "fills" : null;
                String asks = windowInfo.keepsScreenOn ? "asks" : null;
                if (index >= visibleCount) {
                    covered = "covered";
                }
                // Tags keep the order fills, asks, covered, giving for example MainActivity
                // (fills, asks).
                ArrayList stateTags = (ArrayList) ArraysKt.filterNotNull(new String[]{fills, asks, covered});
                String description = windowInfo.name;
                if (!stateTags.isEmpty()) {
                    description = description + " (" + CollectionsKt.joinToString(stateTags, ", ", "", "", -1, "...", null) + ")";
                }
                descriptions.add(description);
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        String joined = CollectionsKt.joinToString(descriptions, " over ", "", "", -1, "...", null);
        // A dialog asking over a full-screen activity gives yes; Dialog (asks) over MainActivity
        // (fills), an empty list gives no; no window shown yet, and the suffix appears when only
        // this activity's views were searched.
        return (anyAsks ? "yes" : "no") + "; " + (joined.length() == 0 ? "no window shown yet" : joined) + (allWindowsVisible ? "" : " (other windows not visible below Android 10)");
    }
}
