package app.core;

import java.util.LinkedHashMap;
import kotlin.Pair;

/**
 * Turns the agent's poll result, a pair of the medium session and the packet to send, into the
 * response of /agent/audio (a WAV chunk) or /agent/video (a JPEG frame). With no packet yet the
 * answer is 204, and the agent polls again.
 */
public final class MediaPacketResponse implements Converter {
    public final TrackType medium;

    public MediaPacketResponse(TrackType medium) {
        this.medium = medium;
    }

    @Override
    public final Object convert(Object result) {
        Object packet = ((Pair) result).getSecond();
        if (packet == null) {
            return new HttpResponse(204, new byte[0], null, null, null, null, 60);
        }
        LinkedHashMap headers = new LinkedHashMap();
        if (packet instanceof Packet) {
            Packet audio = (Packet) packet;
            headers.put("X-Orbit-Sequence", String.valueOf(audio.sequence));
            headers.put("X-Orbit-Start-Us", String.valueOf(audio.startUs));
            headers.put("X-Orbit-End-Us", String.valueOf(audio.endUs));
            return new HttpResponse(200, audio.data, "audio/wav", headers, null, null, 48);
        }
        VideoPacket video = (VideoPacket) packet;
        headers.put("X-Orbit-Sequence", String.valueOf(video.sequence));
        headers.put("X-Orbit-Time-Us", String.valueOf(video.capturedUs));
        headers.put("X-Orbit-Width", String.valueOf(video.width));
        headers.put("X-Orbit-Height", String.valueOf(video.height));
        return new HttpResponse(200, video.data, "image/jpeg", headers, null, null, 48);
    }
}
