package app.core;

/**
 * The error a tool call reports to an MCP client: its code, the guidance text, and an optional
 * detail (bit 4 of mask leaves the detail empty).
 */
public final class ErrorPayload {
    public final String code;
    public final String message;
    public final String detail;

    public ErrorPayload(String code, String message, String detail) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.detail = detail == null ? "" : detail;
    }

    public ErrorPayload(String code, String message, int mask) {
        this(code, message, "");
    }
}
