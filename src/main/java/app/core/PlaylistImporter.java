/*
 * Decrypts a password-protected playlist exchange payload and turns it into a ParsedPayload
 * holding the source config, its channels and an optional embedded file. parsePlaylist decrypts
 * the bytes, parses the JSON, checks the format tag and version, and decodes the base64 file if
 * one is present. It then adds the playlist name to the source object, parses that through
 * SourceResolver and, for M3U sources only, maps the channel array onto the source. Any exception
 * inside the main block comes back as BackupException with a fixed message key.
 */
package app.core;

import java.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.core.Codec;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;

public final class PlaylistImporter {

    public static final PlaylistImporter instance = new PlaylistImporter();

    /** Whether the file name is a playlist exchange file's (".orbitlist", in any case). */
    public final boolean isExchangeFile(String fileName) {
        return (Boolean) new ScreenActionHandler(1, this, PlaylistImporter.class, "isExchangeFile", "isExchangeFile(Ljava/lang/String;)Z", 0, 0, 1).convert(fileName);
    }

    @SuppressWarnings("unchecked")
    public static ParsedPayload parsePlaylist(byte[] data, char[] password, ResultTask playlistName) throws BackupException {
        Intrinsics.checkNotNullParameter(data, "bytes");

        // The name is read before the try block, so an exception from this task escapes as it is
        // rather than as a BackupException.
        String name = (String) playlistName.call();

        try {
            byte[] decryptedBytes;

            try {
                decryptedBytes = PasswordCipher.decrypt(data, password);
            } finally {
                // The password array is zeroed in finally, so its chars are wiped whether
                // decryption succeeds or throws; callers cannot reuse it afterwards.
                Arrays.fill(password, '\0');
            }

            JsonObject json = JsonParsing.parse(new String(decryptedBytes, Charsets.UTF_8)).getAsJsonObject();

            JsonElement formatElement = json.get("format");

            String formatValue = null;

            if(formatElement != null) {
                formatValue = formatElement.getAsString();
            }

            if (!Intrinsics.areEqual(formatValue, "orbitai.tv/playlist")) {
                throw new IllegalArgumentException("playlist_exchange_unsupported");
            }

            // A missing version reads as 0 and fails the check below, just like any value other
            // than 1.
            int version = 0;

            JsonElement versionElement = json.get("version");

            if(versionElement != null) {
                version = versionElement.getAsInt();
            }

            if (version != 1) {
                throw new IllegalArgumentException("playlist_exchange_unsupported");
            }

            byte[] fileBytes = null;

            JsonElement fileElement = json.get("file");

            if(fileElement != null) {
                String fileBase64 = fileElement.getAsString();
                if (fileBase64 != null) {
                    fileBytes = Base64.getDecoder().decode(fileBase64);
                }
            }

            JsonObject temp = json.getAsJsonObject("source");

            // The source address is set to the name behind a fixed scheme prefix only when a file
            // is embedded.
            if (fileBytes != null) {
                Pattern pattern = Pattern.compile("");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                if (!pattern.matcher(name).matches()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                temp.addProperty("address", "orbit-m3u://".concat(name));
            }

            Codec encoder = SourceResolver.gsonInstance;

            String sanitizedData = name;

            temp.addProperty("", sanitizedData);

            String newJson = temp.toString();
            Intrinsics.checkNotNullExpressionValue(newJson, "toString(...)");

            Config playlistSource = SourceResolver.parseSource(newJson);

            List channels;
            boolean isM3u = playlistSource.getKind() == ServerType.M3U;

            List emptyList = EmptyList.INSTANCE;

            if (isM3u) {
                channels = emptyList;
                ValueList channelsArray = json.getAsJsonArray("channels");
                if (channelsArray != null) {
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(channelsArray, 10));
                    ArrayList elements = channelsArray.elements;
                    int size = elements.size();

                    for (int i = 0; i < size; i++) {
                        JsonElement item = (JsonElement) elements.get(i);

                        Channel channelName = (Channel) SourceResolver.gsonInstance.fromJson(item, Channel.class);
                        // Each channel id gets the source id and a colon in front: source "s1" and
                        // channel "42" give "s1:42". The source id is also passed again further
                        // down the copy arguments.
                        items.add(Channel.copy(channelName, playlistSource.getId() + ":" + channelName.getId(), null, null, null, null, null, null, playlistSource.getId(), null, null, null, null, 65406));
                    }
                    channels = items;
                }
            } else {
                // Sources of any other kind get an empty channel list, even when the JSON contains
                // channels.
                channels = emptyList;
            }

            return new ParsedPayload(playlistSource, channels, fileBytes);
        } catch (Exception e) {
            // Decryption, JSON, format, version and base64 failures are all wrapped the same way,
            // with the cause kept.
            throw new BackupException("playlist_exchange_unreadable", e);
        }
    }
}
