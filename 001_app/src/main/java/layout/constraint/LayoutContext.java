package layout.constraint;

/**
 * The settings that the steps of the organic layout share.
 */
class LayoutContext
{
    /**
     * Steers branches of the layout steps; false until something sets it.
     */
    static boolean TRACE;

    /**
     * Steers branches of the layout steps; false until something sets it.
     */
    static boolean FLAG;

    /**
     * The data provider key of the lowest offset of each node of a subset layout.
     */
    static final Object LOWER_KEY = "LayoutContext.LOWER_KEY";

    /**
     * The data provider key of the highest scale of each node of a subset layout.
     */
    static final Object UPPER_KEY = "LayoutContext.UPPER_KEY";
}
