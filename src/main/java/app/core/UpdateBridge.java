/*
 * Two-argument callback that sends an update call through the owner's API client, with kind
 * choosing the call. Kind 0 takes an ABI string and a long and returns the raw request result. Any
 * other kind reports an outcome for an id, then maps the reply to a Unit success, a copied
 * ApiError or the shared default result.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class UpdateBridge implements Function2 {
	public final int kind;
	public final AppComponent owner;

	public UpdateBridge(final AppComponent owner, final int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object invoke(final Object first, final Object second) {
		Result result;
		switch(this.kind) {
			case 0 -> {
				final String abi = (String)first;
				// Unboxing throws if the second argument is null or is not a Long.
				final long sc = (long)(Long)second;
				Intrinsics.checkNotNullParameter(abi, "abi");
				ApiClient apiClient = this.owner.getApiClient();
				apiClient.getClass();
				result = apiClient.request("update", null, new UpdateRequest(sc, abi));
			}
			default -> {
				final long userId = (long)(Long)first;
				final String outcome = (String)second;
				Intrinsics.checkNotNullParameter(outcome, "outcome");
				ApiClient apiClient = this.owner.getApiClient();
				apiClient.getClass();
				result = apiClient.request("update.report", null, new UpdateRequest(userId, outcome, 2));
				Result res;
				if (result instanceof OkResult) {
					try {
						// The cast checks that the success value is a JsonElement; any runtime
						// failure here, such as a wrong type, becomes a 502 response.invalid
						// error.
						JsonElement t = (JsonElement)((OkResult)result).value;
						Unit u = Unit.INSTANCE;
						res = new OkResult(u);
					} catch (RuntimeException e) {
						res = new ApiError("response.invalid", 502, null);
					}

					return res;
				}

				if (result instanceof ApiError) {
					res = (Result)(new ApiError(((ApiError)result).message, ((ApiError)result).httpCode, ((ApiError)result).details));
				} else {
					res = DefaultSettings.INSTANCE;
					// A result that is neither a success nor an error must equal
					// DefaultSettings.INSTANCE, otherwise FormattedException is thrown.
					if (!result.equals(res)) {
						throw new FormattedException(false);
					}
				}

				return res;
			}
		}

		return result;
	}
}
