/*
 * Returns its stored errorCode for any local lookup and 0 for any remote one; the no-argument
 * constructor leaves errorCode at 0.
 */
package app.core;

import android.content.Context;

public final class ErrorCodeResolver implements CodeLookup {
  public int errorCode;

  public ErrorCodeResolver(int errorCode) {
    this.errorCode = errorCode;
  }

  @Override
  public int getLocalCode(Context context, String str) {
    return errorCode;
  }

  @Override
  public int getRemoteCode(Context context, String str, boolean z) {
    return 0;
  }

  public ErrorCodeResolver() {}
}
