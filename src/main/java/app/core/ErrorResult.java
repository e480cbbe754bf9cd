package app.core;

/**
 * A storage address from a form that is not usable, and why.
 */
public final class ErrorResult implements SourceResult {
    public final ErrorReason kind;

    public ErrorResult(ErrorReason kind) {
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ErrorResult && this.kind == ((ErrorResult) other).kind;
    }

    @Override
    public final int hashCode() {
        return this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "ErrorResult(kind=" + this.kind + ')';
    }
}
