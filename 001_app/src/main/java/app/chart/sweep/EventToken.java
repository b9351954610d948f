package app.chart.sweep;

/**
 * The type of the unused last argument of the package's constructors that the enclosing classes
 * call; callers pass null.
 */
final class EventToken
{
}
