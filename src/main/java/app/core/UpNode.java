/*
 * Wraps one parent TreeNode as a value: two UpNodes are equal when their parents are equal,
 * hashCode is the parent's, and toString prints Up(parent=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UpNode {
  public final TreeNode parent;

  public UpNode(TreeNode parent) {
    this.parent = parent;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof UpNode)) {
      return false;
    }
    UpNode onDown = (UpNode) object;
    if (!Intrinsics.areEqual(this.parent, onDown.parent)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return this.parent.hashCode();
  }

  @Override
  public final String toString() {
    return "Up(parent=" + this.parent + ')';
  }
}
