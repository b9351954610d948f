package tree.layout;

/**
 * What a node's extent knows of its parent. This class has no members.
 */
class ParentInfo {
}
