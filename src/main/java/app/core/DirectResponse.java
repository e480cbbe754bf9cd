package app.core;

/** An MCP request answered without running it, such as a notification or a refused session. */
public final class DirectResponse extends RequestBase {
    public final HttpResponse response;

    public DirectResponse(HttpResponse response) {
        this.response = response;
    }
}
