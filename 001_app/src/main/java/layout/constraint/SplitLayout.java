package layout.constraint;

/**
 * The owner of a {@link SplitNodeFilter}; the filter keeps it but does not use it.
 */
final class SplitLayout
{
}
