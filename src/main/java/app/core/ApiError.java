package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * An error reply of the backend: its code (e.g. "session.revoked"), the HTTP status and the
 * optional details object. The other fields hold the same values under the callers' other names.
 */
public final class ApiError extends Result {
    public final String code;
    public final String message;
    public final String error;
    public final int status;
    public final int httpCode;
    public final JsonObject details;
    public final JsonObject detail;
    public final JsonObject body;

    public ApiError(String code, int status, JsonObject details) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.message = code;
        this.error = code;
        this.status = status;
        this.httpCode = status;
        this.details = details;
        this.detail = details;
        this.body = details;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiError)) {
            return false;
        }
        ApiError apiError = (ApiError) other;
        return Intrinsics.areEqual(this.code, apiError.code) && this.status == apiError.status && Intrinsics.areEqual(this.details, apiError.details);
    }

    @Override
    public final int hashCode() {
        return ((this.code.hashCode() * 31) + this.status) * 31 + (this.details == null ? 0 : this.details.hashCode());
    }

    @Override
    public final String toString() {
        return "ApiError(code=" + this.code + ", status=" + this.status + ", details=" + this.details + ")";
    }
}
