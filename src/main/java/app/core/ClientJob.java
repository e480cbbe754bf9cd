/*
 * Record of one client job. The client, request, intent, operation and authorize fields are fixed
 * at construction. The state, value, error and done fields are volatile, so a write from one
 * thread is seen by readers on others. A new job starts as "queued" with the empty JSON value, an
 * empty error and done 0. equals, hashCode and toString cover all nine fields, including the
 * mutable ones, so a job's equality and hash follow its current progress and change as it is
 * updated.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ClientJob {

    public final SubtitleTask authorize;
    public final String client;
    public final String request;
    public final String intent;
    public volatile String error;
    public volatile long done;
    public volatile String state;
    public final Tool operation;
    public volatile JsonElement value;

    public ClientJob(String client, String request, String intent, Tool operation, SubtitleTask authorize) {
        EmptyInstance empty = EmptyInstance.INSTANCE;
        // Only client and intent are checked for null; request may be null, and equals compares it
        // with areEqual.
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.client = client;
        this.request = request;
        this.intent = intent;
        this.operation = operation;
        this.authorize = authorize;
        this.state = "queued";
        // The value starts as the shared empty element rather than null, so equals and hashCode
        // can call its methods straight away.
        this.value = empty;
        this.error = "";
        this.done = 0L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClientJob) {
                ClientJob that = (ClientJob) other;
                // Because state, value, error and done take part, two jobs for the same request
                // stop being equal once their progress differs.
                return Intrinsics.areEqual(this.client, that.client) && Intrinsics.areEqual(this.request, that.request) && Intrinsics.areEqual(this.intent, that.intent) && this.operation.equals(that.operation) && this.authorize.equals(that.authorize) && this.state.equals(that.state) && this.value.equals(that.value) && this.error.equals(that.error) && this.done == that.done;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = StringBuilders.mixHash(StringBuilders.mixHash(this.client.hashCode() * 31, 31, this.request), 31, this.intent);
        result = (this.operation.hashCode() + result) * 31;
        result = StringBuilders.mixHash((this.authorize.hashCode() + result) * 31, 31, this.state);
        result = StringBuilders.mixHash((this.value.hashCode() + result) * 31, 31, this.error);
        long done = this.done;
        // The 64-bit done is folded into an int by XORing its high half onto its low half, as
        // Long.hashCode does.
        return result + ((int) (done ^ (done >>> 32)));
    }

    @Override
    public final String toString() {
        // Each volatile field is read once into a local, so the text uses a single value per
        // field, though other fields may change between these reads.
        String client = this.client;
        String request = this.request;
        String intent = this.intent;
        Tool operation = this.operation;
        SubtitleTask authorize = this.authorize;
        String state = this.state;
        JsonElement value = this.value;
        String error = this.error;
        long done = this.done;
        StringBuilder sb = new StringBuilder("Job(client=");
        sb.append(client);
        sb.append(", request=");
        sb.append(request);
        sb.append(", intent=");
        sb.append(intent);
        sb.append(", operation=");
        sb.append(operation);
        sb.append(", authorize=");
        sb.append(authorize);
        sb.append(", state=");
        sb.append(state);
        sb.append(", value=");
        sb.append(value);
        sb.append(", error=");
        sb.append(error);
        sb.append(", done=");
        sb.append(done);
        sb.append(")");
        return sb.toString();
    }
}
