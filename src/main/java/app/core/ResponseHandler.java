/*
 * Converter whose kind, fixed at construction, picks one of three conversions and decides how the
 * four untyped slots are cast. Kind 0 only null-checks its argument and works from a repository,
 * an account, a string and an old token. Kind 1 turns a JSON array from an input stream into one
 * catalog page of up to 40 items. Every other kind sends parsed live streams to the callback in
 * the first slot and returns Unit.
 */
package app.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;

public final class ResponseHandler implements Converter {
    public final int fifth;
    public final Object first;
    public final Object second;
    public final Serializable third;
    public final Object fourth;

    /**
     * Each slot's runtime type must match the type convert casts it to for the given kind; a
     * mismatch shows up only as a ClassCastException during conversion.
     */
    public ResponseHandler(Object obj, Object obj2, Serializable serializable, Object obj3, int kind) {
        this.first = obj;
        this.second = obj2;
        this.third = serializable;
        this.fourth = obj3;
        this.fifth = kind;
    }

    /**
     * Case 0 refreshes a subtitle session token, case 1 parses a catalog page,
     * the default case parses live streams.
     */
    @Override
    public final Object convert(Object obj) {
        switch (this.fifth) {
            case 0: {
                SubtitleRepository this_runCatching = (SubtitleRepository) this.first;
                SubtitleAccount account = (SubtitleAccount) this.second;
                String str = (String) this.third;
                OpenSubtitlesSession oldToken = (OpenSubtitlesSession) this.fourth;
                Intrinsics.checkNotNullParameter(obj, "it");
                OpenSubtitlesSession authToken;
                SubtitleAccount cachedEntry = this_runCatching.findCachedEntry(account);
                // A cached token is reused only when it differs from oldToken; an equal or missing
                // one leads to a fresh login with the account's username and password.
                if (cachedEntry != null && (authToken = cachedEntry.toAuthToken()) != null && !authToken.equals(oldToken)) {
                    return authToken;
                }
                OpenSubtitlesClient openSubtitlesClient = this_runCatching.apiClient;
                String username = account.username;
                String password = account.password;
                Intrinsics.checkNotNullParameter(username, "username");
                Intrinsics.checkNotNullParameter(password, "password");
                OpenSubtitlesSession openSubtitlesSession = (OpenSubtitlesSession) OpenSubtitlesClient.invokeWithErrorMapping(null, true, new SubtitleTask(openSubtitlesClient, str, username, password));
                // The account is looked up again after login, and the new token and base are
                // written through logger only if an entry still exists; the new session is
                // returned either way.
                SubtitleAccount refreshedEntry = this_runCatching.findCachedEntry(account);
                if (refreshedEntry != null) {
                    this_runCatching.logger.convert(SubtitleAccount.copy$default(refreshedEntry, null, null, openSubtitlesSession.token, openSubtitlesSession.base, 7));
                }
                return openSubtitlesSession;
            }
            case 1:
                InputStream input = (InputStream) obj;
                Intrinsics.checkNotNullParameter(input, "input");
                JsonReader2 jsonReaderOpenJsonArray = XtreamProvider.openJsonArray(input);
                ArrayList arrayList = new ArrayList();
                // page is 1-based: for example, page 3 gives (3 - 1) * 40 = 80, so the first 80
                // name matches are skipped.
                int page = (((CatalogRequest) this.second).getPage() - 1) * 40;
                Converter nameFilter = AppInitializer.nameMatcher(((CatalogRequest) this.second).getSearch());
                int category = 0;
                // The size <= 40 test lets a 41st item in, which is how the page detects that more
                // items follow.
                while (jsonReaderOpenJsonArray.hasNext() && arrayList.size() <= 40) {
                    JsonObject jsonObject = HttpUtils.toJsonObject(JsonParsing.readElement(jsonReaderOpenJsonArray));
                    if (((Boolean) nameFilter.convert(HttpUtils.getStringOrDefault("name", "", jsonObject))).booleanValue()) {
                        // category counts every name match, including skipped ones and ones that
                        // parseStream rejects with null, so the offset is measured in matches, not
                        // in parsed items.
                        int nextCategory = category + 1;
                        CatalogItem mediaEntry;
                        if (category >= page && (mediaEntry = ((XtreamProvider) this.first).parseStream(jsonObject, (ItemType) this.third, (Map) this.fourth)) != null) {
                            arrayList.add(mediaEntry);
                        }
                        category = nextCategory;
                    }
                }
                // At most 40 items are kept, and hasMore is true only when a 41st item was read.
                return new CatalogPage(CollectionsKt.take(arrayList, 40), ((CatalogRequest) this.second).getPage(), arrayList.size() > 40, null, false, null, 120);
            default:
                InputStream input2 = (InputStream) obj;
                Intrinsics.checkNotNullParameter(input2, "input");
                JsonReader2 jsonReader2 = new JsonReader2(new InputStreamReader(input2, Charsets.UTF_8));
                ArrayList arrayList2 = new ArrayList(80);
                // Accepts a top-level array or an object whose streams field is an array; other
                // fields, and a streams value that is not an array, are skipped.
                if (jsonReader2.peek() == JsonToken2.BEGIN_ARRAY) {
                    XtreamProvider.parseLiveStreams(jsonReader2, arrayList2, (XtreamProvider) this.second, (LinkedHashMap) this.third, (IntBox) this.fourth, (Converter) this.first);
                } else {
                    jsonReader2.beginObject();
                    while (jsonReader2.hasNext()) {
                        if (Intrinsics.areEqual(jsonReader2.nextName(), "streams") && jsonReader2.peek() == JsonToken2.BEGIN_ARRAY) {
                            XtreamProvider.parseLiveStreams(jsonReader2, arrayList2, (XtreamProvider) this.second, (LinkedHashMap) this.third, (IntBox) this.fourth, (Converter) this.first);
                        } else {
                            jsonReader2.skipValue();
                        }
                    }
                    jsonReader2.endObject();
                }
                // Anything left after the top-level value makes the input invalid.
                if (jsonReader2.peek() != JsonToken2.END_DOCUMENT) {
                    throw new IllegalArgumentException("provider.http.invalid_response");
                }
                // parseLiveStreams receives both the buffer list and the callback; whatever is
                // left in the buffer is then sent as a list copy, and nothing is sent when the
                // buffer is empty.
                if (!arrayList2.isEmpty()) {
                    ((Converter) this.first).convert(CollectionsKt.toList(arrayList2));
                }
                return Unit.INSTANCE;
        }
    }
}
