/*
 * Converter that drives a playlist import from bytes already held in memory, with the step chosen
 * by kind. Kind 0 runs a PlaylistFileImporter over the bytes and reports through a progress
 * converter. Kind 1 reads a password, shows a loading message and passes the bytes and password to
 * runOnWorker, along with a handler bound to MainActivity.addExchanged and a kind-2 instance of
 * this class. Kind 2, like any kind above 1, takes a Throwable and shows an error sheet with a
 * close option. A BackupException also gets a retry option.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class PlaylistImportCallback implements Converter {
    public final int kind;
    public final MainActivity activity;
    public final String fileName;
    /**
     * The same fileName and data are passed on to the worker step, to the kind-2 handler and to
     * the retry action, so a retry reuses the bytes already held.
     */
    public final byte[] data;

    public PlaylistImportCallback(MainActivity activity, String fileName, byte[] data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public final Object convert(Object in) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // The input is cast before the null check, so a null passes the cast and then
                // fails checkNotNullParameter.
                Converter progress = (Converter) in;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(progress, "progress");
                new PlaylistFileImporter(activity, activity.getOptionsStore())
                        .importPlaylist(fileName, new ByteArrayInputStream(data), progress);
                return unit;
            }
            case 1: {
                List values = (List) in;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(values, "values");
                // Only the first list entry is used, as the password; an empty list throws
                // IndexOutOfBoundsException before anything is shown.
                char[] password = ((String) values.get(0)).toCharArray();
                Intrinsics.checkNotNullExpressionValue(password, "toCharArray(...)");
                ChannelGuideView screen = activity.screen;
                // If screen has not been set, this throws before any loading message appears or
                // any worker starts.
                if (screen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                String message = activity.getString(R.string.main_loading_12d717, fileName);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                screen.showLoading(message);
                activity.runOnWorker(new TaskRunner3(20, data, password),
                        new ScreenActionHandler(1, activity, MainActivity.class, "addExchanged",
                                "addExchanged(Lbg/orbit/tv/data/PlaylistExchange$Playlist;)V", 0, 0, 5),
                        new PlaylistImportCallback(activity, fileName, data, 2));
                // This branch returns null, while the other branches return Unit.
                return null;
            }
            default: {
                Throwable error = (Throwable) in;
                LinkedHashSet keys = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(error, "error");
                // A BackupException gets a retry option, which ActivityCallback builds from the
                // same file name and bytes, plus a close option. It shows a fixed message about a
                // wrong password, a damaged file or an unsupported version.
                boolean isBackupError = error instanceof BackupException;
                if (isBackupError) {
                    String title = activity.getString(R.string.playlist_import);
                    String retryLabel = CoreUtils.getStringResource(title, "getString(...)", activity,
                            R.string.common_try_again, "getString(...)");
                    ActivityCallback retry = new ActivityCallback(11, activity, fileName, data);
                    kotlin.Pair retryOption = new kotlin.Pair(retryLabel, retry);
                    String closeLabel = activity.getString(R.string.common_close);
                    Intrinsics.checkNotNullExpressionValue(closeLabel, "getString(...)");
                    CacheFactory close = new CacheFactory(1);
                    DeviceUtils.showSheet(activity, title,
                            ArraysKt.toList(new kotlin.Pair[]{retryOption, new kotlin.Pair(closeLabel, close)}),
                            activity.getString(R.string.main_invalid_password_damaged_file_or_unsupported_version_359c75),
                            0, null, null, null, null, null, null, null, null, 8184);
                } else {
                    // Any other error offers only a close option, and the message text comes from
                    // ErrorMessages for that error.
                    String title = activity.getString(R.string.playlist_import);
                    String closeLabel = CoreUtils.getStringResource(title, "getString(...)", activity,
                            R.string.common_close, "getString(...)");
                    CacheFactory close = new CacheFactory(1);
                    DeviceUtils.showSheet(activity, title, kotlin.collections.CollectionsKt.listOf(new kotlin.Pair(closeLabel, close)),
                            ErrorMessages.getErrorMessage(activity, error), 0, null, null, null, null,
                            null, null, null, null, 8184);
                }
                return unit;
            }
        }
    }
}
