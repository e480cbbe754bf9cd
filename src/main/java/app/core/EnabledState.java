/*
 * A stateless singleton command: every instance equals every other, all share one fixed hash, and
 * each prints as Enabled.
 */
package app.core;

public final class EnabledState extends Command {

  public static final EnabledState INSTANCE = new EnabledState();

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EnabledState)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return 83597744;
  }

  @Override
  public String toString() {
    return "Enabled";
  }
}
