/*
 * Value holder for a films count and a list of folders, with equality, hashing and text built from
 * both fields.
 */
package app.core;

import java.util.ArrayList;

public final class FilmsState implements Marker9 {

  public final ArrayList folders;

  public final int films;

  public FilmsState(int films, ArrayList folders) {
    this.folders = folders;
    this.films = films;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FilmsState)) return false;
    FilmsState that = (FilmsState) other;
    return folders.equals(that.folders) && films == that.films;
  }

  @Override
  public final int hashCode() {
    int result = folders.hashCode();
    // Example: folders hashing to 10 and films 3 give 10 * 31 + 3 = 313.
    result = result * 31 + films;
    return result;
  }

  @Override
  public final String toString() {
    return "Films(folders=" + folders + ", films=" + films + ")";
  }
}
