/*
 * Implements one Converter with three behaviours, chosen by which constructor sets kind. The
 * target and extra fields hold different types for each kind, and convert casts them back to
 * match. Kind 0 reacts to playback ending, kind 1 builds and parses a Browse request, and kind 2
 * hands a session closer to a dialog.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask3 implements Converter {
    public final int kind;
    public final Object target;
    public final int first;
    public final Object extra;
    public final int second;

    /**
     * The constructors take first and second in different argument positions. Callers must match
     * each constructor's order, or the values are swapped silently.
     */
    public DispatchTask3(BackupManager manager, int first, Converter onNext, int second) {
        this.kind = 0;
        this.target = manager;
        this.first = first;
        this.extra = onNext;
        this.second = second;
    }

    public DispatchTask3(ContentDirectoryClient client, String containerId, int first, int second) {
        this.kind = 1;
        this.target = client;
        this.extra = containerId;
        this.first = first;
        this.second = second;
    }

    public DispatchTask3(MultiViewGridDialog dialog, int first, int second, MultiviewChoice selected) {
        this.kind = 2;
        this.target = dialog;
        this.first = first;
        this.second = second;
        this.extra = selected;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0:
                BackupManager manager = (BackupManager) this.target;
                Converter onNext = (Converter) this.extra;
                PlaybackEnded ended = (PlaybackEnded) obj;
                Intrinsics.checkNotNullParameter(ended, "ended");
                // Non-terminal states are ignored. A terminal state is handed to the manager's
                // handler, so the follow-up runs there and not on the caller's thread.
                if (ended.getState().isTerminal()) {
                    manager.handler.post(new DeferredTask6(ended, manager, this.first, onNext, this.second));
                }
                return Unit.INSTANCE;
            case 1:
                ContentDirectoryClient client = (ContentDirectoryClient) this.target;
                String containerId = (String) this.extra;
                String criteria = (String) obj;
                Intrinsics.checkNotNullParameter(criteria, "criteria");
                kotlin.ranges.IntRange range = ContentDirectoryClient.GATEWAY_ERRORS;
                // The container id and criteria are escaped before being placed inside element
                // text, so characters such as "<" cannot alter the request structure.
                String escapedId = DummyDrmSupport.escapeXml(containerId);
                String escapedCriteria = DummyDrmSupport.escapeXml(criteria);
                // Browse request body: first is the starting index, second the requested count
                return DummyDrmSupport.parseBrowseResponse(client.buildBrowseRequest("Browse",
                        Texts.join("<ObjectID>", escapedId,
                        "</ObjectID><BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter><StartingIndex>",
                        this.first, "</StartingIndex><RequestedCount>").append(this.second).append("</RequestedCount><SortCriteria>")
                        .append(escapedCriteria).append("</SortCriteria>").toString()));
            // Any kind other than 0 or 1 is handled as the dialog case, so kind must match the
            // constructor that set target and extra.
            default:
                MultiViewGridDialog dialog = (MultiViewGridDialog) this.target;
                MultiviewChoice selected = (MultiviewChoice) this.extra;
                SessionCloser yielded = (SessionCloser) obj;
                Intrinsics.checkNotNullParameter(yielded, "yielded");
                // The work is posted to the dialog's main handler; convert itself only validates
                // and forwards.
                dialog.mainHandler.post(new DeferredTask6(dialog, this.first, this.second, selected, yielded));
                return Unit.INSTANCE;
        }
    }
}
