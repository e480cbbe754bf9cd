// Stand-in for the Orbit TV account and licence backend, which cannot be reached from here. It
// answers every call ApiClient makes to the backend host itself, without a network: like a
// licence server that accepts nothing, it refuses each one with HTTP 403 and the error code
// "<method>.refused", so sign-in, device links, purchases and entitlements all stay refused.
// Calls to any other host pass through unchanged.
package bg.orbit.tv.account;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BackendStandIn implements Interceptor {
    private final String host;

    public BackendStandIn(String host) {
        this.host = host;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!request.url().host().equals(this.host)) {
            return chain.proceed(request);
        }
        String method = request.url().pathSegments().get(request.url().pathSize() - 1);
        String body = "{\"error\":\"" + method + ".refused\"}";
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(403)
                .message("Forbidden")
                .body(ResponseBody.create(body, MediaType.get("application/json; charset=utf-8")))
                .build();
    }
}
