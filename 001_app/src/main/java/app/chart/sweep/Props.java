package app.chart.sweep;

/**
 * The graphical object that a {@link SweepEvent2} belongs to.
 */
interface Props
{
}
