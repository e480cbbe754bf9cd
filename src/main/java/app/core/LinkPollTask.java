/*
 * Runs one step of a device-link poll loop, chosen by phase. Phase 0 drops the task when the
 * session's version or pending link has changed, and ends the session once the clock reaches
 * retryAt. Otherwise it queues a phase-1 task on the I/O executor. Phase 1 sends the poll request
 * and turns the result into an OkResult, an ApiError or DefaultSettings.INSTANCE. It passes that
 * to the main executor in a DeferredTask tagged with the version.
 */
package app.core;

import app.core.JsonElement;
import kotlin.jvm.internal.Intrinsics;

/** Polls a pending device link and passes the result back to its {@link AuthManager}. */
public final class LinkPollTask implements Runnable {

  /**
   * The first constructor sets 1 (the request step) and the second sets 0 (the check step); only
   * the argument order tells them apart.
   */
  public final int phase;
  public final AuthManager session;
  public final String linkId;
  public final String secret;
  public final long timestampMs;

  public LinkPollTask(AuthManager session, String linkId, String secret, long timestampMs) {
    this.phase = 1;
    this.session = session;
    this.linkId = linkId;
    this.secret = secret;
    this.timestampMs = timestampMs;
  }

  public LinkPollTask(long timestampMs, AuthManager session, String linkId, String secret) {
    this.phase = 0;
    this.timestampMs = timestampMs;
    this.session = session;
    this.linkId = linkId;
    this.secret = secret;
  }

  @Override
  public void run() {
    switch (phase) {
      case 0:
        {

          long timestampMs = this.timestampMs;
          AuthManager session = this.session;
          String linkId = this.linkId;
          String secret = this.secret;

          // A new link session started elsewhere — let the old chain die.
          if (timestampMs != session.version) return;
          AuthState current = session.state;
          if (!(current instanceof PendingLinkState)
              || !((PendingLinkState) current).linkId.equals(linkId)) return;
          // Once the clock reaches retryAt, the session expires and no request is made.
          if (((Number) session.clock.invoke()).longValue() >= session.retryAt) {
            session.onSessionExpired();
            return;
          }
          // The new task carries the version current at scheduling time, which the next step
          // checks again.
          long timestampMs2 = session.version;
          session.ioExecutor.execute(new LinkPollTask(session, linkId, secret, timestampMs2));
          break;
        }
      default:
        {

          AuthManager session = this.session;
          String linkId = this.linkId;
          String secret = this.secret;
          long timestampMs = this.timestampMs;
          ApiClient api = session.api;
          api.getClass();
          Intrinsics.checkNotNullParameter(secret, "secret");
          Result result = api.request("link.poll", null, new DeviceAuthCall(linkId, secret, 1));
          Result response;
          if (result instanceof OkResult) {
            try {
              JsonElement payload = (JsonElement) ((OkResult) result).value;
              ApiModel model =
                  payload != null ? ApiClient.parse(payload.getAsJsonObject()) : null;
              response = new OkResult(model);
            } catch (RuntimeException e) {
              // A payload that fails to parse becomes a 502 invalid-response error rather than an
              // exception.
              response = new ApiError("response.invalid", 502, null);
            }
          } else if (result instanceof ApiError) {
            ApiError error = (ApiError) result;
            response = new ApiError(error.code, error.status, error.detail);
          } else {
            response = DefaultSettings.INSTANCE;
            // Any result other than OkResult, ApiError or DefaultSettings.INSTANCE throws.
            if (!result.equals(response)) {
              throw new FormattedException(false);
            }
          }
          session.mainExecutor.execute(
              new DeferredTask(timestampMs, session, linkId, response, secret));
          break;
        }
    }
  }
}
