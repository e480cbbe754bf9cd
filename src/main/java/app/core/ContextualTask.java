/*
 * Runs one of several small account, settings and library actions, chosen by an integer id fixed
 * at construction. The call method switches on that id; each branch either opens a web page,
 * builds an object from the context, or reads stored data. Web-page branches return Unit. The
 * destination-file branches decrypt and parse a JSON file, or return null when it is absent. Any
 * failure, checked or not, is rethrown unchanged to the caller of call.
 */
package app.core;

import android.content.Context;
import android.util.AtomicFile;

import bg.orbit.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContextualTask implements ResultTask {
    /**
     * Selects the branch in call; ids without a case of their own fall to the default library
     * listing.
     */
    public final int taskId;
    /**
     * The context all branches use for resources, preferences, files and page opening.
     */
    public final Context appContext;

    public ContextualTask(Context context, int taskId) {
        this.taskId = taskId;
        this.appContext = context;
    }

    // Runs the action selected by taskId.
    @Override public final Object call() {
        try {
            int id = taskId;
            Unit unit = Unit.INSTANCE;
            Object result = null;
            Context context = appContext;
            switch (id) {
                case 0:
                    {
                        String string = context.getString(R.string.account_manage_devices);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // Trailing slashes are trimmed from the base before the path is appended,
                        // so the joined address has exactly one slash.
                        ResultUtils.openUrl(context, string, "", StringsKt.trimEnd("https://service.example", new char[]{'/'}) + "/devices");
                        return unit;
                    }
                case 1:
                    {
                        String string = context.getString(R.string.account_manage_account);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ResultUtils.openUrl(context, string, "", "https://service.example/account");
                        return unit;
                    }
                case 2:
                    {
                        String string = context.getString(R.string.account_privacy);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ResultUtils.openUrl(context, string, "", "https://service.example/privacy");
                        return unit;
                    }
                case 3:
                    return new AudioService(context);
                case 4:
                    {
                        ListBuilder entries = Companion.loadBookmarks(context);
                        // The keys go into a set, so duplicate bookmark keys collapse to one
                        // entry, and an empty bookmark list yields an empty set.
                        HashSet set = new HashSet<>();
                        ListIterator iterator = entries.listIterator(0);
                        while (true) {
                            ListIterator entryIterator = iterator;
                            if (!entryIterator.hasNext()) {
                                return set;
                            }
                            set.add(((Setting) entryIterator.next()).getKey());
                        }
                    }
                case 5:
                    // The device as a crash report describes it.
                    return Token.of(context);
                case 6:
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Returns false when the telemetry flag has never been stored.
                    return context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getBoolean("telemetry", false);
                case 7:
                    {
                        String string = context.getString(R.string.account_privacy);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ResultUtils.openUrl(context, string, "", "https://service.example/privacy");
                        return unit;
                    }
                case 9:
                    {
                        Intrinsics.checkNotNullParameter(context, "context");
                        File filesDir = context.getFilesDir();
                        File file = new File(filesDir, "recording-destination.enc");
                        AtomicFile atomicFile = new AtomicFile(file);
                        // Returns null when the file is missing. When it exists, its bytes are
                        // decrypted with AES-GCM and the resulting JSON text is parsed as a
                        // RecordingDestination.
                        if (atomicFile.getBaseFile().exists()) {
                            Codec mapper = new Codec();
                            AesGcmCodec cipher = new AesGcmCodec();
                            byte[] bytes = atomicFile.readFully();
                            Intrinsics.checkNotNullExpressionValue(bytes, "readFully(...)");
                            result = (RecordingDestination) mapper.fromJson(cipher.decryptToString(bytes), new TypeToken<>(RecordingDestination.class));
                        }
                        return result;
                    }
                case 10:
                    {
                        File filesDir = context.getFilesDir();
                        File file = new File(filesDir, "smb-destination.enc");
                        AtomicFile atomicFile = new AtomicFile(file);
                        // Nulling the handle when the file is absent skips decoding, so null is
                        // returned.
                        if (!atomicFile.getBaseFile().exists()) {
                            atomicFile = null;
                        }
                        if (atomicFile != null) {
                            Codec mapper = new Codec();
                            AesGcmCodec cipher = new AesGcmCodec();
                            byte[] bytes = atomicFile.readFully();
                            Intrinsics.checkNotNullExpressionValue(bytes, "readFully(...)");
                            result = (SmbCredentials) mapper.fromJson(cipher.decryptToString(bytes), new TypeToken<>(SmbCredentials.class));
                        }
                        return result;
                    }
                case 11:
                    {
                        Intrinsics.checkNotNullParameter(context, "context");
                        File filesDir = context.getFilesDir();
                        // Same file handling as the recording destination, read from its own
                        // encrypted file.
                        File file = new File(filesDir, "timeshift-destination.enc");
                        AtomicFile atomicFile = new AtomicFile(file);
                        if (atomicFile.getBaseFile().exists()) {
                            Codec mapper = new Codec();
                            AesGcmCodec cipher = new AesGcmCodec();
                            byte[] bytes = atomicFile.readFully();
                            Intrinsics.checkNotNullExpressionValue(bytes, "readFully(...)");
                            result = (RecordingDestination) mapper.fromJson(cipher.decryptToString(bytes), new TypeToken<>(RecordingDestination.class));
                        }
                        return result;
                    }
                default:
                    {
                        List entries = CollectionsKt.createListBuilder();
                        DestinationPage page;
                        // Walk the library page by page until no next offset is given.
                        for (Integer offset = 0; offset != null; offset = page.next) {
                            page = MovieLibrary.readFolderPage(new MovieLibrary(context), offset);
                            for (Iterator iterator = ((Iterable) page.items).iterator(); iterator.hasNext();) {
                                MovieFolder item = (MovieFolder) iterator.next();
                                String name = item.getName();
                                RecordingDestination destination = item.getDestination();
                                // Storage-only folders are listed but marked disabled.
                                boolean enabled = !item.isStorageOnly();
                                entries.add(new FilmEntry(name, destination, enabled));
                            }
                        }
                        List built = CollectionsKt.build(entries);
                        // An empty library gives null rather than an empty list.
                        return !built.isEmpty() ? built : result;
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from file reads or decoding are rethrown without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
