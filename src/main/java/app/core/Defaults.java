/*
 * Shares one ImmutableList holding a single NoOpTimeMapper as an interface constant.
 */
package app.core;


public interface Defaults {
   ImmutableList value = ImmutableList.of(new NoOpTimeMapper());
}
