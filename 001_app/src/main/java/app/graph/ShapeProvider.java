package app.graph;

/**
 * Mix-in for any client class that has a builder method for converting itself
 * to a shape.
 */
public interface ShapeProvider {
    /**
     * Converts the implementing object into an Outline.
     */
    Outline getShape( );
}
