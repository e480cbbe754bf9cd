package app.core;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;

/**
 * Reads one page of a Stalker portal listing (kind 0): each row of js.data goes to the consumer,
 * and consumed records that some did, so a failed request is not repeated after that. Returns the
 * row count with the portal's total_items and max_page_items.
 */
public final class PageCallback implements Converter {
    public final BooleanHolder consumed;
    public final Converter consumer;
    public final int kind;

    public PageCallback(BooleanHolder consumed, Converter consumer, int kind) {
        this.consumed = consumed;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object input) {
        try {
            String text = new String(ByteStreamsKt.readBytes((InputStream) input), StandardCharsets.UTF_8);
            ProviderException refused = PlatformServices.parseStalkerError(text);
            if (refused != null) {
                throw refused;
            }
            JsonObject root = HttpUtils.toJsonObject(HttpUtils.parseJson(text));
            JsonElement payload = root.get("js");
            if (payload == null) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.no_response");
            }
            JsonObject page = HttpUtils.toJsonObject(payload);
            String error = HttpUtils.getStringOrDefault("error", HttpUtils.getStringOrDefault("error", "", root), page);
            String lower = error.toLowerCase(Locale.ROOT);
            if (lower.contains("token") || lower.contains("auth")) {
                throw new ProviderException(ErrorType.AUTH, "provider.stalker.session_expired");
            }
            ArrayList rows = HttpUtils.getChildObjects(page.get("data"));
            for (Object row : rows) {
                consumed.value = true;
                consumer.convert(row);
            }
            return new PageInfo(rows.size(), HttpUtils.getLongOr(page, "total_items", 0L), HttpUtils.getLongOr(page, "max_page_items", 0L));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
