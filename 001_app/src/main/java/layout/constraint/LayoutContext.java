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
}
