/*
 * Builds sessions for a subtitles account: it checks the account's own key, then asks the session
 * cache for a session stored under a key made from that key, username and password.
 * findCachedEntry separately compares an account with the one keyProvider currently supplies.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SubtitleRepository {
    public final OpenSubtitlesClient apiClient;
    public final SubtitleParser cacheStore;
    public final AccountSessions sessionCache;
    public final ScreenActionHandler logger;
    public final ActionTask10 keyProvider;

    public SubtitleRepository(OpenSubtitlesClient openSubtitlesClient, SubtitleParser subtitleParser, ActionTask10 actionTask10, ScreenActionHandler screenActionHandler, ProviderSessionStore providerSessionStore) {
        Intrinsics.checkNotNullParameter(providerSessionStore, "sessions");
        this.apiClient = openSubtitlesClient;
        this.cacheStore = subtitleParser;
        this.keyProvider = actionTask10;
        this.logger = screenActionHandler;
        this.sessionCache = providerSessionStore.sessions;
    }

    public final String normalizeKey(SubtitleAccount subtitleAccount) throws ProviderException {
        String str;
        String str2 = subtitleAccount.ownKey;
        // A blank key becomes empty and surrounding whitespace is trimmed, so " abc " yields "abc"
        // while an all-space key ends in a ProviderException of type AUTH.
        if (StringsKt.isBlank(str2)) {
            str = "";
        } else {
            str = str2;
        }
        String obj = StringsKt.trim(str).toString();
        if (!(!StringsKt.isBlank(obj))) {
            throw new ProviderException(ErrorType.AUTH, "provider.subtitles.key_refused");
        }
        return obj;
    }

    public final SubtitleAccount findCachedEntry(SubtitleAccount subtitleAccount) {
        SubtitleAccount subtitleAccount2 = (SubtitleAccount) this.keyProvider.call();
        // Both username and password must match the supplied account; a match on one alone gives
        // null.
        if (Intrinsics.areEqual(subtitleAccount2.username, subtitleAccount.username) && Intrinsics.areEqual(subtitleAccount2.password, subtitleAccount.password)) {
            return subtitleAccount2;
        }
        return null;
    }

    public final OpenSubtitlesSession fetchSubtitles(SubtitleAccount subtitleAccount, OpenSubtitlesSession openSubtitlesSession) throws ProviderException {
        String normalizeKey = normalizeKey(subtitleAccount);
        // The cache key joins the normalized key, username and password with newline separators;
        // normalizeKey runs first, so an unusable key throws before the cache is touched.
        return (OpenSubtitlesSession) this.sessionCache.obtain(CollectionsKt.joinToString(CollectionsKt.listOf(normalizeKey, subtitleAccount.username, subtitleAccount.password), "\n", "", "", -1, "...", null), openSubtitlesSession, new ValueSupplier2(1), new ResponseHandler(this, subtitleAccount, normalizeKey, openSubtitlesSession, 0));
    }
}
