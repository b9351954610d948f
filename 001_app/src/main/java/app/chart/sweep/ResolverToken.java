package app.chart.sweep;

/**
 * The type of the unused argument of the constructor of {@link PairResolver}; callers pass null.
 */
final class ResolverToken
{
}
