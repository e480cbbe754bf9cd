package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Platform calls that differ by API level: the signers of a package, as lowercase SHA-256 hex
 * digests of their certificates, and an asynchronous handler.
 */
public final class ApiHelper {
    private ApiHelper() {
    }

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /** The digests of the given signatures; none for null. */
    public static Set signatureSet(Signature[] signatures) throws NoSuchAlgorithmException {
        LinkedHashSet digests = new LinkedHashSet();
        if (signatures != null) {
            for (Signature signature : signatures) {
                digests.add(digest(signature));
            }
        }
        return digests;
    }

    /** The digests of the certificates a package is signed with now. */
    public static List signatureList(PackageInfo info) throws NoSuchAlgorithmException {
        return new ArrayList(signatureSet(signers(info)));
    }

    /** The same digests as signatureList, as a set. */
    public static Set signerDigests(PackageInfo info) throws NoSuchAlgorithmException {
        return signatureSet(signers(info));
    }

    private static Signature[] signers(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo == null) {
                return null;
            }
            return signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
        }
        return info.signatures;
    }

    private static String digest(Signature signature) throws NoSuchAlgorithmException {
        byte[] bytes = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return hex.toString();
    }
}
