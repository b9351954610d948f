package app.reflect;

/**
 * Values stored for any keys.
 */
public interface ValueStore extends NodeDoubleMap {
}
