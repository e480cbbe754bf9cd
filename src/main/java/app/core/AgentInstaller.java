package app.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.ByteStreamsKt;

/**
 * Holds what the agent manifest needs and the open pairing code; code and expiresAt are cleared
 * together by reset.
 */
public final class AgentInstaller {
    public final Context context;
    public final Authorizer auth;
    public final AgentSettings settingsStore;
    public String code = "";
    public long expiresAt;
    public String pairedSecret = "";
    public int attempts;

    public AgentInstaller(Context context, Authorizer access, AgentSettings settings) {
        Intrinsics.checkNotNullParameter(access, "access");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.context = context;
        this.auth = access;
        this.settingsStore = settings;
    }

    /**
     * Only code and expiresAt are cleared; pairedSecret and attempts keep their values.
     */
    public final synchronized void reset() { code = ""; expiresAt = 0; }

    /** Describes the bundled agent package: its endpoint paths, its SHA-256 and how to install it. */
    public final Map buildManifest() throws IOException, NoSuchAlgorithmException {
        InputStream stream = context.getAssets().open("agent/orbit-agent.zip");
        byte[] bytes;
        try {
            bytes = ByteStreamsKt.readBytes(stream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ViewHelper.closeQuietly(stream, e);
            }
        }
        stream.close();
        // The whole asset is read into memory and hashed again on every call; sha256 joins the
        // digest bytes with no separator.
        return MapsKt.mapOf(new Pair("setupPath", "/agent/setup"), new Pair("mcpPath", "/mcp"), new Pair("packagePath", "/agent/package.zip"), new Pair("eventsPath", "/agent/events"), new Pair("eventsResource", "orbit://events"), new Pair("sha256", ArraysKt.joinToString(MessageDigest.getInstance("SHA-256").digest(bytes), "", "", "", -1, "...", new DispatchFunction3(6))), new Pair("instructions", "Download the package with the same Bearer key. Follow AGENT-INSTALL.md. Choose an audio provider/model explicitly; no local model is installed."));
    }
}
