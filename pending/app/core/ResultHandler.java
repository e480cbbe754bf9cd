package app.core;

import app.core.CD0;
import app.core.WL;

public final class ResultHandler implements Converter {
  public final int kind;
  public final AccountViewController loader;

  public ResultHandler(AccountViewController accountViewController, int i) {
    this.kind = i;
    this.loader = accountViewController;
  }

  @Override
  public final Object convert(Object obj) {
    // Kind 0 shows an ApiError's message. Kind 1 also shows "offline" for a DefaultSettings
    // result. Any other kind re-renders on every event.
    switch (this.kind) {
      case 0:
        Result result = (Result) obj;
        WL.p(result, "result");
        if (result instanceof ApiError) {
          this.loader.showLinkOrError(((ApiError) result).message);
        }
        return CD0.a;
      case 1:
        Result statusResult = (Result) obj;
        WL.p(statusResult, "result");
        if (statusResult instanceof ApiError) {
          this.loader.showLinkOrError(((ApiError) statusResult).message);
        }
        if (statusResult instanceof DefaultSettings) {
          this.loader.showLinkOrError("offline");
        }
        return CD0.a;
      default:
        WL.p((Event) obj, "it");
        this.loader.renderState();
        return CD0.a;
    }
  }
}
