package app.core;

public interface Defaults {
   /**
    * The default list holds exactly one NoOpTimeMapper.
    */
   EmptyList value = ImmutableList.of(new NoOpTimeMapper());
}
