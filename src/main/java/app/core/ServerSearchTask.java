/*
 * Converter whose kind selects one of three callbacks, with the seven fields cast differently per
 * kind. Kind 0 receives found media servers and opens a dialog listing each one, followed by retry
 * and enter-address choices. Kind 1 receives a search error and opens a dialog with only those two
 * choices and a none-found message. Both act only while the search flag is set and the panel is
 * shown; they then mark jumped and hide the panel first. Any other kind passes premium offers to a
 * PremiumDialogTask on the UI thread.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ServerSearchTask implements Converter {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object fifth;
  public final Serializable sixth;
  public final Object seventh;

  /**
   * Field order must match the casts in convert for the chosen kind. The sixth value has to be
   * Serializable, even when it is later cast to DispatchLambda or PremiumFeature.
   */
  public ServerSearchTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Serializable serializable, Object obj6, int i) {
    this.kind = i;
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
    this.fourth = obj4;
    this.fifth = obj5;
    this.sixth = serializable;
    this.seventh = obj6;
  }

  @Override
  public final Object convert(Object t) {
    switch (this.kind) {
      case 0:
        AtomicBoolean searching = (AtomicBoolean) this.first;
        PanelState showing = (PanelState) this.second;
        BooleanHolder jumped = (BooleanHolder) this.third;
        UiContext ctx = (UiContext) this.fourth;
        SourceSupplier onEnter = (SourceSupplier) this.fifth;
        DispatchLambda onPickSaved = (DispatchLambda) this.sixth;
        DispatchLambda onPickNetwork = (DispatchLambda) this.seventh;
        List<kotlin.Pair> found = (List<kotlin.Pair>) t;
        Intrinsics.checkNotNullParameter(found, "found");
        // A late result, arriving after the search flag is cleared or the panel is hidden, is
        // dropped and still returns Unit.
        if (searching.get() && showing.isShown()) {
          jumped.value = true;
          showing.hide();
          
          DelegatingFunction dialogs = ctx.dialogs;
          String defaultOnPick = ctx.getString(R.string.media_server_search_network);
          // Presized from the found list's size, or 10 when the size is unknown.
          List buttons = new ArrayList(CollectionsKt.collectionSizeOrDefault(found, 10));
          for (kotlin.Pair pair2 : found) {
            FoundServer found4 = (FoundServer) pair2.getFirst();
            Config saved5 = (Config) pair2.getSecond();
            kotlin.Pair pair;
            // A server paired with a saved Config shows its name, a line break and the
            // already-added text. Picking it runs onPickSaved through DispatchTask6 kind 25.
            if (saved5 != null) {
              String join = ChannelKeys.join(found4.friendlyName, "\n", ctx.getString(R.string.media_server_already_added));
              DispatchTask6 bigDecimalMathContext = new DispatchTask6(25, onPickSaved, saved5);
              pair = new kotlin.Pair(join, bigDecimalMathContext);
            } else {
              String address = found4.model;
              String str = found4.friendlyName;
              String label;
              // The model is shown under the name only when it is non-blank and differs from the
              // name ignoring case. For name "Den" and model "den" the label is just "Den".
              if ((address == null || StringsKt.isBlank(address)) || address.equalsIgnoreCase(str)) {
                label = str;
              } else {
                label = ChannelKeys.join(str, "\n", address);
              }
              DispatchTask6 bigDecimalMathContext = new DispatchTask6(26, onPickNetwork, found4);
              pair = new kotlin.Pair(label, bigDecimalMathContext);
            }
            buttons.add(pair);
          }
          String extraBody = ctx.getString(R.string.media_server_search_again);
          ServerSearchAgain next = new ServerSearchAgain(ctx, onPickNetwork, onPickSaved, onEnter, 1);
          // The retry and enter-address buttons are always appended after the servers, in that
          // order.
          buttons = CollectionsKt.plus(buttons, new kotlin.Pair(extraBody, next));
          String extraBody2 = ctx.getString(R.string.media_server_enter_address);
          
          // The none-found message is passed only for an empty list; otherwise null is passed.
          dialogs.apply(defaultOnPick, CollectionsKt.plus(buttons, new kotlin.Pair(extraBody2, onEnter)),
              found.isEmpty() ? ctx.getString(R.string.media_server_none_found) : null, new ValueSupplier2(1));
        }
        return Unit.INSTANCE;
      case 1:
        AtomicBoolean searching2 = (AtomicBoolean) this.first;
        PanelState showing2 = (PanelState) this.second;
        BooleanHolder jumped2 = (BooleanHolder) this.third;
        UiContext ctx2 = (UiContext) this.fourth;
        SourceSupplier onEnter2 = (SourceSupplier) this.fifth;
        DispatchLambda onPickSaved2 = (DispatchLambda) this.sixth;
        DispatchLambda onPickNetwork2 = (DispatchLambda) this.seventh;
        // The error is only null-checked; the dialog is the same whatever the error is.
        Intrinsics.checkNotNullParameter((Throwable) t, "it");
        if (searching2.get() && showing2.isShown()) {
          jumped2.value = true;
          showing2.hide();
          DelegatingFunction dialogs2 = ctx2.dialogs;
          String defaultOnPick2 = ctx2.getString(R.string.media_server_search_network);
          
          // Retry here passes variant 0 to ServerSearchAgain, where the success case passes 1.
          kotlin.Pair pair2 = new kotlin.Pair(ctx2.getString(R.string.media_server_search_again), new ServerSearchAgain(ctx2, onPickNetwork2, onPickSaved2, onEnter2, 0));
          kotlin.Pair pair1 = new kotlin.Pair(ctx2.getString(R.string.media_server_enter_address), onEnter2);
          
          // This dialog always carries the none-found message, and its retry and enter-address
          // buttons match the ones in the success case.
          dialogs2.apply(defaultOnPick2, CollectionsKt.listOf(new kotlin.Pair[]{pair2, pair1}), 
              ctx2.getString(R.string.media_server_none_found), new ValueSupplier2(1));
        }
        return Unit.INSTANCE;
      default:
        MainActivity activity = (MainActivity) this.first;
        ResultTask shown = (ResultTask) this.second;
        AuthManager authManager = (AuthManager) this.third;
        EntitlementManager entitlementManager = (EntitlementManager) this.fourth;
        PurchaseRestorer purchaseRestorer = (PurchaseRestorer) this.fifth;
        PremiumFeature feature = (PremiumFeature) this.sixth;
        CachedStatus entitlement = (CachedStatus) this.seventh;
        List offers = (List) t;
        Intrinsics.checkNotNullParameter(offers, "offers");
        
        // PremiumDialogTask is run through runOnUiThread, and convert returns Unit at once without
        // waiting for it.
        activity.runOnUiThread(new PremiumDialogTask(shown, activity, authManager, entitlementManager,
            purchaseRestorer, feature, offers, entitlement));
        return Unit.INSTANCE;
    }
  }

  /**
   * Constructor for kind 1. onPickNetwork is stored in seventh and onPickSaved in sixth, matching
   * the casts in case 1 despite the parameter order.
   */
  public ServerSearchTask(AtomicBoolean searching, PanelState showing, BooleanHolder jumped, UiContext ctx,
      SourceSupplier onEnter, DispatchLambda onPickNetwork, DispatchLambda onPickSaved) {
    this.kind = 1;
    this.first = searching;
    this.second = showing;
    this.third = jumped;
    this.fourth = ctx;
    this.fifth = onEnter;
    this.seventh = onPickNetwork;
    this.sixth = onPickSaved;
  }
}
