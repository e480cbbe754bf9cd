/*
 * Builds one SequencedItem per track group, all sharing the content type, track group holder and
 * data source factory, each with the ratio at its own index, and returns them in order as an
 * immutable list.
 */
package app.core;

public final class SampleStreamFactory implements SampleCreator {
  public final TrackParams dataSourceFactory;

  public SampleStreamFactory(TrackParams dataSourceFactory) {
    this.dataSourceFactory = dataSourceFactory;
  }

  /**
   * Creates one stream per track group. adaptiveFormatRatios must have at least trackGroups.length
   * entries.
   */
  @Override
  public BuiltList createSamples(
      int contentType, TrackGroupHolder trackGroups, int[] adaptiveFormatRatios) {
    ImmutableList.Builder mediaStreams = ImmutableList.builder();
    for (int i = 0; i < trackGroups.length; i++) {
      // Each item receives the whole holder together with its index i rather than a single group.
      mediaStreams.add(
          new SequencedItem(
              contentType, trackGroups, i, dataSourceFactory, adaptiveFormatRatios[i]));
    }
    return mediaStreams.build();
  }
}
