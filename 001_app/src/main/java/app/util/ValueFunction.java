package app.util;

/**
 * Another name of {@link EdgeFilter}: a data provider that computes its values.
 */
public abstract class ValueFunction extends EdgeFilter {
}
