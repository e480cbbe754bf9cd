/*
 * Downloads an offered update APK into the cache directory and checks its length and SHA-256
 * against the offer. It then checks its package, version and signers against the installed app and
 * hands it to a PackageInstaller session. update is the entry point: a process-wide AtomicBoolean
 * lets one update run at a time, downloadApk yields a verified file, and installApk streams it
 * into the session and commits it. The outcome is broadcast to UpdateResultReceiver, and the local
 * file is deleted when a step fails or once its bytes are in the session.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import bg.orbit.tv.update.UpdateResultReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ApkUpdater implements Installer {
    /**
     * Static, so it guards across every ApkUpdater instance in the process; update sets it with
     * compareAndSet and clears it in its finally block.
     */
    public static final AtomicBoolean updateRunning = new AtomicBoolean();
    public final Context context;
    public final okhttp3.OkHttpClient httpClient;
    public final SynchronizedLazy updateService;

    public ApkUpdater(Context context) {
        this.context = context;
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // The read timeout applies to each wait for data, not to the whole download.
        builder.connectTimeout(20L, unit);
        builder.readTimeout(30L, unit);
        this.httpClient = builder.build();
        this.updateService = new SynchronizedLazy(
                new ActionRunner3(5, this));
    }

    /**
     * Below Android O there is no per-app install permission, so true is returned; from O the
     * PackageManager reports whether the user has allowed this app to request installs.
     */
    public static boolean canInstallPackages(ApkUpdater update) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return update.context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Streams the offer's URL into a file, hashing and counting bytes and reporting percent
     * progress, then requires the count to equal offer.size, the hash to equal offer.sha256 and
     * verifyApk to pass. Any exception from the request onwards deletes the file before it is
     * rethrown.
     */
    public final File downloadApk(
            UpdateOffer offer,
            ProgressConsumer progress,
            ValueSelector shouldContinue)
            throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException
    {
        Intrinsics.checkNotNullParameter(offer, "offer");
        long total = offer.size;
        // If the directory can't be made, opening the output stream throws and the outer handler
        // deletes the file.
        File dir = new File(this.context.getCacheDir(), "update");
        dir.mkdirs();

        File apk = new File(dir, "orbit.apk");
        okhttp3.Response response;
        try {
            okhttp3.OkHttpClient config = this.httpClient;
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(offer.url);
            okhttp3.Request request = requestBuilder.build();
            response = config.newCall(request).execute();
        } catch (Throwable t) {
            apk.delete();
            throw t;
        }
        try {
            try {
                int code = response.code();
                boolean success = (200 <= code && code < 300);
                if (!success) {
                    throw new IOException("HTTP " + code);
                }
                okhttp3.ResponseBody source = response.body();
                if (source == null) {
                    throw new IOException("empty");
                }
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                InputStream input = source
                        .byteStream();
                long written = 0L;
                try {
                    OutputStream output = new FileOutputStream(apk);
                    try {
                        byte[] buf = new byte[65536];
                        while (true) {
                            // Cancellation is never requested from here.
                            if (Boolean.FALSE) {
                                throw new IOException("cancelled");
                            }
                            int n = input.read(buf);
                            if (n < 0) {
                                break;
                            }
                            written += n;
                            // Checked before writing, so the file never grows past the announced
                            // size: with size 1000 and 990 bytes written, a 64-byte chunk makes
                            // written 1054 and throws before those bytes are stored.
                            if (written > total) {
                                throw new IOException("longer than announced");
                            }
                            digest.update(buf, 0, n);
                            output.write(buf, 0, n);
                            // Multiplying before dividing in long keeps precision: 250 of 1000
                            // bytes gives 100 * 250 / 1000 = 25.
                            progress.convert(
                                    (int) (100L * written / total));
                        }
                    } catch (Throwable t) {
                        // Closes the output stream on failure and rethrows; the enclosing catches
                        // do the same for the input stream and the response.
                        ViewHelper.closeFinally(output, t);
                        throw t;
                    }
                    output.close();
                } catch (Throwable t) {
                    ViewHelper.closeFinally(input, t);
                    throw t;
                }
                input.close();
                byte[] bytes = digest.digest();
                Intrinsics.checkNotNullExpressionValue(bytes, "digest(...)");
                // Joins the digest bytes with empty separator, prefix and postfix and no length
                // limit, each byte rendered by LambdaMapper(11); the string is then compared with
                // offer.sha256.
                String hash = kotlin.collections.ArraysKt.joinToString(bytes, (CharSequence) "", "", "", -1, "...", new LambdaMapper(11));
                // written != total also catches a body that ended early, which the in-loop check
                // cannot see.
                if (written != total || !Intrinsics.areEqual(hash, offer.sha256)) {
                    throw new IOException("size or SHA-256 differs");
                }
            } catch (Throwable t) {
                ViewHelper.closeFinally(response, t);
                throw t;
            }
            response.close();
            // Runs after the response is closed and reads the file from disk; false throws, and
            // the outer catch deletes the file.
            if (!verifyApk(apk, offer)) {
                throw new IllegalStateException("not the version "
                        + "offered of this app, or not signed like it");
            }
            return apk;
        } catch (Throwable t) {
            apk.delete();
            throw t;
        }
    }

    /**
     * Uses getInstallSourceInfo from Android R and getInstallerPackageName before it; any
     * Throwable becomes a Kotlin Result failure and then null, so null means either a failed
     * lookup or no recorded installer.
     */
    public final String installerPackage() {
        Object result;
        try {
            Context ctx = this.context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                result = ctx.getPackageManager()
                        .getInstallSourceInfo(ctx.getPackageName())
                        .getInstallingPackageName();
            } else {
                result = ctx.getPackageManager()
                        .getInstallerPackageName(ctx.getPackageName());
            }
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        return result instanceof kotlin.Result.Failure ? null : (String) result;
    }

    /**
     * Copies the file into a session for this app's own package, syncs it, deletes the local copy
     * and commits. commit returns before installation ends; the outcome arrives later by
     * broadcast. If anything throws, the session is abandoned and the file deleted.
     */
    public final void installApk(File apk)
            throws IOException
    {
        Context ctx = this.context;
        PackageInstaller installer =
                ctx.getPackageManager().getPackageInstaller();
        Intrinsics.checkNotNullExpressionValue(
                installer, "getPackageInstaller(...)");
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(1);
        params.setAppPackageName(ctx.getPackageName());
        params.setSize(apk.length());
        int sessionId = installer.createSession(params);
        try {
            PackageInstaller.Session session =
                    installer.openSession(sessionId);
            try {
                OutputStream output = session.openWrite(
                        "orbit.apk", 0L, apk.length());
                try {
                    FileInputStream input = new FileInputStream(apk);
                    try {
                        kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                    } catch (Throwable t) {
                        ViewHelper.closeFinally(input, t);
                        throw t;
                    }
                    input.close();
                    session.fsync(output);
                } catch (Throwable t) {
                    ViewHelper.closeFinally(output, t);
                    throw t;
                }
                output.close();
                apk.delete();
                // From API 31 a mutability flag is required; FLAG_MUTABLE
                // lets the installer add its status extras.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_MUTABLE;
                }
                Intent intent = new Intent(ctx, UpdateResultReceiver.class);
                // The session id is the request code, giving each session its own PendingIntent;
                // FLAG_UPDATE_CURRENT updates an existing one with that code rather than making
                // another.
                PendingIntent result = PendingIntent.getBroadcast(
                        ctx, sessionId, intent, flags);
                session.commit(result.getIntentSender());
            } catch (Throwable t) {
                ViewHelper.closeFinally(session, t);
                throw t;
            }
            session.close();
        } catch (Throwable t) {
            installer.abandonSession(sessionId);
            apk.delete();
            throw t;
        }
    }

    /**
     * Refuses with an IOException rather than waiting when another update runs. The flag clears in
     * finally even on failure, and it clears once commit returns, not when installation completes.
     */
    public final void update(UpdateOffer offer, ProgressConsumer progress)
            throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException
    {
        Intrinsics.checkNotNullParameter(offer, "offer");
        if (!updateRunning.compareAndSet(false, true)) {
            throw new IOException("update already running");
        }
        try {
            this.installApk(this.downloadApk(offer, progress, new ValueSelector(14)));
        } finally {
            updateRunning.set(false);
        }
    }

    /**
     * True only when the archive parses, its package is this app's, its version code and name
     * equal the offer's, and every installed signature, of which there must be at least one, is
     * among the archive's. An unparsable archive gives false.
     */
    public final boolean verifyApk(File apk, UpdateOffer q)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException
    {
        Context ctx = this.context;
        PackageManager pm = ctx.getPackageManager();
        int flagBit = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        PackageInfo downloadedApk = pm.getPackageArchiveInfo(apk.getAbsolutePath(), flagBit);
        if (downloadedApk == null) {
            return false;
        }
        PackageInfo installedInfo = pm.getPackageInfo(
                ctx.getPackageName(), flagBit);
        kotlin.text.Regex hashPattern = HashPatterns.hashPattern;
        String apkPackageName = downloadedApk.packageName;
        Intrinsics.checkNotNullExpressionValue(
                apkPackageName, "packageName");

        long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                downloadedApk.getLongVersionCode() :
                downloadedApk.versionCode;

        String versionName = downloadedApk.versionName;

        Signature[] signatures;
        // With several signers the contents signers are used; with one, the certificate history,
        // so an archive signed with a rotated key whose lineage includes the installed certificate
        // still contains it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = MiscAdapters.getSigningInfo(downloadedApk);
            if (signingInfo == null) {
                signatures = null;
            } else if (signingInfo.hasMultipleSigners()) {
                signatures = signingInfo.getApkContentsSigners();
            } else {
                signatures = signingInfo.getSigningCertificateHistory();
            }
        } else {
            signatures = downloadedApk.signatures;
        }
        Set apkSignatures = ApiHelper.signatureSet(signatures);
        String ownPackageName = ctx.getPackageName();
        Intrinsics.checkNotNullExpressionValue(
                ownPackageName, "getPackageName(...)");
        Intrinsics.checkNotNull(installedInfo);
        Collection ownSignatures = ApiHelper.signatureList(installedInfo);

        Intrinsics.checkNotNullParameter(q, "offer");
        return apkPackageName.equals(ownPackageName)
                && versionCode == q.versionCode
                && Intrinsics.areEqual(
                versionName, q.versionName)
                && !ownSignatures.isEmpty()
                && apkSignatures.containsAll(ownSignatures);
    }
}
