/*
 * Sends each message to the Android log and, once logDirectory is set, also appends a timestamped
 * line to app.log in that folder. info, warn and error check their arguments and pass a level
 * letter to write. write sends the message to both outputs and swallows their failures. The shared
 * lock guards reads of logDirectory and every file operation, so rotation and appends from
 * different threads do not interleave. gzip is a separate helper that compresses a string's UTF-8
 * bytes.
 */
package app.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

public final class FileLogger {

    /** The logger object itself; callers read it before a static log call. */
    public static final FileLogger INSTANCE = new FileLogger();

    public static void error(String tag, String message, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "msg");
        write("E", tag, message, error);
    }

    public static void info(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "msg");
        write("I", tag, message, null);
    }

    public static void warn(String tag, String message, Throwable error) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "msg");
        write("W", tag, message, error);
    }

    public static void write(final String level, final String tag, final String message, Throwable error) {
        // A failure from the platform log is caught and dropped, so the file write below still
        // runs.
        try {
            // "I" goes to Log.i, "W" to Log.w, and any other level, "E" included, to Log.e.
            if (level.equals("I")) {
                Log.i(tag, message);
            } else if (level.equals("W")) {
                Log.w(tag, message, error);
            } else {
                Log.e(tag, message, error);
            }
        } catch (Throwable logError) {
            ResultKt.createFailure(logError);
        }

        File dir;
        synchronized (lock) {
            // Read under the lock; a null directory skips file output entirely.
            dir = logDirectory;
        }
        if (dir != null) {
            // One SimpleDateFormat per thread, because that class keeps mutable parsing state and
            // must not be shared across threads.
            Object format = dateFormat.get();
            Intrinsics.checkNotNull(format);
            String date = ((SimpleDateFormat) format).format(new Date());
            final String entry = StringBuilders.joinWith(new StringBuilder().append(date).append(" ").append(level).append("/").append(tag), ": ", message);
            // With an error, its stack trace is joined after the entry with a newline before the
            // whole is passed to endWith.
            final String line = StringBuilders.endWith(error != null ? StringBuilders.joinLines(entry, "\n", ExceptionsKt.stackTraceToString(error)) : entry, "\n");
            try {
                synchronized (lock) {
                    final File firstLog = new File(dir, "app.log");
                    // The folder is recreated if it is missing; the result of mkdirs is not
                    // checked.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Rotate once the current log reaches 1 MiB, keeping two older files.
                    if (firstLog.exists() && firstLog.length() >= 1048576L) {
                        // Files are renamed oldest first so no target already exists: app.2.log is
                        // deleted, app.1.log becomes app.2.log, then app.log becomes app.1.log.
                        // Size is checked before appending, so a file at 1,048,575 bytes still
                        // takes the next line and can pass 1 MiB.
                        File secondLog = new File(dir, "app.1.log");
                        File thirdLog = new File(dir, "app.2.log");
                        if (thirdLog.exists()) {
                            thirdLog.delete();
                        }
                        if (secondLog.exists()) {
                            secondLog.renameTo(thirdLog);
                        }
                        firstLog.renameTo(secondLog);
                    }

                    Charset charset = Charsets.UTF_8;
                    Intrinsics.checkNotNullParameter(line, "text");
                    Intrinsics.checkNotNullParameter(charset, "charset");
                    // Opened in append mode; after a rotation this creates a fresh app.log.
                    FileOutputStream fileOutputStream = new FileOutputStream(firstLog, true);
                    try {
                        fileOutputStream.write(line.getBytes(charset));
                    } catch (Throwable it) {
                        // On a failed write the stream is closed with the error attached, then the
                        // error goes to the outer catch.
                        CloseableKt.closeFinally(fileOutputStream, it);
                        throw it;
                    }
                    fileOutputStream.close();
                }
            } catch (Throwable writeError) {
                // File errors are caught and dropped, so I/O failures here do not reach the
                // caller.
                ResultKt.createFailure(writeError);
            }
        }
    }

    public static byte[] gzip(final String raw) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final GZIPOutputStream gz = new GZIPOutputStream(out);
            try {
                byte[] bytes = raw.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                gz.write(bytes);
            } catch (Throwable error) {
                CloseableKt.closeFinally(gz, error);
                throw error;
            }
            // Closing before toByteArray writes the remaining compressed data and the GZIP
            // trailer; reading earlier would give an incomplete stream.
            gz.close();
            byte[] result = out.toByteArray();
            Intrinsics.checkNotNullExpressionValue(result, "toByteArray(...)");
            return result;
        } catch (IOException e) {
            // An IOException is rethrown unchecked through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the original exception object is thrown
        // unchanged.
        throw (T) thrown;
    }

    public static final Object lock = new Object();
    public static final ThreadLocal dateFormat = ThreadLocal.withInitial(new FormatSupplier(1));
    /**
     * Null disables file output; write reads it under the lock.
     */
    public static File logDirectory;
}
