package app.chart.sweep;

/**
 * The type of the unused last argument of the constructor that {@link SpacingHost} calls; callers
 * pass null.
 */
final class LayouterToken
{
}
