package layout.constraint;

/**
 * The owner of a {@link BoundsWrapper}; the wrapper keeps it but does not use it.
 */
final class ForceLayout
{
}
