package bg.orbit.tv;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Debian's samba serving one share, "media", on 127.0.0.1 at a free port, for the app's SMB client:
 * a config of its own in a temporary folder, one user (this machine's user name) with the password
 * given. .ci/run installs the package; close stops the server.
 */
public final class SambaShare implements AutoCloseable {
    public static final String USER = System.getProperty("user.name");

    final File folder;
    public final File share;
    final int port;
    private final Process smbd;

    public SambaShare(String password) throws Exception {
        folder = Files.createTempDirectory("samba").toFile();
        share = new File(folder, "media");
        File state = new File(folder, "state");
        share.mkdirs();
        state.mkdirs();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String s = state.getAbsolutePath();
        String config = "[global]\n  smb ports = " + port + "\n  interfaces = 127.0.0.1\n  bind interfaces only = yes\n"
                + "  private dir = " + s + "\n  lock directory = " + s + "\n  state directory = " + s + "\n  cache directory = " + s
                + "\n  pid directory = " + s + "\n  ncalrpc dir = " + s + "\n  log file = " + s + "/log\n"
                + "  passdb backend = tdbsam:" + s + "/passdb.tdb\n  server role = standalone server\n"
                + "  load printers = no\n  printcap name = /dev/null\n  disable spoolss = yes\n"
                + "[media]\n  path = " + share.getAbsolutePath() + "\n  read only = no\n  valid users = " + USER + "\n";
        File conf = new File(folder, "smb.conf");
        Files.write(conf.toPath(), config.getBytes(StandardCharsets.UTF_8));
        Process add = new ProcessBuilder("/usr/bin/smbpasswd", "-c", conf.getPath(), "-s", "-a", USER).redirectErrorStream(true).start();
        add.getOutputStream().write((password + "\n" + password + "\n").getBytes(StandardCharsets.UTF_8));
        add.getOutputStream().close();
        if (!add.waitFor(30, TimeUnit.SECONDS) || add.exitValue() != 0) {
            throw new IOException("smbpasswd: " + new String(add.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        smbd = new ProcessBuilder("/usr/sbin/smbd", "-F", "-s", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(state, "smbd.out")).start();
        for (int i = 0; i < 300; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        close();
        throw new IOException("smbd did not start: " + new String(Files.readAllBytes(new File(state, "smbd.out").toPath()), StandardCharsets.UTF_8));
    }

    /** The place's address as the SMB form takes it. */
    public String address() {
        return "smb://127.0.0.1:" + port + "/media";
    }

    @Override
    public void close() throws Exception {
        smbd.destroy();
        smbd.waitFor(10, TimeUnit.SECONDS);
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
