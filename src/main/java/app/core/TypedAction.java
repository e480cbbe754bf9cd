/*
 * Provides one Converter whose action on its input is chosen by an integer kind, with the string
 * argument as the value the action uses. The kinds cover storing a digest of the argument in a
 * preferences editor, reading a bounded backup file, looking up metadata, adding or toggling set
 * entries with size caps, copying a config, and removing a place from storage state. Any exception
 * from an action leaves convert unchanged and unwrapped, checked exceptions included.
 */
package app.core;

import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Pair;

public final class TypedAction implements Converter {
    public final String argument;
    /**
     * Selects the branch in convert; the input must be of the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;

    public TypedAction(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Fixes the kind at 5 and ignores the library argument; with no case 5, convert runs the
     * default branch.
     */
    public TypedAction(LibraryDatabase library, String argument) {
        this.kind = 5;
        this.argument = argument;
    }

    @Override
    public final Object convert(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) input;
                        Intrinsics.checkNotNullParameter(editor, "$this$tryCommit");
                        String key = this.argument;
                        Intrinsics.checkNotNullParameter(key, "key");
                        // Hashes the argument's UTF-8 bytes with SHA-256 and writes the joined
                        // digest under the key "digest"; the editor is only written to, never
                        // committed here.
                        MessageDigest instance = MessageDigest.getInstance("SHA-256");
                        byte[] bytes = key.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        byte[] digest = instance.digest(bytes);
                        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                        editor.putString("digest", ArraysKt.joinToString(digest, "", "", "", -1, "...", new LogRedactor(28)));
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        HttpSession store = (HttpSession) input;
                        Intrinsics.checkNotNullParameter(store, "it");
                        String name = this.argument;
                        Intrinsics.checkNotNullParameter(name, "name");
                        // The name is validated before any lookup; a missing entry, a directory or
                        // a symbolic link is rejected as unavailable.
                        MediaUtils.validateFilename(name);
                        RecordingEntry info = store.openFile(name);
                        if (info == null || info.directory || info.symbolicLink) {
                            throw new IllegalArgumentException("backup_file_unavailable");
                        }
                        StorageFile file = store.getEntry(name);
                        long size = file.length();
                        // A size of 0 or one at or above the limit both throw backup_too_large, so
                        // only files with at least one byte are read.
                        if (1L > size || size >= 67108921L) {
                            throw new IllegalArgumentException("backup_too_large");
                        }
                        return MiscUtils.readBytesLimited(file.openInputStream());
                    }
                case 2:
                    {
                        ContentDirectoryClient source = (ContentDirectoryClient) input;
                        Intrinsics.checkNotNullParameter(source, "it");
                        return source.getMetadata(this.argument);
                    }
                case 3:
                    {
                        // Example: for the set {"a"}, argument "a" cannot be added and is removed,
                        // leaving {}; the same call again adds it back.
                        Set set = (Set) input;
                        Intrinsics.checkNotNullParameter(set, "it");
                        String value = this.argument;
                        // toggle membership
                        if (!set.add(value)) {
                            set.remove(value);
                        }
                        return Unit.INSTANCE;
                    }
                // Kinds 4 and 5, which no live code creates, are kept in TypedActionUnreached.
                case 6:
                    {
                        Config config = (Config) input;
                        Intrinsics.checkNotNullParameter(config, "it");
                        // Returns a new Config with the argument in the third position and the
                        // rest copied from the input.
                        return Config.copy(config, null, null, this.argument, null, null, null, null, null, null, null,
                                null, null, null, null, null, false, 262135);
                    }
                case 7:
                    {
                        Set sources = (Set) input;
                        Intrinsics.checkNotNullParameter(sources, "sources");
                        sources.add(this.argument);
                        // The size is checked after the add, so an oversized set already holds the
                        // new element when the exception is thrown; adding an element already
                        // present never fails.
                        if (sources.size() > 10000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        Set groups = (Set) input;
                        Intrinsics.checkNotNullParameter(groups, "groups");
                        groups.add(this.argument);
                        if (groups.size() > 100000) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Handles every kind without its own case, returning whatever removePlace
                        // returns.
                        StorageState request = (StorageState) input;
                        Intrinsics.checkNotNullParameter(request, "it");
                        return request.removePlace(this.argument);
                    }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this outer throw only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and at the call site T is inferred as
        // RuntimeException, so the original Throwable leaves unchanged.
        throw (T) thrown;
    }
}
