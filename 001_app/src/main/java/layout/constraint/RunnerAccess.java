package layout.constraint;

/**
 * The type of the unused last argument of the constructor of {@link DelayedTask}; callers pass
 * null.
 */
final class RunnerAccess
{
}
