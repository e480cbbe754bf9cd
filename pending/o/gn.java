/*
 * Interface extending in whose implementations return an hn from getKey.
 */
package o;

public interface gn extends in {
   hn getKey();
}
