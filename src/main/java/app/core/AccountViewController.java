/*
 * Renders the account screen into a root view from the auth manager's current state, and rebuilds
 * it each time renderState is called. A pending device link shows the link code, a square code
 * bitmap built from that code, an expiry countdown and a cancel chip. A signed-in state shows a
 * page of five actions, and any other state shows three sign-in actions. The constructor renders
 * once. While a link is pending, renderState keeps a one-second tick queued on the main-thread
 * handler. The sign-in flag is kept between renders, so the sign-in task runs on each change from
 * not signed in to signed in.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fields are shared by two roles: the account screen controller (context constructor)
 * and an ordered list of media source holders (listener constructor).
 * The holder-list role is Media3's MediaSourceList; that copy is kept out of the build in
 * MediaSourceListCopy.
 */
public final class AccountViewController {
    /**
     * Every field is typed Object and cast where it is used, so the constructor's assignments fix
     * what each cast in renderState expects: a Context, an AuthManager, an EntitlementManager or
     * null, a MainActivityTask, and so on. Storing another type makes those casts throw
     * ClassCastException.
     */
    public final Object contextOrPlayerToken;
    public final Object accountOrHolders;
    public final Object entitlementsOrPeriodMap;
    public final Object premiumTaskOrUidMap;
    public final Object signInTaskOrListener;
    public final Object rootViewOrChildSources;
    public final Object observerOrEnabledHolders;
    public final Object deferredTaskOrAnalytics;
    public Object handlerOrPlaybackOrder;
    public Object tickerOrTransferObserver;
    /**
     * Last sign-in state seen by renderState; it is compared with the new state to detect the
     * change to signed in.
     */
    public boolean signedInOrPrepared;
    /**
     * Holds the countdown text view only while a pending link is shown. renderState resets it to
     * null first, so it never points at a view from an earlier render.
     */
    public Object countdownViewOrEventHandler;
    /** The account, main-thread handler and root view, under the names other classes read. */
    public final Object account;
    public final Object handler;
    public final View container;

    /**
     * The context and auth manager are checked for null right away. entitlementManager may be
     * null; renderState then treats the user as not entitled.
     */
    public AccountViewController(Context context, AuthManager authManager, EntitlementManager entitlementManager,
            MainActivityTask premiumTask) {
        ValueSupplier2 valueSupplier2 = new ValueSupplier2(1);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(authManager, "account");
        this.contextOrPlayerToken = context;
        this.accountOrHolders = authManager;
        this.entitlementsOrPeriodMap = entitlementManager;
        this.premiumTaskOrUidMap = premiumTask;
        this.signInTaskOrListener = valueSupplier2;
        this.rootViewOrChildSources = new AccountRootView(this, context);
        this.observerOrEnabledHolders = new ResultHandler(this, 2);
        this.deferredTaskOrAnalytics = new DeferredTask2(this, 0);
        this.handlerOrPlaybackOrder = new Handler(Looper.getMainLooper());
        this.tickerOrTransferObserver = new TaskDispatcher(0, this);
        this.account = authManager;
        // handler and container copy the references at construction time, so reassigning the
        // non-final handlerOrPlaybackOrder later would not change handler.
        this.handler = this.handlerOrPlaybackOrder;
        this.container = (View) this.rootViewOrChildSources;
        ((View) this.rootViewOrChildSources).addOnAttachStateChangeListener(new AttachStateListener(this));
        // signedInOrPrepared still holds its default false here, so building the controller while
        // already signed in makes this first render run the sign-in task. The next line then
        // stores the same value renderState just set.
        renderState();
        this.signedInOrPrepared = authManager.state instanceof SignedIn;
    }

    /**
     * Example: expiresAt 5 500 ms ahead gives 5 seconds, because integer division truncates. A
     * time already past gives a negative count, which is clamped to 0 so the plural lookup never
     * sees a negative quantity. The plural text is then inserted into the expiry sentence.
     */
    public String expiryText(PendingLinkState pendingLinkState) {
        Context context = (Context) this.contextOrPlayerToken;
        long remaining = (pendingLinkState.expiresAt - System.currentTimeMillis()) / 1000L;
        int quantity = (int) (remaining < 0L ? 0L : remaining);
        String plurals = context.getResources().getQuantityString(R.plurals.settings_duration_seconds, quantity, Integer.valueOf(quantity));
        Intrinsics.checkNotNullExpressionValue(plurals, "getQuantityString(...)");
        String string = context.getString(R.string.account_link_expires_in, plurals);
        Intrinsics.checkNotNullExpressionValue(string, "with(...)");
        return string;
    }

    /**
     * errorKey must not be null, since equals is called on it. Only the exact key "device.limit"
     * gets the link dialog. Any other key shows a sheet with that key's error message and a single
     * close option.
     */
    public void showError(String errorKey) {
        Context context = (Context) this.contextOrPlayerToken;
        if (errorKey.equals("device.limit")) {
            Intrinsics.checkNotNullParameter(context, "<this>");
            String string = context.getString(R.string.account_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ResultUtils.showLinkDialog(context, string, HttpUtils.errorMessage(context, "device.limit"),
                    "https://tvapp.example/devices");
            return;
        }
        String string = context.getString(R.string.account_title);
        String stringResource = CommonUtils.getStringResource(string, "getString(...)", context, R.string.main_close_75efa5, "getString(...)");
        ValueSupplier2 valueSupplier2 = new ValueSupplier2(1);
        DeviceUtils.showSheet(context, string,
                CollectionsKt.listOf(new Pair(stringResource, valueSupplier2)),
                HttpUtils.errorMessage(context, errorKey), 0, null, null, null, null, null, null, null, null,
                8184);
    }

    public void renderState() {
        Page pageE;
        ScrollView scrollView;
        // Read before the overwrite below, because the final check needs the previous value to run
        // the sign-in task only on a change and not on every render.
        boolean wasSignedIn = this.signedInOrPrepared;
        AuthState state = ((AuthManager) this.accountOrHolders).state;
        boolean signedIn = state instanceof SignedIn;
        this.signedInOrPrepared = signedIn;
        this.countdownViewOrEventHandler = null;
        ((AccountRootView) this.rootViewOrChildSources).removeAllViews();
        ((AccountRootView) this.rootViewOrChildSources).setBackground(new ColorDrawable(ThemeDrawables.currentPalette.background));
        ((AccountRootView) this.rootViewOrChildSources).setClipToOutline(false);
        // Computed once and reused after the view is built, to decide whether to queue the tick.
        boolean pendingLink = state instanceof PendingLinkState;
        if (pendingLink) {
            PendingLinkState pendingLinkState = (PendingLinkState) state;
            Context context = (Context) this.contextOrPlayerToken;
            LinearLayout linearLayoutCreateVerticalLayout = DeviceUtils.createVerticalLayout(context);
            linearLayoutCreateVerticalLayout.setPadding(
                    DeviceUtils.dpToPx(context, 24), DeviceUtils.dpToPx(context, 24),
                    DeviceUtils.dpToPx(context, 24), DeviceUtils.dpToPx(context, 24));
            linearLayoutCreateVerticalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            String string = context.getString(R.string.account_link);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            linearLayoutCreateVerticalLayout.addView(
                    DeviceUtils.createTextViewDefaultSize(context, string, 22.0f, 4));
            TextView textViewCreateTextViewDefaultSize = DeviceUtils.createTextViewDefaultSize(context, pendingLinkState.code, 48.0f, 4);
            textViewCreateTextViewDefaultSize.setGravity(Gravity.CENTER);
            textViewCreateTextViewDefaultSize.setPadding(0, DeviceUtils.dpToPx(context, 16), 0, DeviceUtils.dpToPx(context, 16));
            textViewCreateTextViewDefaultSize.setLetterSpacing(0.15f);
            linearLayoutCreateVerticalLayout.addView(textViewCreateTextViewDefaultSize);
            // The bitmap payload is a fixed address with the link code appended, so the code shown
            // as text and the code in the bitmap always match.
            String linkUrl = "https://tvapp.example/devices?code=".concat(pendingLinkState.code);
            ImageView imageView = new ImageView(context);
            // The bitmap is requested at 220 dp in pixels, the same size the image view is given
            // in the layout params below.
            Bitmap codeBitmap = QrCodes.createBitmap(DeviceUtils.dpToPx(context, 220), linkUrl);
            imageView.setImageBitmap(codeBitmap);
            int iDpToPx = DeviceUtils.dpToPx(context, 220);
            int iDpToPx2 = DeviceUtils.dpToPx(context, 220);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iDpToPx, iDpToPx2);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayoutCreateVerticalLayout.addView(imageView, layoutParams);
            String hint = context.getString(R.string.account_link_hint);
            Intrinsics.checkNotNullExpressionValue(hint, "getString(...)");
            TextView textViewStyledTextView = DeviceUtils.createStyledTextView(context, hint, 14.0f, ThemeDrawables.currentPalette.secondaryText);
            textViewStyledTextView.setPadding(0, DeviceUtils.dpToPx(context, 16), 0, DeviceUtils.dpToPx(context, 8));
            linearLayoutCreateVerticalLayout.addView(textViewStyledTextView);
            // The countdown starts from expiryText at render time. It is kept in
            // countdownViewOrEventHandler, which is set only in this branch.
            View countdownView = DeviceUtils.createStyledTextView(context, expiryText(pendingLinkState), 13.0f, ThemeDrawables.currentPalette.secondaryText);
            countdownView.setTag("account:countdown");
            this.countdownViewOrEventHandler = countdownView;
            linearLayoutCreateVerticalLayout.addView(countdownView);
            View viewCreateDefaultChipFromResource = DeviceUtils.createDefaultChipFromResource(R.string.form_cancel, context, new DeferredTask2(this, 1));
            viewCreateDefaultChipFromResource.setTag("account:cancel");
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.topMargin = DeviceUtils.dpToPx(context, 20);
            linearLayoutCreateVerticalLayout.addView(viewCreateDefaultChipFromResource, layoutParams2);
            // The column is wrapped in a ScrollView so that both branches hand the same container
            // type to the root view.
            scrollView = new ScrollView(context);
            scrollView.addView(linearLayoutCreateVerticalLayout);
        } else {
            Context context2 = (Context) this.contextOrPlayerToken;
            if (signedIn) {
                String string2 = context2.getString(R.string.account_title);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String str2 = ((SignedIn) state).email;
                EntitlementManager entitlementManager = (EntitlementManager) this.entitlementsOrPeriodMap;
                // refreshState is called on every signed-in render, and its result decides
                // entitlement. With no entitlement manager, the user counts as not entitled and no
                // cached value is passed on.
                boolean entitled = entitlementManager != null && entitlementManager.refreshState();
                // describeStatus gets the cached entitlement or null. When it returns null, the
                // next line falls back to the Premium title if entitled, else to the get-Premium
                // label, and formats the result together with the account e-mail.
                String strN = FormatSupport2.describeStatus(context2, entitlementManager != null ? entitlementManager.cached : null, entitled);
                // Nothing to add: the e-mail goes with Premium when it is on, else with the way to it.
                String string8 = context2.getString(R.string.account_identity_status, str2, strN != null ? strN : context2.getString(entitled ? R.string.premium_title : R.string.account_get_premium));
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                String string3 = context2.getString(R.string.premium_title);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                Action action = new Action("account.premium", string3, (MainActivityTask) this.premiumTaskOrUidMap);
                String string4 = context2.getString(R.string.account_manage_devices);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                Action action2 = new Action("account.devices", string4, new ManageDevicesTask(context2, 0));
                String string5 = context2.getString(R.string.account_sign_out);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                Action action3 = new Action("account.signOut", string5, new DeferredTask2(this, 2));
                String string6 = context2.getString(R.string.account_manage_account);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                Action action4 = new Action("account.manage", string6, new ManageDevicesTask(context2, 1));
                String string7 = context2.getString(R.string.account_privacy);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                Action action5 = new Action("account.privacy", string7, new ManageDevicesTask(context2, 2));
                // Actions appear in this list order: Premium, manage devices, sign out, manage
                // account, privacy. Each carries a fixed id string.
                pageE = new Page(string2, string8, CollectionsKt.arrayListOf(new Action[]{action, action2, action3, action4, action5}), 8);
            } else {
                String string9 = context2.getString(R.string.account_title);
                String stringResource = CommonUtils.getStringResource(string9, "getString(...)", context2, R.string.account_sign_in_detail, "getString(...)");
                String string10 = context2.getString(R.string.account_get_premium);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                Action action6 = new Action("account.premium", string10, (MainActivityTask) this.premiumTaskOrUidMap);
                String string11 = context2.getString(R.string.account_link);
                Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                Action action7 = new Action("account.link", string11, new DeferredTask2(this, 3));
                String string12 = context2.getString(R.string.account_login);
                Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                Action action8 = new Action("account.login", string12, new DispatchTask6(0, context2, this));
                // The signed-out page offers get Premium, link a device and log in, in that order.
                // Its Premium action uses the same premium task as the signed-in page.
                pageE = new Page(string9, stringResource, CollectionsKt.arrayListOf(new Action[]{action6, action7, action8}), 8);
            }
            scrollView = MediaCodecHelper.buildActionsView(context2, pageE);
        }
        ((AccountRootView) this.rootViewOrChildSources).addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((Handler) this.handlerOrPlaybackOrder).removeCallbacks((TaskDispatcher) this.tickerOrTransferObserver);
        if (pendingLink) {
            ((Handler) this.handlerOrPlaybackOrder).postDelayed((TaskDispatcher) this.tickerOrTransferObserver, 1000L);
        }
        // Runs only on the change from not signed in to signed in. Staying signed in across
        // renders, or signing out, does not run it.
        if (!wasSignedIn && signedIn) {
            ((ResultTask) this.signInTaskOrListener).call();
        }
    }

}
