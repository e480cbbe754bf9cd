/*
 * Routes the tracks that one extractor reports to per-track bindings, and re-routes them on every
 * seek. t creates one TrackBinding per id and records its type. A binding writes to the hub's
 * output for that type, or to its own fallbackOutput while no hub is set. j freezes the bindings'
 * formats into outputs, and after that new tracks are refused. seek stores the hub and time,
 * starts the extractor on the first call and rebinds every track on later calls.
 */
package app.core;

import android.util.SparseArray;
import android.util.SparseIntArray;

import kotlin.jvm.internal.Intrinsics;
import app.core.GB;
import app.core.Kj;
import app.core.ZC;
import app.core.kz;
import app.core.mz;
import com.google.common.base.Preconditions;

public final class TrackOutputHub implements mz {
    public static final GB SHARED_HELPER = new GB();
    public final Action3 allocator;
    public final ZC defaultFormat;
    public final kz extractor;
    public ServiceHub bindings;
    public long lastTimeUs;
    public ZC[] outputs;
    public ChunkSource2 seekMap;
    public boolean started;
    public final SparseArray<TrackBinding> trackOutputs;
    private final SparseIntArray trackTypes = new SparseIntArray();
    public final int trackType;

    public TrackOutputHub(kz extractor, int trackType, ZC defaultFormat) {
        Action3 defaultAllocator = Action3.DEFAULT;
        this.extractor = extractor;
        this.trackType = trackType;
        this.defaultFormat = defaultFormat;
        this.trackOutputs = new SparseArray<>();
        this.allocator = defaultAllocator;
    }

    /**
     * Returns the seek map itself when it is a Kj, or the index inside a ChunkIndexWrapper.
     * Otherwise it returns null, which includes the time before p has stored a map.
     */
    public final Kj getPlaybackMap() {
        ChunkSource2 chunkSource2 = this.seekMap;
        if (chunkSource2 instanceof Kj) {
            return (Kj) chunkSource2;
        }
        if (!(chunkSource2 instanceof ChunkIndexWrapper)) {
            return null;
        }
        return ((ChunkIndexWrapper) chunkSource2).index;
    }

    /**
     * An existing binding is returned for its id even if type differs. A new binding gets
     * defaultFormat only when type equals trackType, and it is routed the same way seek routes it.
     */
    @Override
    public final SampleSink t(int id, int type) {
        TrackBinding binding = this.trackOutputs.get(id);
        if (binding != null) {
            return binding;
        }
        // Throws IllegalStateException once j has built outputs.
        Preconditions.checkState(this.outputs == null);
        ZC delegate = type == this.trackType ? this.defaultFormat : null;
        Action3 action3 = this.allocator;
        binding = new TrackBinding(id, type, delegate, action3);
        ServiceHub hub = this.bindings;
        long timeUs = this.lastTimeUs;
        if (hub == null) {
            binding.output = binding.fallbackOutput;
        } else {
            binding.lastTimeUs = timeUs;
            SampleSink trackOutput = hub.getTrackOutput(type);
            binding.output = trackOutput;
            ZC trackFormat = binding.format;
            if (trackFormat != null) {
                trackOutput.setFormat(trackFormat);
            }
        }
        this.trackOutputs.put(id, binding);
        this.trackTypes.put(id, type);
        return binding;
    }

    @Override
    public final void j() {
        ZC[] formats = new ZC[this.trackOutputs.size()];
        int i = 0;
        int size = this.trackOutputs.size();
        while (i < size) {
            ZC format = this.trackOutputs.valueAt(i).format;
            // Every binding must have a format by now; a binding without one throws here and
            // leaves outputs unset.
            Intrinsics.checkNotNull(format);
            formats[i] = format;
            i++;
        }
        this.outputs = formats;
    }

    @Override
    public final void p(ChunkSource2 chunkSource2) {
        this.seekMap = chunkSource2;
    }

    public final void seek(ServiceHub hub, long positionUs, long timeUs) {
        this.bindings = hub;
        this.lastTimeUs = timeUs;
        if (!this.started) {
            this.extractor.init(this);
            // On the first call, a position of -9223372036854775807 skips the initial seek; later
            // calls turn that value into 0.
            if (positionUs != -9223372036854775807L) {
                this.extractor.seek(0, positionUs);
            }
            this.started = true;
            return;
        }
        kz currentExtractor = this.extractor;
        if (positionUs == -9223372036854775807L) {
            positionUs = 0;
        }
        currentExtractor.seek(0, positionUs);
        // trackTypes is keyed by binding id and was filled by t, so each track is bound to the hub
        // output for the type it was created with, and its known format is sent again.
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            TrackBinding binding = this.trackOutputs.valueAt(i);
            if (hub == null) {
                binding.output = binding.fallbackOutput;
            } else {
                binding.lastTimeUs = timeUs;
                SampleSink trackOutput = hub.getTrackOutput(this.trackTypes.get(binding.id));
                binding.output = trackOutput;
                ZC trackFormat = binding.format;
                if (trackFormat != null) {
                    trackOutput.setFormat(trackFormat);
                }
            }
        }
    }

}
