/*
 * Callback that receives a billing result and a list of product details, and launches a purchase
 * flow for a request still pending in a BillingManager. Its five stored objects are read as
 * manager, request, product id, activity and account id. An offer is used only when the first
 * product has exactly one offer whose token matches the offer cached for the product id, and that
 * offer also equals the cached one. A failed result, a missing offer, or a failed launch completes
 * the request with a FailedResult. A launch returning code 0 leaves the request uncompleted here.
 */
package app.core;

import android.text.TextUtils;

import bg.orbit.tv.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CommandRunner implements PairCallback {

   public final int mode;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;

   public CommandRunner(Object first, Object second, Object third, Object fourth, Serializable fifth, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   @Override
   public final Object run(Object left, Object right) {
      // Mode 1 launches a billing flow for a pending request (the one mode the app creates; the
      // ring-buffer write and the source-state step are kept in CommandRunnerUnreached).
      switch(this.mode) {
      default: {
         BillingManager manager = (BillingManager)this.first;
         PurchaseCallback request = (PurchaseCallback)this.second;
         String productId = (String)this.third;
         MainActivity activity = (MainActivity)this.fourth;
         String accountId = (String)this.fifth;
         ResponseStatus result = (ResponseStatus)left;
         List productDetailsList = (List)right;
         Intrinsics.checkNotNullParameter(result, "result");
         Intrinsics.checkNotNullParameter(productDetailsList, "productDetailsList");
         // Requests no longer held in the manager's mutex are skipped, and the method simply
         // returns Unit.
         if(manager.mutex.contains(request)) {
            ProductInfo product = (ProductInfo)kotlin.collections.CollectionsKt.firstOrNull(productDetailsList);
            OfferDetails cached = (OfferDetails)manager.productDetailsCache.get(productId);
            OfferDetails matched;
            if(product != null) {
               ArrayList offers = BillingManager.mapProductDetails(product);
               ArrayList matching = new ArrayList();
               Iterator iterator = offers.iterator();
               while(iterator.hasNext()) {
                  Object offer = iterator.next();
                  // Offer tokens are compared with the cached offer's token. With no cached offer
                  // the comparison is against null, which matches nothing.
                  if(((OfferDetails)offer).offerToken.equals(cached != null ? cached.offerToken : null)) {
                     matching.add(offer);
                  }
               }

               // singleOrNull returns null for zero matches and also for two or more. For example,
               // two offers sharing the cached token give no offer.
               matched = (OfferDetails)CollectionsKt.singleOrNull(matching);
            } else {
               matched = null;
            }

            String offerToken;
            if(matched != null) {
               // A token match alone is not enough: the matched offer must also equal the cached
               // offer in full.
               if(!matched.equals(cached)) {
                  matched = null;
               }

               if(matched != null) {
                  offerToken = matched.offerToken;
               } else {
                  offerToken = null;
               }
            } else {
               offerToken = null;
            }

            int responseCode = result.responseCode;
            if(responseCode == 0 && product != null && offerToken != null) {
               ProductParamsBuilder builder = new ProductParamsBuilder();
               builder.primary = product;
               if(product.getOffer() != null) {
                  String defaultToken = product.getOffer().offerToken;
                  if(defaultToken != null) {
                     // The product's default offer token is stored first and then overwritten with
                     // the matched token, so the matched token is the one sent.
                     builder.secondary = defaultToken;
                  }
               }

               if(TextUtils.isEmpty(offerToken)) {
                  throw new IllegalArgumentException("offerToken can not be empty");
               }

               builder.secondary = offerToken;
               List params = CollectionsKt.listOf(new TokenRecord(builder));
               ArrayList paramsList = new ArrayList(params);
               // A blank account id is sent as null.
               if((accountId == null || StringsKt.isBlank(accountId))) {
                  accountId = null;
               }

               if(paramsList.isEmpty()) {
                  throw new IllegalArgumentException("Details of the products must be provided.");
               }

               Iterator paramsIterator = paramsList.iterator();

               while(paramsIterator.hasNext()) {
                  if(paramsIterator.next() != null) {
                     continue;
                  }

                  throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
               }

               FlowParams flowParams = new FlowParams();
               // hasPackageName is true when the first params' JSON has a non-empty packageName.
               flowParams.hasPackageName = !((TokenRecord)paramsList.get(0)).payload.json.optString("packageName").isEmpty();
               flowParams.accountId = accountId;
               boolean hasOldPurchase = false;
               if(!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                  hasOldPurchase = true;
               }

               boolean noExternalTransaction = TextUtils.isEmpty(null);
               if(hasOldPurchase && !noExternalTransaction) {
                  throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
               }

               flowParams.config = new SubscriptionUpdate(null, null, 0);
               flowParams.oldPurchaseTokens = new ArrayList();
               flowParams.productDetailsList = ImmutableList.copyOf(paramsList);
               MutexLock mutex = manager.mutex;
               // The check and the set happen under the mutex's monitor, so only one caller
               // launches the flow for a pending request. A later call, or one after the request
               // has left the mutex, returns without launching.
               synchronized(mutex) {
                  if(!mutex.contains(request) || mutex.locked) {
                     return Unit.INSTANCE;
                  }

                  mutex.locked = true;
               }

               try {
                  // The launch runs outside the synchronized block, so the monitor is not held
                  // during the billing call.
                  ResponseStatus launchResult = manager.billingClient.launchBillingFlow(activity, flowParams);
                  Intrinsics.checkNotNullExpressionValue(launchResult, "launchBillingFlow(...)");
                  int launchCode = launchResult.responseCode;
                  // A non-zero launch code completes the request with that code, and any exception
                  // completes it with code 6.
                  if(launchCode != 0) {
                     manager.mutex.complete(request, new FailedResult(launchCode, false));
                  }
               } catch (Exception e) {
                  manager.mutex.complete(request, new FailedResult(6, false));
               }
            } else {
               // A zero result that found no usable product or token completes with code 5; any
               // other result code is passed on as is. For example, result 3 gives
               // FailedResult(3).
               int code = responseCode == 0 ? 5 : responseCode;
               manager.mutex.complete(request, new FailedResult(code, false));
            }
         }

         return Unit.INSTANCE;
      }
      }
   }

}
