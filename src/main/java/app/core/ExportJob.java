package app.core;

import bg.orbit.tv.MainActivity;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Steps by kind. 1 restores the chosen categories of a folder backup opened before (the work of
 * BackupService.exportFromOpened): the backup folder is opened again and read under the backup
 * lock. 0 is that read for one coordinator: the records of each category go to the library
 * through a SyncApplier. 2 fills the body of a purchase claim. 3 takes the e-mail typed before a
 * payment and starts the premium flow with it.
 */
public final class ExportJob implements Converter {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ExportJob(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /** Kind 1: the restore of the categories selected from an opened backup. */
    public ExportJob(ClosableBundle opened, Set selected, BackupService manager, RecordingDestination destination, List folders, Converter progress) {
        this(manager, selected, opened, destination, folders, progress, 1);
    }

    @Override
    public final Object convert(Object value) {
        switch (this.kind) {
            case 0: {
                BackupService manager = (BackupService) this.first;
                HttpSession directory = (HttpSession) this.second;
                ClosableBundle bundle = (ClosableBundle) this.third;
                Set selected = (Set) this.fourth;
                ProgressReporter task = (ProgressReporter) this.fifth;
                Converter progress = (Converter) this.sixth;
                LibraryCoordinator coordinator = (LibraryCoordinator) value;
                Intrinsics.checkNotNullParameter(coordinator, "doors");
                task.checkActive();
                // The applier holds the playlists it is still writing, so it is closed after the
                // last category.
                SyncApplier applier = new SyncApplier(coordinator);
                try {
                    BackupWorker worker = new BackupWorker(2, applier, SyncApplier.class, "applyRecord",
                            "applyRecord(Ljava/lang/String;Lbg/orbit/providers/SyncRecord;)Lbg/orbit/providers/Compatibility;", 0, 0, 1);
                    return OrbitBackup.INSTANCE.scanBackup(directory, bundle.stream, selected, worker, progress, manager.fileFilter);
                } finally {
                    applier.close();
                }
            }
            case 1: {
                BackupService manager = (BackupService) this.first;
                Set selected = (Set) this.second;
                ClosableBundle opened = (ClosableBundle) this.third;
                RecordingDestination destination = (RecordingDestination) this.fourth;
                List folders = (List) this.fifth;
                Converter progress = (Converter) this.sixth;
                ProgressReporter task = (ProgressReporter) value;
                return manager.downloader.download(destination, folders, new CallbackRouter(manager, selected, opened, task, progress, 0));
            }
            case 2: {
                ApiClient api = (ApiClient) this.first;
                PurchaseSpec purchase = (PurchaseSpec) this.second;
                String productId = (String) this.third;
                String transactionId = (String) this.fourth;
                String obfuscatedToken = (String) this.fifth;
                Token token = (Token) this.sixth;
                JsonObject body = (JsonObject) value;
                Intrinsics.checkNotNullParameter(body, "$this$execute");
                body.add("purchase", api.serializer.toTree(purchase));
                body.addString("product_id", productId);
                body.addString("transaction_id", transactionId);
                body.addString("obfuscated_id", obfuscatedToken);
                body.add("device", api.deviceJson(token));
                return Unit.INSTANCE;
            }
            default: {
                MainActivity activity = (MainActivity) this.first;
                AuthManager authManager = (AuthManager) this.second;
                EntitlementManager entitlements = (EntitlementManager) this.third;
                PurchaseRestorer billing = (PurchaseRestorer) this.fourth;
                PremiumFeature feature = (PremiumFeature) this.fifth;
                PremiumOffer offer = (PremiumOffer) this.sixth;
                List values = (List) value;
                Intrinsics.checkNotNullParameter(values, "values");
                String email = StringsKt.trim((String) values.get(0)).toString();
                ProviderUtils.startPremiumFlow(activity, authManager, entitlements, billing, feature, offer, null, email);
                return null;
            }
        }
    }
}
