package d.d.d;

/**
 * The shape provider of a node configuration; no figure asks it anything.
 */
public interface g {
}
