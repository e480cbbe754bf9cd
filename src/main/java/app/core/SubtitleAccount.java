/*
 * Holds credentials for a subtitle service: an own key, a username and password, and a session
 * token with its base address. All five serialize to a JSON object. An account is pending login
 * when it has neither an own key nor both username and password, and yields an
 * OpenSubtitlesSession only when username, password and token are all non-blank. toString shows
 * only whether a key and sign-in data exist, never their values.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubtitleAccount {
    public final String ownKey;
    public final String username;
    public final String password;
    public final String token;
    public final String baseUrl;

    public SubtitleAccount(int flags, String ownKey, String username, String password) {
        // Flag bits 1, 2 and 4 replace ownKey, username and password with empty strings, and token
        // and base are always empty. E.g. flags 6 keeps only ownKey.
        this((flags & 1) != 0 ? "" : ownKey,
             (flags & 2) != 0 ? "" : username,
             (flags & 4) != 0 ? "" : password,
            "", "");
    }

    public static SubtitleAccount copy(SubtitleAccount subtitleAccount, String ownKey, String username,
                                       String token, String baseUrl, int mask) {
        // Each set mask bit takes that field from the source instead of the argument: 1 ownKey, 2
        // username, 4 password, 8 token, 16 base. Password has no argument, so without bit 4 the
        // copy gets an empty password. E.g. mask 23 keeps all but token.
        String password = "";
        if ((mask & 1) != 0) ownKey = subtitleAccount.ownKey;
        if ((mask & 2) != 0) username = subtitleAccount.username;
        if ((mask & 4) != 0) password = subtitleAccount.password;
        if ((mask & 8) != 0) token = subtitleAccount.token;
        if ((mask & 16) != 0) baseUrl = subtitleAccount.baseUrl;
        Intrinsics.checkNotNullParameter(ownKey, "ownKey");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(baseUrl, "base");
        return new SubtitleAccount(ownKey, username, password, token, baseUrl);
    }

    /** copy under the name its callers use. */
    public static SubtitleAccount copy$default(SubtitleAccount subtitleAccount, String ownKey, String username,
                                               String token, String baseUrl, int mask) {
        return copy(subtitleAccount, ownKey, username, token, baseUrl, mask);
    }

    public final String serialize() {
        JsonObject jsonObject = new JsonObject();
        // The keys are fixed, and baseUrl is written under "base", so a reader must use that key.
        jsonObject.addString("ownKey", this.ownKey);
        jsonObject.addString("username", this.username);
        jsonObject.addString("password", this.password);
        jsonObject.addString("token", this.token);
        jsonObject.addString("base", this.baseUrl);
        String content = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
        return content;
    }

    public final boolean isPendingLogin() {
        return (this.ownKey == null || StringsKt.isBlank(this.ownKey)) && !hasUsernameAndPassword();
    }

    public final OpenSubtitlesSession toAuthToken() {
        if (hasUsernameAndPassword() && !(this.token == null || StringsKt.isBlank(this.token))) {
            return new OpenSubtitlesSession(this.token, this.baseUrl);
        }
        return null;
    }

    public final boolean hasUsernameAndPassword() {
        return !(this.username == null || StringsKt.isBlank(this.username)) && !(this.password == null || StringsKt.isBlank(this.password));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SubtitleAccount) && Intrinsics.areEqual(this.ownKey, ((SubtitleAccount) obj).ownKey) && Intrinsics.areEqual(this.username, ((SubtitleAccount) obj).username) && Intrinsics.areEqual(this.password, ((SubtitleAccount) obj).password) && Intrinsics.areEqual(this.token, ((SubtitleAccount) obj).token) && Intrinsics.areEqual(this.baseUrl, ((SubtitleAccount) obj).baseUrl);
    }

    @Override
    public final int hashCode() {
        String str = this.baseUrl;
        String str2 = this.token;
        String str3 = this.password;
        String str4 = this.username;
        // Combines the five fields with multiplier 31 in declaration order, matching the five
        // fields equals compares.
        return StringBuilders.combineHash(StringBuilders.combineHash(StringBuilders.combineHash(this.ownKey.hashCode() * 31, 31, str4), 31, str3), 31, str2) + str.hashCode();
    }

    @Override
    public final String toString() {
        return "SubtitleAccount(ownKey=" + (!(this.ownKey == null || StringsKt.isBlank(this.ownKey))) + ", signsIn=" + hasUsernameAndPassword() + ")";
    }

    public SubtitleAccount(String ownKey, String username, String password, String token, String baseUrl) {
        // Only ownKey, username and password are null-checked; token and baseUrl may be null,
        // which the null-or-blank checks in toAuthToken and isPendingLogin allow.
        Intrinsics.checkNotNullParameter(ownKey, "ownKey");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        this.ownKey = ownKey;
        this.username = username;
        this.password = password;
        this.token = token;
        this.baseUrl = baseUrl;
    }
}
