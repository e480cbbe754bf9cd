package app.core;

/**
 * A node of a browsed folder tree: a folder path under a destination (Tree), the parent an Up entry leads back to.
 */
public interface TreeNode {
}
