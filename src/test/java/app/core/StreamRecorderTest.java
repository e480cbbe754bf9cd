package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The capture engine on a stream from a stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public final class StreamRecorderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    TaskRecord record(HttpServer server, File dir, List<Object> started, List<Object> bytes) throws Exception {
        return record(new StreamRecorder(), server, dir, System.currentTimeMillis() + 60_000, started, bytes);
    }

    TaskRecord record(StreamRecorder recorder, HttpServer server, File dir, long end, List<Object> started, List<Object> bytes) throws Exception {
        ResolvedStream stream = new ResolvedStream(TsStreams.url(server), Collections.emptyMap(), true, null, null, false, false, 0x1D6);
        return StreamRecorder.recordAll$default(recorder, stream, new FolderProvider(dir, true),
                end, 17179869184L, 0, value -> started.add(value), value -> bytes.add(value),
                null, null, null, null, 0.0, null, null, null, () -> Unit.INSTANCE, null, 98192);
    }

    @Test
    public void aStreamIsWrittenAsPartsWithAClosedPlaylist() throws Exception {
        HttpServer server = TsStreams.serve(200, TsStreams.ts(3.0));
        File dir = temp.newFolder("rec");
        List<Object> started = new ArrayList<>();
        List<Object> bytes = new ArrayList<>();
        try {
            TaskRecord result = record(server, dir, started, bytes);
            assertEquals("video.m3u8", result.name);
            assertFalse(result.incomplete);
            String playlist = new String(Files.readAllBytes(new File(dir, "video.m3u8").toPath()), StandardCharsets.UTF_8);
            assertTrue(playlist, playlist.contains("part-0.ts") && playlist.contains("part-1.ts"));
            assertTrue(playlist.endsWith("#EXT-X-ENDLIST\n"));
            assertEquals(List.of("video.m3u8"), started);
            assertEquals(result.detail, ((Long) bytes.get(bytes.size() - 1)).longValue());
            long onDisk = 0;
            for (File part : dir.listFiles((d, name) -> name.endsWith(".ts"))) {
                onDisk += part.length();
            }
            assertEquals(result.detail, onDisk);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRefusedStreamAndDataThatIsNotTsFailWithTheirKeys() throws Exception {
        HttpServer missing = TsStreams.serve(404, new byte[0]);
        try {
            record(missing, temp.newFolder("a"), new ArrayList<>(), new ArrayList<>());
            fail();
        } catch (ProviderException e) {
            assertEquals("provider.record.http_status|404", e.getMessage());
        } finally {
            missing.stop(0);
        }
        HttpServer html = TsStreams.serve(200, new byte[376]);
        try {
            record(html, temp.newFolder("b"), new ArrayList<>(), new ArrayList<>());
            fail();
        } catch (ProviderException e) {
            assertEquals("provider.buffer.unsupported_ts", e.getMessage());
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void aLiveStreamEndsAtItsEndTimeOrWhenStopped() throws Exception {
        HttpServer server = TsStreams.live();
        try {
            File timed = temp.newFolder("timed");
            TaskRecord result = record(new StreamRecorder(), server, timed, System.currentTimeMillis() + 2500, new ArrayList<>(), new ArrayList<>());
            String playlist = new String(Files.readAllBytes(new File(timed, result.name).toPath()), StandardCharsets.UTF_8);
            assertTrue(playlist, playlist.endsWith("#EXT-X-ENDLIST\n"));

            // STOP: the capture ends at once and keeps the parts already listed, with no end mark.
            File stopped = temp.newFolder("stopped");
            StreamRecorder recorder = new StreamRecorder();
            List<Object> started = new ArrayList<>();
            Thread stopper = new Thread(() -> {
                try {
                    while (started.isEmpty()) {
                        Thread.sleep(50);
                    }
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
                recorder.stopStream(() -> Unit.INSTANCE);
            });
            stopper.start();
            long begin = System.currentTimeMillis();
            record(recorder, server, stopped, begin + 60_000, started, new ArrayList<>());
            assertTrue(System.currentTimeMillis() - begin < 30_000);
            playlist = new String(Files.readAllBytes(new File(stopped, "video.m3u8").toPath()), StandardCharsets.UTF_8);
            assertTrue(playlist, playlist.contains("part-0.ts"));
            assertFalse(playlist.contains("#EXT-X-ENDLIST"));
        } finally {
            server.stop(0);
        }
    }
}
