/*
 * Holds auto-size settings for a SearchView's text field, along with that field and its context,
 * and offers a static helper that cleans a list of preset text sizes. The constructor records the
 * field and its context, then picks an auto-size implementation by platform level.
 */
package app.core;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;

import androidx.appcompat.widget.SearchView;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class SearchViewHelper {
    public int type = 0;
    public float stepGranularity = -1.0F;
    public float minTextSize = -1.0F;
    public float maxTextSize = -1.0F;
    public int[] presetSizes = new int[0];
    public boolean applied = false;
    public final SearchView.SearchAutoComplete textView;
    public final Context context;

    static {
        new RectF();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    /**
     * The helper keeps the SearchView's text view and its context.
     */
    public SearchViewHelper(SearchView.SearchAutoComplete textView) {
        this.textView = textView;
        this.context = textView.getContext();
        // API 29 and above get one implementation, older releases the other.
        if (Build.VERSION.SDK_INT >= 29) {
            new AutoSizeApi29();
        } else {
            new AutoSizeLegacy();
        }
    }

    // Sorts the sizes and drops duplicates and non-positive values.
    public static int[] normalizeSizes(int[] sizes) {
        int[] result = sizes;
        int length = sizes.length;
        // An empty array skips all work and is returned as is.
        if (sizes.length != 0) {
            // Sorting happens in place, so the caller's array is reordered even when that same
            // array is returned.
            Arrays.sort(sizes);
            ArrayList unique = new ArrayList();
            int count = sizes.length;

            for(int index = 0; index < count; ++index) {
                int size = sizes[index];
                // Binary search works because unique is filled in ascending order from the sorted
                // array.
                if (size > 0 && Collections.binarySearch(unique, size) < 0) {
                    unique.add(size);
                }
            }

            result = sizes;
            // For example {5, 3, 3, 0} sorts to {0, 3, 3, 5} and keeps {3, 5}; since 4 differs
            // from 2, a new array {3, 5} is built.
            if (length != unique.size()) {
                int[] cleaned = new int[unique.size()];
                count = cleaned.length;

                for(int index = 0; index < count; ++index) {
                    cleaned[index] = (Integer)unique.get(index);
                }

                result = cleaned;
            }
        }

        return result;
    }
}
