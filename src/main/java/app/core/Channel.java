/*
 * Value holding one channel's stream address, group, guide id, logo, request headers, source and
 * provider ids, portal command, catch-up settings and flags, all in final fields. equals and
 * hashCode cover all sixteen fields, so channels that differ in any one of them, the headers map
 * included, are distinct. A masked constructor fills empty defaults for chosen optional arguments.
 * copy builds a changed instance from an existing one. Several accessors return the same field
 * under different names.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;


public final class Channel {

    private final String id;

    private final String name;

    private final String url;

    private final String group;

    private final String epgId;

    private final String logoUrl;

    /**
     * Compared in equals and hashed by the map's own equality, so two maps with the same entries
     * match.
     */
    private final Map<String, String> headers;

    private final String sourceId;

    private final String providerId;

    /**
     * Whether it is blank decides hasCommand and usesPortal.
     */
    private final String command;

    private final int archiveDays;

    private final String catchupType;

    private final String catchupTemplate;

    private final boolean censored;

    private final boolean radio;

    /**
     * The only nullable field; equals uses areEqual and hashCode maps null to 0.
     */
    private final Boolean useHttpTmpLink;

    public Channel(final String id, final String name, final String url,
            final String group, final String epgId, final String logoUrl,
            final Map headers, final String sourceId, final String providerId,
            final String command, final int archiveDays, final String catchupType,
            final String catchupTemplate, final boolean censored, final boolean radio,
            final Boolean useHttpTmpLink) {
        // Every reference argument except useHttpTmpLink is checked, so a null throws, naming the
        // parameter, before any field is set.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(epgId, "epgId");
        Intrinsics.checkNotNullParameter(logoUrl, "logoUrl");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(catchupType, "catchupType");
        Intrinsics.checkNotNullParameter(catchupTemplate, "catchupTemplate");
        this.id = id;
        this.name = name;
        this.url = url;
        this.group = group;
        this.epgId = epgId;
        this.logoUrl = logoUrl;
        this.headers = headers;
        this.sourceId = sourceId;
        this.providerId = providerId;
        this.command = command;
        this.archiveDays = archiveDays;
        this.catchupType = catchupType;
        this.catchupTemplate = catchupTemplate;
        this.censored = censored;
        this.radio = radio;
        this.useHttpTmpLink = useHttpTmpLink;
    }

    public final int getArchiveDays() {
        return archiveDays;
    }

    public final boolean hasCommand() {
        // isBlank treats whitespace as absent, so a command of "  " gives false.
        return !StringsKt.isBlank(command);
    }

    public final String getCatchupTemplate() {
        return catchupTemplate;
    }

    public final String getCatchupType() {
        return catchupType;
    }

    /**
     * Compares fields in declaration order and stops at the first difference; instanceof is enough
     * because the class is final.
     */
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Channel)) {
            return false;
        }
        final Channel o = (Channel) other;
        if (!Intrinsics.areEqual(id, o.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, o.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, o.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(group, o.group)) {
            return false;
        }
        if (!Intrinsics.areEqual(epgId, o.epgId)) {
            return false;
        }
        if (!Intrinsics.areEqual(logoUrl, o.logoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(headers, o.headers)) {
            return false;
        }
        if (!Intrinsics.areEqual(sourceId, o.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(providerId, o.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(command, o.command)) {
            return false;
        }
        if (archiveDays != o.archiveDays) {
            return false;
        }
        if (!Intrinsics.areEqual(catchupType, o.catchupType)) {
            return false;
        }
        if (!Intrinsics.areEqual(catchupTemplate, o.catchupTemplate)) {
            return false;
        }
        if (censored != o.censored) {
            return false;
        }
        if (radio != o.radio) {
            return false;
        }
        if (!Intrinsics.areEqual(useHttpTmpLink, o.useHttpTmpLink)) {
            return false;
        }
        return true;
    }

    public final boolean isCensored() {
        return censored;
    }

    public final String getCommand() {
        return command;
    }

    public final String getEpgId() {
        return epgId;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31 in declaration order; the constructor's null checks leave only
        // useHttpTmpLink needing a guard.
        int result = id.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + url.hashCode();
        result = result * 31 + group.hashCode();
        result = result * 31 + epgId.hashCode();
        result = result * 31 + logoUrl.hashCode();
        result = result * 31 + headers.hashCode();
        result = result * 31 + sourceId.hashCode();
        result = result * 31 + providerId.hashCode();
        result = result * 31 + command.hashCode();
        result = result * 31 + Integer.hashCode(archiveDays);
        result = result * 31 + catchupType.hashCode();
        result = result * 31 + catchupTemplate.hashCode();
        result = result * 31 + Boolean.hashCode(censored);
        result = result * 31 + Boolean.hashCode(radio);
        result = result * 31 + (useHttpTmpLink != null ? useHttpTmpLink.hashCode() : 0);
        return result;
    }

    public final String getGroup() {
        return group;
    }

    public final Map getHeaders() {
        return headers;
    }

    public final String getId() {
        return id;
    }

    /** The channel's key within the app (its id, which already names its source). */
    public final String getKey() {
        return id;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }

    public final String getName() {
        return name;
    }

    /** The id, under the channel groups' name for it. */
    public final String id() {
        return id;
    }

    /** The name, as the channel search matches it. */
    public final String title() {
        return name;
    }

    public final String getProviderId() {
        return providerId;
    }

    public final boolean isRadio() {
        return radio;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final String getUrl() {
        return url;
    }

    public final Boolean getUseHttpTmpLink() {
        return useHttpTmpLink;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order, including url, headers and command as they
        // stand.
        return "Channel(id=" + id + ", name=" + name + ", url=" + url + ", group=" + group + ", epgId=" + epgId +
                ", logoUrl=" + logoUrl + ", headers=" + headers + ", sourceId=" + sourceId +
                ", providerId=" + providerId + ", command=" + command +
                ", archiveDays=" + archiveDays + ", catchupType=" + catchupType + ", catchupTemplate=" + catchupTemplate +
                ", censored=" + censored + ", radio=" + radio + ", useHttpTmpLink=" + useHttpTmpLink + ")";
    }

    /**
     * Each of the bits 0x8 through 0x8000 replaces one argument with an empty default: "" for
     * strings, an empty map for headers, 0, false or null. Bits 0x1, 0x2 and 0x4 have no
     * effect, so id, name and url are always taken as passed. Example: mask 0x18 turns group and
     * epgId into "".
     */
    public Channel(String id, String name, String url, String group, String epgId,
                   String logoUrl, Map headers, String sourceId, String providerId, String command,
                   int archiveDays, String catchupType, String catchupTemplate,
                   boolean censored, boolean radio, Boolean useHttpTmpLink,
                   int mask) {
        // Mask 0 passes every argument through unchanged. The delegated null checks still apply,
        // so a null group is accepted only when bit 0x8 is set.
        this(id, name, url,
                (mask & 0x8) != 0 ? "" : group,
                (mask & 0x10) != 0 ? "" : epgId,
                (mask & 0x20) != 0 ? "" : logoUrl,
                (mask & 0x40) != 0 ? MapsKt.emptyMap() : headers,
                (mask & 0x80) != 0 ? "" : sourceId,
                (mask & 0x100) != 0 ? "" : providerId,
                (mask & 0x200) != 0 ? "" : command,
                (mask & 0x400) != 0 ? 0 : archiveDays,
                (mask & 0x800) != 0 ? "" : catchupType,
                (mask & 0x1000) != 0 ? "" : catchupTemplate,
                (mask & 0x2000) != 0 ? false : censored,
                (mask & 0x4000) != 0 ? false : radio,
                (mask & 0x8000) != 0 ? null : useHttpTmpLink);
    }

    /**
     * Here a set bit keeps the source channel's value and a clear bit takes the passed argument,
     * the reverse of the masked constructor, where a set bit means an empty default. Passed
     * arguments still meet the constructor's null checks. Example: mask 0x1 with a new name keeps
     * the old id and uses the new name.
     */
    public static Channel copy(Channel channel, String id, String name, String url, String group,
                               String epgId, String logoUrl, Map headers, String sourceId,
                               String providerId, String command, String catchupType,
                               String catchupTemplate, int mask) {
        // These three are always copied from the source; bits 0x400, 0x4000 and 0x8000 have no
        // effect here.
        int archiveDays = channel.archiveDays;
        boolean radio = channel.radio;
        Boolean useHttpTmpLink = channel.useHttpTmpLink;
        // Unless bit 0x2000 keeps the original value, the copy is marked as censored.
        return new Channel(
                (mask & 0x1) != 0 ? channel.id : id,
                (mask & 0x2) != 0 ? channel.name : name,
                (mask & 0x4) != 0 ? channel.url : url,
                (mask & 0x8) != 0 ? channel.group : group,
                (mask & 0x10) != 0 ? channel.epgId : epgId,
                (mask & 0x20) != 0 ? channel.logoUrl : logoUrl,
                (mask & 0x40) != 0 ? channel.headers : headers,
                (mask & 0x80) != 0 ? channel.sourceId : sourceId,
                (mask & 0x100) != 0 ? channel.providerId : providerId,
                (mask & 0x200) != 0 ? channel.command : command,
                archiveDays,
                (mask & 0x800) != 0 ? channel.catchupType : catchupType,
                (mask & 0x1000) != 0 ? channel.catchupTemplate : catchupTemplate,
                (mask & 0x2000) != 0 ? channel.censored : true,
                radio,
                useHttpTmpLink);
    }

    /** Id and name under the names the agent's handlers use. */
    public final String getChannelId() {
        return getId();
    }

    public final String getChannelName() {
        return getName();
    }

    public final String sourceId() {
        return getSourceId();
    }

    /**
     * Same value as getId, id(), getKey and getChannelId.
     */
    public final String channelId() {
        return getId();
    }

    /** The name, under the archive code's name for it. */
    public final String name() {
        return getName();
    }

    /** Days of catch-up the provider keeps for the channel (0 for none), as the sorts read it. */
    public final int archiveDays() {
        return getArchiveDays();
    }

    /**
     * True for a portal channel: one that carries a portal command, whose stream and archive links
     * must be asked from the portal.
     */
    public final boolean usesPortal() {
        return hasCommand();
    }
}
