/*
 * Applies one edit to a list of extra EPG feeds and stores the result: mode 0 flips the enabled
 * flag of the feed whose id equals targetName, and any other mode removes that feed. Both branches
 * build a new list, pass it with the config to ExtraEpgSettings.withExtraEpg, and hand the config
 * and the result to the menu model's formHelper. The task always returns Unit, so callers get
 * nothing from it but the side effect.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EntryUpdateTask implements ResultTask {

    public final int mode;
    public final List items;
    public final String targetName;
    public final EpgSourceMenu model;
    public final Config target;

    /**
     * pathItems must hold only ExtraEpgFeed objects, since both branches cast each element;
     * caseMode picks the branch in call.
     */
    public EntryUpdateTask(
            List pathItems,
            String targetId,
            EpgSourceMenu targetModel,
            Config targetConfig,
            int caseMode
    ) {
        this.mode = caseMode;
        this.items = pathItems;
        this.targetName = targetId;
        this.model = targetModel;
        this.target = targetConfig;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                // Toggle the enabled flag of the matching feed.
                ArrayList updated = new ArrayList(
                        CollectionsKt.collectionSizeOrDefault((Iterable) items, 10)
                );
                // Order is kept: each feed lands at its old position, changed or not, so the new
                // list is as long as the input.
                for (ExtraEpgFeed feed : (Iterable<ExtraEpgFeed>) items) {
                    if (Intrinsics.areEqual(feed.getId(), targetName)) {
                        // The matching feed is replaced by a copy with the enabled flag negated;
                        // if several feeds share the id, each one is flipped.
                        feed = ExtraEpgFeed.copy$default(feed, null, null, !feed.isEnabled(), 7);
                    }
                    updated.add(feed);
                }
                // The rebuilt list goes back through formHelper so the config change is applied by
                // the model, not by this task.
                model.formHelper.invoke(target, ExtraEpgSettings.withExtraEpg(target, updated));
                break;
            }
            default: {
                // Drop the matching feed.
                ArrayList entries = new ArrayList();
                // The removal branch keeps every feed whose id differs from targetName; with no
                // match the list is passed on unchanged in content, and duplicates of the id are
                // all dropped.
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (!Intrinsics.areEqual(((ExtraEpgFeed) element).getId(), targetName)) {
                        entries.add(element);
                    }
                }
                model.formHelper.invoke(target, ExtraEpgSettings.withExtraEpg(target, entries));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}
