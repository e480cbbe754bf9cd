package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.view.View;
import android.widget.TextView;

import app.core.UpdateFailedState;
import app.core.UpdateChecker;
import bg.orbit.tv.account.BackendStandIn;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Help, Check for updates: the update server's offer (the backend stand-in's update data) is
 * downloaded over HTTPS from 127.0.0.1, checked (size, SHA-256, package, version, signer) and
 * handed to the package installer; a download that is not the offered one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppUpdateTest {
    static final String KEYS = "src/test/resources/update/update.p12";
    static final char[] PASSWORD = "orbit-test".toCharArray();
    static final byte[] APK = read("src/test/resources/update/orbit-59.apk");
    HttpsServer server;

    /** The update host's certificate is trusted, as a device trusts a public one. */
    @BeforeClass
    public static void trustTheUpdateHost() {
        System.setProperty("javax.net.ssl.trustStore", KEYS);
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void forgetTheUpdateHost() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @After
    public void stop() {
        BackendStandIn.update = null;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void anOfferedUpdateIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        offer(sha256(APK), 1);
        MainActivity activity = checkForUpdates();
        Dialog sheet = Screens.dialog();
        assertTrue(Screens.texts(sheet).contains(activity.getString(R.string.update_available_detail, "0.3.55")));
        tapText(sheet, activity.getString(R.string.app_update_install));
        // Robolectric's installer records the session and ends it at once.
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // The installer's session holds a copy; the downloaded file is gone.
        Screens.await(() -> installer.getAllSessions().size() == 1 && !apkFile().exists());
        assertEquals("bg.orbit.tv", installer.getAllSessions().get(0).getAppPackageName());
    }

    @Test
    public void aDownloadWhoseHashDiffersIsRefusedAndTheViewerTold() throws Exception {
        offer("0".repeat(64), 1);
        // Signed in, so the outcome is reported to the update server.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account", 0).edit().putString("device_id", "d1").putString("email", "viewer@example.org").commit();
        BackendStandIn.received("update.report").clear();
        MainActivity activity = checkForUpdates();
        tapText(Screens.dialog(), activity.getString(R.string.app_update_install));
        UpdateChecker checker = activity.getSettings().getUpdateChecker();
        Screens.await(() -> checker.state == UpdateFailedState.INSTANCE);
        Screens.await(() -> activity.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        assertFalse(apkFile().exists());
        Screens.await(() -> !BackendStandIn.received("update.report").isEmpty());
        assertTrue(BackendStandIn.received("update.report").get(0).contains("download_failed"));
    }

    @Test
    public void withoutLeaveToInstallAppsInstallOpensThatSettingAndDownloadsNothing() throws Exception {
        offer(sha256(APK), 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity activity = checkForUpdates();
        tapText(Screens.dialog(), activity.getString(R.string.app_update_install));
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).getNextStartedActivity().getAction());
        Thread.sleep(200);
        assertFalse(apkFile().exists());
        assertTrue(activity.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    @Test
    public void aRequiredUpdateInstallsFromTheRequiredScreen() throws Exception {
        offer(sha256(APK), 59);
        MainActivity activity = checkForUpdates();
        Screens.await(() -> activity.findLayers().isInStack("update:required"));
        Screens.tap(activity, "update:required:action");
        Screens.await(() -> activity.getPackageManager().getPackageInstaller().getAllSessions().size() == 1);
        // The screen stays, with where the update stands.
        assertTrue(activity.findLayers().isInStack("update:required"));
        assertTrue(activity.getWindow().getDecorView().findViewWithTag("update:required:status").isShown());
    }

    /**
     * The update server offers the APK served on 127.0.0.1 as version 59 (this one is 58), with
     * this hash; a minimum version above 58 makes it required. The device's package parser, which
     * Robolectric lacks, reads the downloaded file as the APK is built: this package, version 59,
     * signed by the same key as the installed app.
     */
    void offer(String sha256, long minVersion) throws Exception {
        server = serve(APK);
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/orbit-59.apk";
        BackendStandIn.update = "{\"available\":true,\"version_code\":59,\"version_name\":\"0.3.55\",\"url\":\"" + url
                + "\",\"sha256\":\"" + sha256 + "\",\"size\":" + APK.length + ",\"min_version\":" + minVersion + "}";
        KeyStore keys = keys();
        Signature signer = new Signature(keys.getCertificate("signer").getEncoded());
        PackageInfo apk = new PackageInfo();
        apk.packageName = "bg.orbit.tv";
        apk.versionName = "0.3.55";
        apk.setLongVersionCode(59);
        apk.signingInfo = signedBy(signer);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkFile().getAbsolutePath(), apk);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("bg.orbit.tv").signingInfo = signedBy(signer);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    static MainActivity checkForUpdates() {
        MainActivity activity = StartApp.startWithLibraries();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "telemetry");
        Screens.tap(activity, "action:help.updates");
        try {
            Screens.await(() -> activity.findLayers().isInStack("update:required") || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    static File apkFile() {
        return new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "update"), "orbit.apk");
    }

    static SigningInfo signedBy(Signature signer) {
        SigningInfo info = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(info)).setSignatures(new Signature[]{signer});
        return info;
    }

    static void tapText(Dialog dialog, String text) {
        for (TextView view : Screens.collect(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (Screens.text(view).equals(text)) {
                view.performClick();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    static KeyStore keys() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYS)) {
            keys.load(in, PASSWORD);
        }
        return keys;
    }

    /** An HTTPS host on 127.0.0.1 that serves the bytes, with the "server" certificate of the test keys. */
    static HttpsServer serve(byte[] body) throws Exception {
        KeyStore keys = keys();
        KeyStore server = KeyStore.getInstance("PKCS12");
        server.load(null, null);
        server.setKeyEntry("server", keys.getKey("server", PASSWORD), PASSWORD, keys.getCertificateChain("server"));
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(server, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer host = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.setHttpsConfigurator(new HttpsConfigurator(tls));
        host.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        host.start();
        return host;
    }

    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
