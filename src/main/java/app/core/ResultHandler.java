/*
 * Converter whose kind chooses how to react on an AccountViewController. Kind 0 shows an
 * ApiError's message. Kind 1 does the same and shows offline for a DefaultSettings result. Any
 * other kind re-renders the state for an AuthState. Every branch returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler implements Converter {
  public final int kind;
  public final AccountViewController loader;

  public ResultHandler(AccountViewController accountViewController, int i) {
    this.kind = i;
    this.loader = accountViewController;
  }

  @Override
  public final Object convert(Object obj) {
    switch (this.kind) {
      case 0:
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof ApiError) {
          this.loader.showError(((ApiError) result).message);
        }
        return Unit.INSTANCE;
      case 1:
        Result statusResult = (Result) obj;
        Intrinsics.checkNotNullParameter(statusResult, "result");
        if (statusResult instanceof ApiError) {
          this.loader.showError(((ApiError) statusResult).message);
        }
        if (statusResult instanceof DefaultSettings) {
          this.loader.showError("offline");
        }
        return Unit.INSTANCE;
      default:
        // The cast rejects anything but an AuthState with ClassCastException; null passes the cast
        // and then fails the null check.
        Intrinsics.checkNotNullParameter((AuthState) obj, "it");
        this.loader.renderState();
        return Unit.INSTANCE;
    }
  }
}
