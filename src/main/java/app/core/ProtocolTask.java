/*
 * Opens a storage edit form on controller, passing videoURL and mp3File with null for the other
 * two arguments; variant 0 picks MediaSourceType.SMB and call always returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;

public final class ProtocolTask implements ResultTask {
    public final int variant;
    public final StorageController controller;
    public final StorageTarget videoURL;
    public final Converter mp3File;

    public ProtocolTask(StorageController controller, StorageTarget videoURL, Converter mp3File, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.videoURL = videoURL;
        this.mp3File = mp3File;
    }

    @Override
    public Object call() {
        switch (this.variant) {
            case 0: {
                MediaSourceType type = MediaSourceType.SMB;
                this.controller.showEditForm(type, null, this.videoURL, this.mp3File, null);
                break;
            }
            // Any variant other than 0, not only 1, lands here and selects MediaSourceType.NFS.
            default: {
                MediaSourceType type = MediaSourceType.NFS;
                this.controller.showEditForm(type, null, this.videoURL, this.mp3File, null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
