/*
 * Turns an input stream holding a JSON array into catalog items. Each element is parsed by the
 * provider with the model type and category map; elements it rejects are dropped. The result lists
 * items with a positive added time, ordered by SortOrders under "added_desc", followed by the rest
 * in stream order.
 */
package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class TaskDispatcher2 implements Converter {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskDispatcher2(int caseKind, Object firstArg, Object secondArg, Object thirdArg) {
        this.kind = caseKind;
        this.first = firstArg;
        this.second = secondArg;
        this.third = thirdArg;
    }

    @Override
    public final Object convert(Object arg) {
        // Every kind value takes the default branch, so kind changes nothing here.
        switch (kind) {
            default: {
                XtreamProvider provider = (XtreamProvider) first;
                ItemType model = (ItemType) second;
                Map categories = (Map) third;
                InputStream input = (InputStream) arg;
                // A null stream fails here before any reading starts.
                Intrinsics.checkNotNullParameter(input, "input");
                JsonReader2 reader = XtreamProvider.openJsonArray(input);
                ArrayList list = new ArrayList();
                // Elements are read one at a time from the array reader instead of parsing the
                // whole document first.
                while (reader.hasNext()) {
                    CatalogItem entry = provider.parseStream(JsonParsing.readElement(reader).getAsJsonObject(), model, categories);
                    // A null from parseStream marks an element to skip.
                    if (entry != null) {
                        list.add(entry);
                    }
                }
                ArrayList added = new ArrayList();
                ArrayList unknown = new ArrayList();
                for (Object o : list) {
                    // An added time of zero or less counts as unknown; e.g. times 5, 0 and 9 put 5
                    // and 9 in added for sorting and leave the 0 item in unknown.
                    if (((CatalogItem) o).getAddedAt() > 0L) {
                        added.add(o);
                    } else {
                        unknown.add(o);
                    }
                }
                // Entries without an added date go after the sorted ones.
                return CollectionsKt.plus(SortOrders.sort("added_desc", added), unknown);
            }
        }
    }

}
