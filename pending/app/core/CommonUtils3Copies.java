package app.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/**
 * Library code the app's copy had merged into CommonUtils3's statics, kept here unchanged and not built: the Google
 * file library's read-stream opener (the backend stream, then its transforms chained, then its monitors). Nothing in
 * the app calls it.
 */
final class CommonUtils3Copies {

    public static final InputStream openStream(StreamRequest request) {
        OpenedStream opened = request.opener.open(request.target);
        ArrayList list = new ArrayList<>();
        list.add(opened);
        ArrayList transforms = request.transforms;
        if (!transforms.isEmpty()) {
            int i = ChainedStream.DEFAULT_CAPACITY;
            ArrayList wrappers = new ArrayList<>();
            Iterator iterator = transforms.iterator();
            if (iterator.hasNext()) {
                throw CommonUtils.castFailure(iterator);
            }
            ChainedStream chained;
            if (!wrappers.isEmpty()) {
                chained = new ChainedStream(opened, wrappers);
            } else {
                chained = null;
            }
            if (chained != null) {
                list.add(chained);
            }
        }
        // With no decorators, the last stream added is returned: the chained stream when one was
        // built, otherwise the opened one.
        Iterator iterator = request.decorators.iterator();
        if (!iterator.hasNext()) {
            Collections.reverse(list);
            return (InputStream) list.get(0);
        }
        if (iterator.next() == null) {
            InputStream stream = (InputStream) CollectionsKt.last(list);
            throw null;
        }
        throw new ClassCastException();
    }
}
