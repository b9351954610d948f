package layout.constraint;

/**
 * Mutable pair of double coordinates.
 */
final class Point2
{
    Point2()
    {
    }

    /**
     * Both coordinates start at 0 and are written directly.
     */
    double px;
    double py;
}
