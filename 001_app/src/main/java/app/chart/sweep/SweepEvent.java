/*
 * Sweep-line events along one axis. An opening event holds a center and a min-max span and has no
 * parent; a closing event points to its opening event and copies that span. Events sort by center,
 * and at an equal center closing events precede opening ones, so in sorted order an event ending
 * at a coordinate comes before one starting there. Package code builds events through the token
 * constructors and reads fields through the static accessors.
 */
package app.chart.sweep;

class SweepEvent
    implements Comparable
{
  private final SweepEvent parent;
  private final double center;
  private final double min;
  private final double max;

  /**
   * The parent must not be null, since its min and max are read here.
   */
  private SweepEvent(final double center, final SweepEvent parent)
  {
    this.parent = parent;
    this.center = center;
    this.min = parent.min;
    this.max = parent.max;
  }

  private SweepEvent(final double center, final double min, final double max)
  {
    this.parent = null;
    this.center = center;
    this.min = min;
    this.max = max;
  }

  /**
   * An event is opening exactly when it has no parent.
   */
  private boolean isOpen() {
    return parent == null;
  }

  public int compareTo(final Object o) {
    final SweepEvent sweepEvent = (SweepEvent) o;
    int returnValue = SweepMath.compare(center, sweepEvent.center);

    if (returnValue != 0) {
      return returnValue;
    }

    // closing events come before opening events at the same coordinate
    if (isOpen() != sweepEvent.isOpen()) {
      return isOpen()
             ? 1
             : (-1);
    }

    // Two events of the same kind at the same center compare as equal.
    return 0;
  }

  public String toString() {
    return "SweepEvent{" + "open=" + isOpen() + ", c=" + center + ", min=" + min + ", max=" + max
           + '}';
  }

  SweepEvent(final double center, final double min, final double max, final EventToken token)
  {
    this(center, min, max);
  }

  SweepEvent(final double center, final SweepEvent parent, final EventToken token)
  {
    this(center, parent);
  }

  static double getMin(final SweepEvent sweepEvent)
  {
    return sweepEvent.min;
  }

  static double getCenter(final SweepEvent sweepEvent)
  {
    return sweepEvent.center;
  }

  static boolean isOpenEvent(final SweepEvent sweepEvent)
  {
    return sweepEvent.isOpen();
  }

  static double getMax(final SweepEvent sweepEvent)
  {
    return sweepEvent.max;
  }

  static SweepEvent getParent(final SweepEvent sweepEvent)
  {
    return sweepEvent.parent;
  }
} // class SweepEvent
