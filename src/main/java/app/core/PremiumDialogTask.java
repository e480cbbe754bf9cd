/*
 * Shows the premium purchase sheet on the main activity, but only when the stored condition
 * returns true. With no offers it shows only an unavailable message with a close action. Otherwise
 * it builds a message from the cached subscription state, the requested feature's name and one
 * line per offer. It then lists terms, privacy, one purchase action per offer, restore and manage
 * as sheet actions, together with a map from each offer's action position to a yearly or monthly
 * buy id.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumDialogTask implements Runnable {
    public final MainActivity activity;
    public final PremiumFeature feature;
    public final AuthManager billingState;
    public final PurchaseRestorer restoreHandler;
    public final EntitlementManager purchaseHelper;
    public final ResultTask condition;
    public final CachedStatus subscription;
    public final List offers;
    public PremiumDialogTask(ResultTask condition, MainActivity mainActivity, AuthManager authManager, EntitlementManager entitlementManager, PurchaseRestorer purchaseRestorer, PremiumFeature premiumFeature, List list, CachedStatus subscriptionStatus) {
        this.condition = condition;
        this.activity = mainActivity;
        this.billingState = authManager;
        this.purchaseHelper = entitlementManager;
        this.restoreHandler = purchaseRestorer;
        this.feature = premiumFeature;
        this.offers = list;
        this.subscription = subscriptionStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int titleRes;
        ResultTask condition2 = this.condition;
        MainActivity mainActivity = this.activity;
        AuthManager authManager = this.billingState;
        EntitlementManager entitlementManager = this.purchaseHelper;
        PurchaseRestorer restorer = this.restoreHandler;
        PremiumFeature feature = this.feature;
        List<PremiumOffer> offers = this.offers;
        CachedStatus cachedStatus = this.subscription;
        // Nothing is shown when the condition returns false.
        if (((Boolean) condition2.call()).booleanValue()) {
            AuthState currentState = authManager.state;
            // signedIn is null when the user is not in the SignedIn state; it is still passed to
            // each purchase action.
            SignedIn signedIn = currentState instanceof SignedIn ? (SignedIn) currentState : null;
            // An empty offer list ends here, before any state or feature handling.
            if (offers.isEmpty()) {
                String title = mainActivity.getString(R.string.premium_title);
                Pair closeButton = new Pair(CoreUtils.getStringResource(title, "getString(...)", mainActivity, R.string.main_close_75efa5, "getString(...)"), new ValueSupplier2(1));
                List listOf = CollectionsKt.listOf(closeButton);
                String unavailableMsg = HttpUtils.getServerErrorMessage(mainActivity, "play_unavailable");
                DeviceUtils.showSheet(mainActivity, title, listOf, unavailableMsg, 0, null, null, null, null, null, null, null, null, 8184);
                return;
            }
            StringBuilder sb = new StringBuilder();
            // cachedStatus may be null, in which case neither the revoked note nor the expired
            // note is added.
            String state = cachedStatus != null ? cachedStatus.getState() : null;
            if (Intrinsics.areEqual(state, "revoked")) {
                sb.append(mainActivity.getString(R.string.premium_refunded));
                sb.append("\n\n");
            }
            String stateLabel = cachedStatus != null ? cachedStatus.getState() : null;
            if (Intrinsics.areEqual(stateLabel, "expired")) {
                sb.append(mainActivity.getString(R.string.premium_state_expired));
                sb.append("\n\n");
            }
            // Maps the feature to its display name resource. Any feature without a case here
            // throws FormattedException, so a new PremiumFeature constant needs a case.
            switch (feature) {
                case PLAYLISTS:
                    titleRes = R.string.main_playlists_548010;
                    break;
                case RECORDING:
                    titleRes = R.string.settings_recordings_596144;
                    break;
                case WEB_PANEL:
                    titleRes = R.string.main_web_panel_56b57c;
                    break;
                case BACKUP:
                    titleRes = R.string.main_backup_5c5486;
                    break;
                case CHANNEL_GROUPS:
                    titleRes = R.string.main_custom_groups_94208d;
                    break;
                case EXTRA_EPG:
                    titleRes = R.string.main_additional_epg_sources_cbe1be;
                    break;
                case PIP:
                    titleRes = R.string.settings_picture_in_picture_b9a45e;
                    break;
                case MULTIVIEW:
                    titleRes = R.string.main_multiview_3ef8bf;
                    break;
                case AGENT:
                    titleRes = R.string.settings_accessibility_ai_agent_7e08ed;
                    break;
                default:
                    throw new FormattedException(false);
            }
            String name = mainActivity.getString(titleRes);
            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
            sb.append(mainActivity.getString(R.string.premium_needed_for_x, name));
            sb.append("\n\n");
            sb.append(mainActivity.getString(R.string.premium_includes));
            sb.append("\n\n");
            for (PremiumOffer offer : offers) {
                String plan = ProviderUtils.describeOffer(mainActivity, offer);
                if (offer.trialDays > 0) {
                    // 86400000L is the number of milliseconds in a day, and the L makes the
                    // product a long. For 30 trial days the product is 2592000000, which is past
                    // Integer.MAX_VALUE and would overflow in int arithmetic. With 7 days the
                    // shown charge date is now plus 604800000 ms.
                    long chargeDate = (offer.trialDays * 86400000L) + System.currentTimeMillis();
                    Date date = new Date(chargeDate);
                    Locale locale = Locale.getDefault();
                    // Uses the device's default locale, so month names follow the user's language.
                    SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy", locale);
                    String datetext = formatter.format(date);
                    Intrinsics.checkNotNullExpressionValue(datetext, "format(...)");
                    plan = StringBuilders.concat(plan, " — ", mainActivity.getString(R.string.premium_first_charge, datetext));
                }
                sb.append(plan);
                sb.append("\n");
            }
            sb.append("\n");
            sb.append(mainActivity.getString(R.string.premium_renews));
            String message = sb.toString();
            // Order matters: terms and privacy take positions 0 and 1, offers follow from 2, then
            // restore and manage come last. The position map built below relies on this order.
            ArrayList actions = new ArrayList();
            String termsLabel = mainActivity.getString(R.string.account_terms);
            Intrinsics.checkNotNullExpressionValue(termsLabel, "getString(...)");
            MainActivityProvider terms = new MainActivityProvider(26, mainActivity);
            Pair termsAction = new Pair(termsLabel, terms);
            actions.add(termsAction);
            String privacyLabel = mainActivity.getString(R.string.account_privacy);
            Intrinsics.checkNotNullExpressionValue(privacyLabel, "getString(...)");
            MainActivityProvider privacy = new MainActivityProvider(27, mainActivity);
            actions.add(new Pair(privacyLabel, privacy));
            for (PremiumOffer offer : offers) {
                String planLabel = ProviderUtils.describeOffer(mainActivity, offer);
                // Each purchase action gets its own offer plus the shared managers and the
                // possibly null signedIn.
                StartupTask purchaseAction = new StartupTask(mainActivity, authManager, entitlementManager, restorer, feature, offer, signedIn);
                actions.add(new Pair(planLabel, purchaseAction));
            }
            String restoreLabel = mainActivity.getString(R.string.premium_restore);
            Intrinsics.checkNotNullExpressionValue(restoreLabel, "getString(...)");
            RestorePurchasesAction restore = new RestorePurchasesAction(1, mainActivity, authManager, restorer, entitlementManager);
            actions.add(new Pair(restoreLabel, restore));
            String manageLabel = mainActivity.getString(R.string.premium_manage);
            Intrinsics.checkNotNullExpressionValue(manageLabel, "getString(...)");
            ActivityTask manage = new ActivityTask(mainActivity, restorer, 1);
            actions.add(new Pair(manageLabel, manage));
            String titleText = mainActivity.getString(R.string.premium_title);
            Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            int index = 0;
            // Pairs each offer's position in actions with a buy id. With two offers the map is 2
            // to the first offer's id and 3 to the second's.
            ArrayList offerItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(offers, 10));
            for (PremiumOffer offer : offers) {
                int next = index + 1;
                // index goes negative only after passing Integer.MAX_VALUE. throwIndexOverflow
                // then throws, so the throw null after it is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                PremiumOffer planOffer = offer;
                // Offers are keyed by their position, starting at 2.
                Integer position = index + 2;
                // The yearly id is used only when the product id exactly equals the yearly
                // literal; every other product gets the monthly id.
                int buyId = planOffer.productId.equals("orbit_premium_year") ? R.id.premium_buy_yearly : R.id.premium_buy_monthly;
                Pair pair = new Pair(position, buyId);
                offerItems.add(pair);
                index = next;
            }
            Map actionMap = MapsKt.toMap(offerItems);
            DeviceUtils.showSheet(mainActivity, titleText, actions, message, 0, null, null, null, actionMap, null, null, null, null, 8056);
        }
    }
}
