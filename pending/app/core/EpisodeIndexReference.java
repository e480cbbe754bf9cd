package app.core;

/** Property reference to MediaEntry2::episode, the second key episodes are sorted by. */
public final class EpisodeIndexReference extends ReflectiveGetter {

    public static final EpisodeIndexReference INSTANCE =
            new EpisodeIndexReference(MediaEntry2.class, "episode", "getEpisode()I");

    @Override
    public final Object get(Object instance) {
        return ((MediaEntry2) instance).getEpisode();
    }

    public EpisodeIndexReference(Class owner, String name, String signature) {
        super(owner, name, signature);
    }
}
