package app.core;

import kotlin.collections.EmptyList;

public interface Defaults {
   /**
    * The default list holds exactly one NoOpTimeMapper.
    */
   EmptyList value = ImmutableList.of(new NoOpTimeMapper());
}
