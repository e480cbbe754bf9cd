/*
 * Stores a type code and two untyped arguments whose meaning each method decides by casting.
 * cancelPending uses type to choose between raising a flag and closing a dialog, or removing a
 * delayed task from an executor's main handler. onPurchasesUpdated ignores type and always treats
 * the arguments as a BillingManager and a Converter, reducing a purchase list to the tokens of
 * premium purchases. Each branch casts without checks, so the arguments must match the types that
 * branch expects.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Surface;

import bg.orbit.tv.MainActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TaskRouter {

    /**
     * Read only by cancelPending: 0 selects the flag and dialog branch, any other value the
     * executor branch.
     */
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public TaskRouter(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /** Type 0 marks the flag and dismisses the dialog; other types remove a pending callback from the handler. */
    public void cancelPending() {
        switch (type) {
            case 0 -> {
                BooleanHolder flag = (BooleanHolder) arg1;
                Dialog receiver = (AlertDialog) arg2;

                // The flag is set before the dialog is closed, and dismiss happens only while it
                // is showing, so a repeated call changes nothing.
                if (!flag.value) {
                    flag.value = true;
                }

                if (receiver.isShowing()) {
                    receiver.dismiss();
                }
            }
            default -> {
                CloseableExecutor executor = (CloseableExecutor) arg1;
                DelayedTask2 task = (DelayedTask2) arg2;
                // Removes every still-pending post of this task from the main handler; a task that
                // has already started is unaffected.
                executor.mainHandler.removeCallbacks(task);
            }
        }
    }

    /**
     * Runs as a billing callback; both parameters are null-checked first, which throws before the
     * disposed check is reached.
     */
    public void onPurchasesUpdated(ResponseStatus result, List purchases) {
        BillingManager manager = (BillingManager) arg1;
        Converter converter = (Converter) arg2;

        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // Once the manager is disposed the converter is never called.
        if (manager.disposed) {
            return;
        }

        // Stays null for any non-zero response code, so on failure the converter receives null
        // rather than an empty list.
        List tokens = null;
        if (result.responseCode == 0) {
            ArrayList<PurchaseData> source = new ArrayList<>();

            for (PurchaseData purchase : (List<PurchaseData>) purchases) {
                // A missing purchaseState counts as 1; purchases whose state is 4 are dropped
                // before their product ids are read.
                if (purchase.parsed.optInt("purchaseState", 1) == 4) continue;

                ArrayList<String> ids = purchase.getProductIds();
                List premiumSkus = BillingManager.premiumSkus;
                if (ids.isEmpty()) continue;
                boolean matched = false;

                // A purchase is kept when any of its product ids is in premiumSkus; for ids [a, b]
                // with premiumSkus [b] the loop matches at index 1 and stops.
                for (int index = 0; index < ids.size(); ++index) {
                    String id = ids.get(index);
                    if (premiumSkus.contains(id)) {
                        matched = true;
                        break;
                    }
                }

                if (matched) {
                    source.add(purchase);
                }
            }

            // Presized to the filtered count, since collectionSizeOrDefault returns the size of a
            // collection.
            ArrayList<String> purchaseTokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));

            for (PurchaseData d : source) {
                // purchase token, falling back to the "purchaseToken" field
                JSONObject json = d.parsed;
                purchaseTokens.add(json.optString("token", json.optString("purchaseToken")));
            }

            // Copied into a new list, so the converter gets one token per kept purchase, in the
            // original order.
            tokens = CollectionsKt.toList(purchaseTokens);
        }

        converter.convert(tokens);
    }

}
