package app.layout.grouping;

/**
 * The costs of the four sides of a node's box, three per side.
 */
interface SideConstraints {
}
