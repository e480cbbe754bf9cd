package app.core;

/**
 * Where an extractor puts what it finds (media3's ExtractorOutput, in the app's copy of the
 * extractors): one sample sink per track, the end of the track list, and the seek map.
 */
public interface mz {
    /** The output for the track with this id and track type; the same id gives the same output. */
    SampleSink t(int id, int type);

    /** Called once every track has been asked for. */
    void j();

    /** Gives the seek map of the stream. */
    void p(ChunkSource2 seekMap);
}
