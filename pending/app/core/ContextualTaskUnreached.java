package app.core;

import android.content.Context;
import android.util.AtomicFile;
import bg.orbit.tv.R;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * ContextualTask's kind 8, kept here as written, out of the build: no code creates it, and it names
 * classes the app does not have (LabeledOptions).
 */
final class ContextualTaskUnreached {
    final Object call(int id, Context context, Unit unit) {
        switch (id) {
                case 8:
                    {
                        Iterable options = LabeledOptions.ENTRIES;
                        // Presizes the list to the option count, falling back to 10 when the size
                        // cannot be taken.
                        int capacity = CollectionsKt.collectionSizeOrDefault(options, 10);
                        ArrayList list = new ArrayList<>(capacity);
                        for (LabeledOption option : (Iterable<LabeledOption>) options) {
                            String name = option.name();
                            String string = context.getString(option.labelRes());
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            list.add(new OptionRow(name, string));
                        }
                        return list;
                    }
        }
        return null;
    }
}
