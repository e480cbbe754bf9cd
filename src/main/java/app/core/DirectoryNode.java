/*
 * Value type for a named entry under an optional FileLocation, with a flag for directories. name
 * must be non-null, and location may be null. equals, hashCode and toString all cover the same
 * three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


/** A named entry at a {@link FileLocation}, either a directory or not. */
public final class DirectoryNode {

  public final FileLocation location;
  public final String name;
  public final boolean directory;

  public DirectoryNode(FileLocation location, String name, boolean directory) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.location = location;
    this.name = name;
    this.directory = directory;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder("Node(location=");
    builder.append(this.location);
    builder.append(", name=");
    builder.append(this.name);
    builder.append(", directory=");
    return CommonUtils.appendBoolAndString(builder, this.directory, ")");
  }

  /**
   * Hashes are combined as location (0 when null) times 31, then name mixed in by addHash, plus
   * 1231 or 1237 for the directory flag (the Boolean.hashCode values).
   */
  public int hashCode() {
    int locationHash = this.location == null ? 0 : this.location.hashCode();
    int hash = StringBuilders.addHash(locationHash * 31, 31, this.name);
    return hash + (this.directory ? 1231 : 1237);
  }

  /**
   * Nodes are equal only when location, name and the directory flag all match; two null locations
   * count as equal.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof DirectoryNode)) {
      return false;
    }
    DirectoryNode node = (DirectoryNode) other;
    if (!Intrinsics.areEqual(this.location, node.location)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.name, node.name)) {
      return false;
    }
    return this.directory == node.directory;
  }
}
