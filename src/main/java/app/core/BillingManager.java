/*
 * Tracks whether a billing-service connection succeeded and serves purchase and product queries
 * through the client. The constructor builds the client and starts connecting at once. connect
 * posts a 10-second timeout task and starts the connection. finishConnect cancels that task,
 * stores the outcome in premiumStatus and answers every callback queued in the meantime.
 * checkPremium queues callbacks until a success is recorded, and checkSubscription queries
 * purchases only after one. queryProductDetails checks the ids before it asks the client.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BillingManager implements PurchaseRestorer {
    public static final BillingClientFactory clientFactory = new BillingClientFactory();
    /**
     * Fixed-size list from Arrays.asList: elements can be replaced, but adding or removing throws.
     */
    public static final List premiumSkus = java.util.Arrays.asList(new String[]{"orbit_premium_month", "orbit_premium_year"});
    public final StoreClient billingClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting for a connection outcome; checkPremium fills it and finishConnect empties
     * it.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public final LinkedHashMap productDetailsCache = new LinkedHashMap();
    /**
     * Null until finishConnect first runs; after that, true only when the last attempt succeeded
     * while not disposed. It is volatile, so reads on other threads see the latest value.
     */
    public volatile Boolean premiumStatus;
    /**
     * Stops connect from starting a second attempt while one is still running.
     */
    public boolean connecting;
    /**
     * When true, connect does nothing, checkPremium answers false and checkSubscription answers
     * null.
     */
    public boolean disposed;
    public final BillingRunnable timeoutTask;
    public final MutexLock mutex;
    public ActionRunner3 serviceListener;

    public BillingManager(Context context) {
        BackupWorker clientCreator = new BackupWorker(2, clientFactory, BillingClientFactory.class, "createClient", "createClient(Landroid/content/Context;Lcom/android/billingclient/api/PurchasesUpdatedListener;)Lcom/android/billingclient/api/BillingClient;", 0, 0, 6);
        this.timeoutTask = new BillingRunnable(this, 0);
        this.mutex = new MutexLock();
        // The client must exist before connect runs, because connect calls startConnection on it;
        // the timeout task is also built before that.
        this.billingClient = (StoreClient) clientCreator.invoke(context, new PurchaseUpdateHandler(this));
        connect();
    }

    public final void connect() {
        // Repeated calls from checkPremium during an attempt therefore post no extra timeout and
        // open no extra connection.
        if (!this.disposed && !this.connecting) {
            this.connecting = true;
            BillingRunnable timeout = this.timeoutTask;
            // The timeout task runs on the main looper after 10,000 ms unless finishConnect
            // removes it first.
            this.mainHandler.postDelayed(timeout, 10000L);
            try {
                this.billingClient.startConnection(new MultiWrapper(27, this));
            } catch (Exception unused) {
                // A synchronous failure ends the attempt at once as a failure, which clears
                // connecting and answers waiting callbacks with false.
                finishConnect(false);
            }
        }
    }

    public final void finishConnect(boolean succeeded) {
        // Removing the timeout task stops it from running after the outcome is already known.
        this.mainHandler.removeCallbacks(this.timeoutTask);
        this.connecting = false;
        // A success reported after dispose is still recorded as false.
        this.premiumStatus = succeeded && !this.disposed;
        // The callbacks are copied and the list is cleared before any of them runs. A callback
        // that calls checkPremium again then adds to a fresh list, not to the one being iterated.
        Iterable waiting = CollectionsKt.toList(this.pendingCallbacks);
        this.pendingCallbacks.clear();
        Iterator iterator = waiting.iterator();
        while (iterator.hasNext()) {
            Converter callback = (Converter) iterator.next();
            callback.convert(Intrinsics.areEqual(this.premiumStatus, Boolean.TRUE));
        }
    }

    public final void checkPremium(Converter callback) {
        // With no recorded success (null or false), the callback waits and an attempt starts, so a
        // failed attempt is retried here. Otherwise it is answered at once: true when connected,
        // false when disposed.
        if (!this.disposed && !Intrinsics.areEqual(this.premiumStatus, Boolean.TRUE)) {
            this.pendingCallbacks.add(callback);
            connect();
            return;
        }
        callback.convert(!this.disposed && Intrinsics.areEqual(this.premiumStatus, Boolean.TRUE));
    }

    public final void checkSubscription(Converter callback) {
        // Answers null straight away unless connected and not disposed.
        if (this.disposed || !Intrinsics.areEqual(this.premiumStatus, Boolean.TRUE)) {
            callback.convert(null);
            return;
        }
        try {
            StoreClient client = this.billingClient;
            TaskRouter listener = new TaskRouter(17, this, callback);
            // The purchase query gets a 30,000 ms timeout. Results go to a handler on the caller's
            // looper if the calling thread has one, and to the client's own handler otherwise.
            if (StoreClient.submitAsync(new PurchaseQueryCall(client, listener), 30000L, new DispatchTask12(6, client, listener),
                    Looper.myLooper() == null ? client.handler : new Handler(Looper.myLooper()), client.executor()) == null) {
                // When submitAsync returns null, the result is logged and the listener is answered
                // directly with the client's service-timeout status and an empty purchase list.
                ResponseStatus result = client.serviceTimeoutResult();
                client.logResult(25, 9, result);
                ImmutableListIterator emptyCursor = ImmutableList.EMPTY_ITERATOR;
                listener.onPurchasesUpdated(result, ImmutableArray.EMPTY);
            }
        } catch (Exception unused) {
            // An exception from building or submitting the query is reported as null, the same
            // answer as when not connected.
            callback.convert(null);
        }
    }

    public final void queryProductDetails(List productIds, kotlin.jvm.functions.Function2 resultListener) {
        DispatchHolder paramsBuilder = new DispatchHolder(0);
        ArrayList products = new ArrayList(CollectionsKt.collectionSizeOrDefault(productIds, 10));
        for (String id : (List<String>) productIds) {
            PlaceholderTask productBuilder = new PlaceholderTask();
            productBuilder.name = id;
            // A null id throws only after a builder was made for it; nothing is sent to the
            // client.
            if (id == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products.add(new NameHolder(productBuilder));
        }
        // An empty productIds list throws here.
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        Iterator iterator = products.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            // Every product is typed subs, so the set holds one entry and the same-type check
            // below passes for any non-empty list.
            productTypes.add("subs");
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.source = ImmutableList.copyOf(products);
        if (paramsBuilder.source == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        MultiWrapper2 request = new MultiWrapper2(paramsBuilder);
        try {
            // The result normally arrives later through the listener wrapper. If this call throws,
            // the listener is invoked at once with a default status whose index is 6 and an empty
            // list.
            this.billingClient.queryProductDetails(request, new TaggedDispatcher(28, resultListener));
        } catch (Exception unused) {
            ValueSnapshot builder = ResponseStatus.createDefault();
            builder.index = 6;
            resultListener.invoke(builder.toSnapshot(), EmptyList.INSTANCE);
        }
    }

    /**
     * Maps each subscription offer to an OfferDetails holding its token and one PhaseDetails per
     * pricing phase, keeping source order. For example, an offer with two phases gives one
     * OfferDetails with two PhaseDetails. A null offer list gives an empty result.
     */
    public static final ArrayList mapProductDetails(ProductInfo productInfo) {
        Iterable offers = productInfo.subscriptionOffers;
        if (offers == null) {
            offers = EmptyList.INSTANCE;
        }
        int offerCount = CollectionsKt.collectionSizeOrDefault(offers, 10);
        ArrayList mappedOffers = new ArrayList(offerCount);
        Iterator it = offers.iterator();
        while (it.hasNext()) {
            SubscriptionOffer offer = (SubscriptionOffer) it.next();
            String offerToken = offer.offerToken;
            ArrayList phases = offer.pricingPhases.phaseList;
            int phaseCount = CollectionsKt.collectionSizeOrDefault(phases, 10);
            ArrayList mappedPhases = new ArrayList(phaseCount);
            Iterator phaseIterator = phases.iterator();
            while (phaseIterator.hasNext()) {
                PhasePrice phase = (PhasePrice) phaseIterator.next();
                String formattedPrice = phase.formattedPrice;
                long priceMicros = phase.priceMicros;
                String billingPeriod = phase.billingPeriod;
                mappedPhases.add(new PhaseDetails(priceMicros, formattedPrice, billingPeriod));
            }
            mappedOffers.add(new OfferDetails(offerToken, mappedPhases));
        }
        return mappedOffers;
    }
}
