package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * One task class for two jobs. The constructor that ran sets kind, and call() casts the Object
 * slots back to that constructor's parameter types.
 */
public final class StartupTask implements ResultTask {

    public final int kind;

    public final Object first;

    public final Object fifth;

    public final Object fourth;

    public final Object second;

    public final Object sixth;

    /**
     * Slots are positional per constructor, so a cast in call() must match the constructor that
     * set kind.
     */
    public final Object target;

    public final Object third;

    public StartupTask(PlaybackCoordinator owner, String channelId, Audience2 audienceLevel, ArchiveSeekCommand rejectionCommand, PinRetryAction showPinEntry, String source, MainActivityTask5 result) {
        this.kind = 0;
        this.target = owner;
        this.first = channelId;
        this.third = audienceLevel;
        this.fourth = rejectionCommand;
        this.fifth = showPinEntry;
        this.second = source;
        this.sixth = result;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                PlaybackCoordinator coordinator = (PlaybackCoordinator) this.target;
                String channelId = (String) this.first;
                Audience2 audienceLevel = (Audience2) this.third;
                ArchiveSeekCommand rejectionCommand = (ArchiveSeekCommand) this.fourth;
                PinRetryAction showPinEntry = (PinRetryAction) this.fifth;
                String source = (String) this.second;
                MainActivityTask5 result = (MainActivityTask5) this.sixth;
                // Must run on the main thread. With no current host screen it throws "unavailable"
                // before any start command is resolved.
                coordinator.requireMainThread();
                Screen screen = coordinator.currentHost;
                if (screen == null) {
                    throw new StateCheckException("unavailable");
                }
                BlockedType start = CommonUtils2.resolveStreamStatus(coordinator.findOverriddenChannels(channelId), channelId, audienceLevel, rejectionCommand);
                // A blocked result prompts for the PIN here, and that same result is still passed
                // on to handleStartResult.
                if (start instanceof BlockedStatus) {
                    showPinEntry.run();
                }
                coordinator.handleStartResult(screen, start, source, new ValueSupplier2(1), showPinEntry, new ArchiveSeekAction(12, result));
                return Unit.INSTANCE;
            default:
                MainActivity host = (MainActivity) this.target;
                AuthManager accountManager = (AuthManager) this.first;
                EntitlementManager premiumManager = (EntitlementManager) this.second;
                PurchaseRestorer restorer = (PurchaseRestorer) this.third;
                PremiumFeature blockedFeature = (PremiumFeature) this.fourth;
                PremiumOffer offer = (PremiumOffer) this.fifth;
                SignedIn signedIn = (SignedIn) this.sixth;
                // A null signedIn starts the premium flow without an id.
                String str = signedIn != null ? signedIn.obfuscatedId : null;
                ProviderUtils.startPremiumFlow(host, accountManager, premiumManager, restorer, blockedFeature, offer, str, null);
                return Unit.INSTANCE;
        }
    }

    public StartupTask(MainActivity owner, AuthManager accountManager, EntitlementManager premiumManager, PurchaseRestorer restorer, PremiumFeature feature, PremiumOffer offer, SignedIn event) {
        this.kind = 1;
        this.target = owner;
        this.first = accountManager;
        this.second = premiumManager;
        this.third = restorer;
        this.fourth = feature;
        this.fifth = offer;
        this.sixth = event;
    }
}
