package app.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Test streams: a tiny MPEG-TS (PAT, PMT, a video PID carrying a PCR every 0.1 s) and an HTTP
 * server on 127.0.0.1 that serves it, standing in for a provider's stream server.
 */
public final class TsStreams {
    static final int PMT_PID = 0x1000;
    static final int VIDEO_PID = 0x100;

    /** A stream of the given length; PAT, PMT and a video start open each second. */
    public static byte[] ts(double seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[8192];
        int steps = (int) Math.round(seconds * 10);
        for (int i = 0; i <= steps; i++) {
            if (i % 10 == 0) {
                out.writeBytes(pat(counters));
                out.writeBytes(pmt(counters));
            }
            out.writeBytes(video(counters, i * 9000L, i % 10 == 0));
        }
        return out.toByteArray();
    }

    static byte[] packet(int pid, boolean unitStart, int adaptation, int[] counters) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47;
        p[1] = (byte) ((unitStart ? 0x40 : 0) | (pid >> 8 & 0x1F));
        p[2] = (byte) pid;
        p[3] = (byte) (adaptation << 4 | counters[pid]);
        counters[pid] = counters[pid] + 1 & 0xF;
        return p;
    }

    static byte[] pat(int[] counters) {
        byte[] p = packet(0, true, 1, counters);
        int[] section = {0, 0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xE0 | PMT_PID >> 8, PMT_PID & 0xFF, 0, 0, 0, 0};
        for (int i = 0; i < section.length; i++) {
            p[4 + i] = (byte) section[i];
        }
        return p;
    }

    static byte[] pmt(int[] counters) {
        byte[] p = packet(PMT_PID, true, 1, counters);
        int[] section = {0, 0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE0 | VIDEO_PID >> 8, VIDEO_PID & 0xFF, 0xF0, 0,
                0x1B, 0xE0 | VIDEO_PID >> 8, VIDEO_PID & 0xFF, 0xF0, 0, 0, 0, 0, 0};
        for (int i = 0; i < section.length; i++) {
            p[4 + i] = (byte) section[i];
        }
        return p;
    }

    static byte[] video(int[] counters, long pcr, boolean unitStart) {
        byte[] p = packet(VIDEO_PID, unitStart, 3, counters);
        p[4] = 7;
        p[5] = 0x10;
        p[6] = (byte) (pcr >> 25);
        p[7] = (byte) (pcr >> 17);
        p[8] = (byte) (pcr >> 9);
        p[9] = (byte) (pcr >> 1);
        p[10] = (byte) ((pcr & 1) << 7 | 0x7E);
        p[11] = 0;
        return p;
    }

    /** Serves body at http://127.0.0.1:port/live.ts with the given status; stop it after use. */
    public static HttpServer serve(int status, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "video/mp2t");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            } catch (IOException ignored) {
                // the recorder may hang up first
            }
        });
        server.start();
        return server;
    }

    /** Serves a live stream that never ends: a tenth of a second of it every 100 ms. */
    static HttpServer live() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", TsStreams::stream);
        server.start();
        return server;
    }

    /** Answers the exchange with the live stream, a tenth of a second every 100 ms, until the client hangs up. */
    static void stream(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(200, 0);
        int[] counters = new int[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; ; i++) {
                if (i % 10 == 0) {
                    out.write(pat(counters));
                    out.write(pmt(counters));
                }
                out.write(video(counters, i * 9000L, i % 10 == 0));
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client hung up
        }
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/live.ts";
    }

    static final int AUDIO_PID = 0x101;

    /**
     * A stream a player can open: PAT and PMT with their CRCs, and MPEG audio frames (MP3, 128 kbit/s,
     * 44.1 kHz, silent) in PES packets with their PTS, on one audio PID.
     */
    public static byte[] audio(double seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[8192];
        int frames = (int) Math.ceil(seconds * 44100 / 1152);
        for (int f = 0; f < frames; f++) {
            if (f % 38 == 0) {
                out.writeBytes(section(0, new int[]{0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xE0 | PMT_PID >> 8, PMT_PID & 0xFF}, counters));
                out.writeBytes(section(PMT_PID, new int[]{0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF, 0xF0, 0,
                        0x03, 0xE0 | AUDIO_PID >> 8, AUDIO_PID & 0xFF, 0xF0, 0}, counters));
            }
            long pts = 90_000L + f * 1152L * 90_000L / 44100;
            byte[] pes = new byte[14 + 417];
            int[] head = {0, 0, 1, 0xC0, (pes.length - 6) >> 8, (pes.length - 6) & 0xFF, 0x80, 0x80, 5,
                    0x21 | (int) (pts >> 29 & 0x0E), (int) (pts >> 22 & 0xFF), (int) (pts >> 14 & 0xFE) | 1, (int) (pts >> 7 & 0xFF), (int) (pts << 1 & 0xFE) | 1,
                    0xFF, 0xFB, 0x90, 0x64};
            for (int i = 0; i < head.length; i++) {
                pes[i] = (byte) head[i];
            }
            // The first packet of each frame carries the clock (PCR, equal to the PTS) in its adaptation field.
            for (int at = 0; at < pes.length; ) {
                int n = Math.min(at == 0 ? 176 : 184, pes.length - at);
                byte[] p = packet(AUDIO_PID, at == 0, n < 184 ? 3 : 1, counters);
                if (at == 0) {
                    int[] clock = {7, 0x10, (int) (pts >> 25), (int) (pts >> 17), (int) (pts >> 9), (int) (pts >> 1), (int) ((pts & 1) << 7 | 0x7E), 0};
                    for (int i = 0; i < clock.length; i++) {
                        p[4 + i] = (byte) clock[i];
                    }
                } else if (n < 184) {
                    p[4] = (byte) (183 - n);
                    if (n < 183) {
                        p[5] = 0;
                    }
                }
                System.arraycopy(pes, at, p, 188 - n, n);
                out.writeBytes(p);
                at += n;
            }
        }
        return out.toByteArray();
    }

    /** One PSI section in its own packet, ending in its CRC-32 (MPEG-2). */
    static byte[] section(int pid, int[] body, int[] counters) {
        byte[] p = packet(pid, true, 1, counters);
        p[4] = 0;
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < body.length; i++) {
            p[5 + i] = (byte) body[i];
            crc ^= body[i] << 24;
            for (int b = 0; b < 8; b++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            p[5 + body.length + i] = (byte) (crc >>> 24 - 8 * i);
        }
        return p;
    }
}
