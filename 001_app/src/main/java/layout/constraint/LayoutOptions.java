package layout.constraint;

/**
 * The type of the unused last argument of the constructors of {@link DeferredTask} and
 * {@link SeedNode}; callers pass null.
 */
final class LayoutOptions
{
}
