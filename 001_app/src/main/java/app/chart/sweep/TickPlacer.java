/*
 * Derives tick constraints for each node of a tick problem and stores them back on the problem.
 * placeTicks walks the node cursor. It keeps endpoint constraints from any existing constraint set
 * and merges the masks of the other constraints into a set of allowed sides. For each allowed side
 * of the node box, placeRank splits the side at sample values taken from the node's edge segments.
 * generateTicks then shares a tick budget over those gaps in proportion to countTicks and places
 * each share with computeTicks. With a grid, ticks snap to grid lines anchored at the settings'
 * origin; otherwise they are spaced by the minimum spacing, and centered makes both paths grow
 * outward from a middle tick.
 */
package app.chart.sweep;

import app.chart.Constraint;
import app.chart.ConstraintEntry;
import app.chart.ConstraintSet;
import app.chart.DvsContext;
import app.chart.NodeBox;
import app.geom.Location;
import app.reflect.Edge;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.ValueReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class TickPlacer
{
  private final TickSettings owner;
  /**
   * When true, ticks grow outward from a middle tick, and generateTicks bumps even interval shares
   * to odd so there is one centre plus symmetric pairs.
   */
  private boolean centered;
  /**
   * Caps the ticks generateTicks places on one side, whatever the width budget.
   */
  private int maxTicks;
  /**
   * Multiplied by a node's point count to form the per-side budget passed to placeRank.
   */
  private int minTicks;

  TickPlacer(final TickSettings settings)
  {
    this.owner = settings;
    this.centered = true;
    this.maxTicks = 20;
    this.minTicks = 3;
  }

  void placeTicks(final TickProblem tickProblem) {
    final ValueReader valueReader = tickProblem.context().valueMap(ConstraintSet.KEY);
    final ListCursor nodes = tickProblem.nodes();

    while (nodes.hasMore()) {
      final Node node = nodes.currentRecord();
      // With one point or none, placeRank is skipped and the node keeps only its copied
      // constraints.
      final int pointCount = tickProblem.pointsOf(nodes.currentRecord()).size();
      int mask = 0;
      final ConstraintSet constraintSet = new ConstraintSet();

      if ((valueReader != null) && (valueReader.get(node) != null)) {
        Iterator iterator = ((ConstraintSet) valueReader.get(node)).entries();

        while (iterator.hasNext()) {
          Constraint ci = ((ConstraintEntry) iterator.next()).constraint();

          // Endpoint constraints, and every constraint of a node with at most one point, are
          // carried over unchanged with weight 1; the rest only contribute side bits.
          if (ci.isEndpoint() || (pointCount <= 1)) {
            constraintSet.add(ci, 1);
            continue;
          }

          // If every constraint is an endpoint, the mask stays 0 and placeRank adds no ticks,
          // since no side flag matches.
          mask |= ci.mask();
        }
      } else {
        // without given constraints every side may receive ticks
        mask = 255;
      }

      if (pointCount > 1) {
        placeRank(tickProblem.context(), node, pointCount * minTicks, mask, constraintSet);
      }

      tickProblem.put(node, constraintSet);
      // The cursor is advanced only after the node's set is stored, so each node gets exactly one
      // new set, even an empty one.
      nodes.moveNext();
    }
  }

  /**
   * The parameter named maxTicks is the side mask from placeTicks, not a count; width is the tick
   * budget for each allowed side.
   */
  void placeRank(final DvsContext dvsContext, final Node source, final int width, final int maxTicks,
                 final ConstraintSet constraintSet) {
    final List list = new ArrayList();

    // Edges are walked forwards with toSegment(..., true) and then backwards with toSegment(...,
    // false), so each edge can contribute a segment from both directions.
    for (Edge edge = source.firstEdge(); edge != null; edge = edge.nextEdge()) {
      final Segment firstSegment = SweepMath.toSegment(dvsContext.rectOf(edge).span(), true);

      if (firstSegment != null) {
        list.add(SweepMath.copy(firstSegment));
      }
    }

    for (Edge edge = source.lastEdge(); edge != null; edge = edge.prevEdge()) {
      final Segment lastSegment = SweepMath.toSegment(dvsContext.rectOf(edge).span(), false);

      if (lastSegment != null) {
        list.add(SweepMath.copy(lastSegment));
      }
    }

    final NodeBox nodeBox = dvsContext.boxOf(source);
    final Location location2 = dvsContext.location(source);
    final Segment[] segmentsOfBox = SweepMath.segmentsOf(nodeBox);

    for (int k = 0; k < segmentsOfBox.length; k++) {
      // A side is used only when its flag bit is in the mask; 255 from placeTicks admits every
      // side.
      if ((TickSettings.sideFlags()[k] & maxTicks) != 0) {
        final Segment segment = SweepMath.copy(segmentsOfBox[k]);
        // b picks which coordinate runs along the side; the other, taken relative to the node
        // location, is the fixed offset of the side.
        boolean b = segment.kind() == segment.altKind();
        double lastTick = SweepMath.coordinate(segment.from(), b == false) -
                          SweepMath.coordinate(location2, b == false);
        double lastTick2 = SweepMath.roundedValue(SweepMath.coordinate(segment.from(), b));
        double rangeEnd = SweepMath.roundedValue(SweepMath.coordinate(segment.to(), b));
        // Scales the per-tick value min with distance: for a side from 0 to 100 the factor is
        // 0.002, so a tick 50 from the node location gets min 0.3 and one at 0 gets 0.2.
        double oldMax = 0.2 / (rangeEnd - lastTick2);
        Iterator iterator = generateTicks(width, SweepMath.samplesOf(segment, list), lastTick2, rangeEnd,
                                          b).iterator();

        while (iterator.hasNext()) {
          double tickValue = (Double) iterator.next() -
                             SweepMath.coordinate(location2, b);
          double min = oldMax * Math.abs(tickValue) + 0.2;

          // Arguments swap with b so the first slot of Constraint.of always holds the
          // coordinate(..., true) value and the second the coordinate(..., false) value.
          if (!b) {
            constraintSet.add(Constraint.of(lastTick, tickValue, TickSettings.sideFlags()[k], min), 1);
            continue;
          }

          constraintSet.add(Constraint.of(tickValue, lastTick, TickSettings.sideFlags()[k], min), 1);
        }
      }
    }
  }

  /**
   * Samples split the range into samples.length + 1 gaps; each gap takes a share of the budget
   * proportional to how many ticks fit in it, and the last gap takes whatever is left.
   */
  private ArrayList generateTicks(final int ticks, final double[] samples, final double start,
                                  final double end, final boolean xCoordinate) {
    final int[] ticksPerInterval = countTicksPerInterval(samples, start, end, xCoordinate);
    int totalTicks = 0;

    for (int k = 0; k < ticksPerInterval.length; k++) {
      totalTicks += ticksPerInterval[k];
    }

    // Example: counts {4, 4} give totalTicks 8; with width 6 the budget is 6, the first gap gets
    // ceil(6*4/8) = 3 (already odd), leaving 3 for the tail gap.
    int numTicks = Math.min(totalTicks, Math.min(maxTicks, ticks));

    final ArrayList list = new ArrayList(numTicks);
    double a = start;
    int i = 0;

    while (i < samples.length) {
      if (totalTicks <= 0) {
        break;
      }

      double sample = samples[i];
      int availableIntervalTicks = (int) Math.ceil((double) (numTicks * ticksPerInterval[i]) / totalTicks);
      Collection intervalTicks = computeTicks(centered && ((availableIntervalTicks & 1) == 0)
                                              ? availableIntervalTicks + 1
                                              : availableIntervalTicks, a, sample - owner.minSpacing(),
                                              xCoordinate);

      list.addAll(intervalTicks);
      numTicks -= intervalTicks.size();
      totalTicks -= ticksPerInterval[i];
      // Intervals stop minSpacing before a sample and resume minSpacing after it, so no tick lands
      // on or next to a sample.
      a = sample + owner.minSpacing();
      i++;
    }

    // Any budget left unused, including shares the earlier gaps could not fill, goes to the final
    // gap up to end.
    list.addAll(computeTicks(numTicks, a, end, xCoordinate));

    return list;
  }

  /**
   * Returns at most i tick positions inside [d1, d2]; an empty list comes back for an empty range,
   * a non-positive count, or no grid line in range.
   */
  ArrayList computeTicks(final int i, final double d1, final double d2, final boolean flag) {
    if ((d2 < d1) || (i <= 0)) {
      return new ArrayList(1);
    }

    final ArrayList list = new ArrayList(i);

    if (owner.hasGrid()) {
      int origin = (int) (flag
                          ? TickSettings.options(owner).origin().x()
                          : TickSettings.options(owner).origin().y());
      final double[] bounds = computeBounds(d1, d2, flag);
      final double halfSample = bounds[0];
      final double sampleLower = bounds[1];
      final double sampleUpper = bounds[2];

      if (sampleUpper < sampleLower) {
        return list;
      }

      int totalAvailableTicks = countTicks(d1, d2, flag);

      if (centered) {
        double anchoredTick = SweepMath.anchoredTick(0.5 * (d1 + d2), origin, owner.unitStep(),
                                                     sampleLower, sampleUpper);

        if (Double.isNaN(anchoredTick)) {
          return list;
        }

        list.add(new Double(anchoredTick));
        // The step is a whole multiple of the grid step: with 9 grid ticks available and i = 3,
        // floor(4 / 1) = 4 grid steps between ticks.
        double smallerThreshold = i == 1
                                  ? halfSample
                                  : halfSample * Math.max(1.0, Math.floor(Math.floor(0.5 * (totalAvailableTicks - 1)) /
                                                                          Math.ceil(0.5 * (i - 1))));

        // add ticks alternately below and above the anchor
        for (int j = 1; ; j++) {
          if (list.size() >= i) {
            return list;
          }

          // Positions are rounded to the nearest integer via floor(x + 0.5); a side out of range
          // is skipped while the other may still receive ticks.
          double smallerSample = anchoredTick - smallerThreshold * j;

          if (d1 <= smallerSample) {
            list.add(new Double(Math.floor(smallerSample + 0.5)));
          }

          double largerSample = anchoredTick + smallerThreshold * j;

          if ((largerSample <= d2) && (list.size() < i)) {
            list.add(new Double(Math.floor(largerSample + 0.5)));
          }

          // Stops once both sides have left the range, even if fewer than i ticks were found.
          if ((smallerSample < d1) && (d2 < largerSample)) {
            return list;
          }
        }
      }

      // Example: 10 available grid ticks and i = 4 give floor(9 / 3) = 3 grid steps, walking up
      // from the first grid line.
      double steps = i == 1
                     ? halfSample
                     : halfSample * Math.max(1.0, Math.floor((double) (totalAvailableTicks - 1) / (i - 1)));

      for (double spacingAtOne1 = sampleLower; (list.size() < i) && (spacingAtOne1 <= sampleUpper);
           spacingAtOne1 += steps) {
        list.add(new Double(Math.floor(spacingAtOne1 + 0.5)));
      }

      return list;
    }

    double first = SweepMath.roundDown(d1);
    double last = SweepMath.roundUp(d2);

    if (centered) {
      double rangeCenter = 0.5 * (first + last);
      list.add(new Double(SweepMath.nearest(rangeCenter)));
      // Example: range 0 to 100 with i = 5 puts a tick at the centre 50, steps floor(100 / 5) = 20
      // and adds 70, 30, 90, 10 in that order.
      double nextTick = Math.max(Math.floor((last - first) / i), owner.minSpacing());
      double maxInterval = 0.5 * (last - first);

      for (double currentDistance = nextTick; (list.size() < i) && (currentDistance <= maxInterval);
           currentDistance += nextTick) {
        list.add(new Double(SweepMath.nearest(rangeCenter + currentDistance)));

        if (list.size() < i) {
          list.add(new Double(SweepMath.nearest(rangeCenter - currentDistance)));
        }
      }

      return list;
    }

    double minSpacing = i == 1
                        ? owner.minSpacing()
                        : Math.max(Math.floor((last - first) / (i - 1)), owner.minSpacing());
    // Starts half the leftover of range % spacing past first, so the run sits centred; for 0 to
    // 100 with i = 4 the spacing is 33 and the leftover 1.
    double currentTick = first + 0.5 * SweepMath.nearest((last - first) % minSpacing);

    while ((list.size() < i) && (currentTick <= last)) {
      list.add(new Double(SweepMath.nearest(currentTick)));
      currentTick += minSpacing;
    }

    return list;
  }

  int[] countTicksPerInterval(final double[] samples, final double start, final double end,
                              final boolean xCoordinate) {
    // Gaps shrink by at least 1 on each side of a sample even when minSpacing is smaller, unlike
    // the minSpacing-only margins in generateTicks.
    final double max = Math.max(owner.minSpacing(), 1.0D);
    final int[] array = new int[samples.length + 1];
    double a2 = start;

    for (int i = 0; i < samples.length; i++) {
      double step = samples[i];

      array[i] += countTicks(a2, step - max, xCoordinate);
      a2 = step + max;
    }

    array[array.length - 1] += countTicks(a2, end, xCoordinate);

    return array;
  }

  /**
   * Counts the positions computeTicks could use in [lower, upper], following the same grid and
   * centered choice.
   */
  int countTicks(double lower, double upper, final boolean xAxis) {
    if (upper < lower) {
      return 0;
    }

    if (owner.hasGrid()) {
      double[] bounds = computeBounds(lower, upper, xAxis);
      double sampleStep = bounds[0];
      double sampleLower = bounds[1];
      double sampleUpper = bounds[2];

      if (sampleUpper < sampleLower) {
        return 0;
      }

      if (centered) {
        double anchoredTick = SweepMath.anchoredTick(0.5 * (lower + upper),
                                                     (int) (xAxis
                                                            ? TickSettings.options(owner).origin().x()
                                                            : TickSettings.options(owner).origin().y()),
                                                     owner.unitStep(), sampleLower, sampleUpper);

        if (Double.isNaN(anchoredTick)) {
          return 0;
        }

        // One anchor plus whole grid steps above and below it inside the snapped bounds.
        return 1 + (int) Math.floor((sampleUpper - anchoredTick) / sampleStep)
               + (int) Math.floor((anchoredTick - sampleLower) / sampleStep);
      }

      return 1 + (int) Math.floor((sampleUpper - sampleLower) / sampleStep);
    }

    if (centered) {
      // Centered counts are always odd: for a range of 10 and minSpacing 3 this gives 1 + 2*1 = 3,
      // while the uncentered count below gives 1 + 3 = 4.
      return 1 + 2 * (int) Math.floor(0.5 * (upper - lower) / owner.minSpacing());
    }

    return 1 + (int) Math.floor((upper - lower) / owner.minSpacing());
  }

  // returns the tick step, the lower bound and the upper bound
  private double[] computeBounds(double min, double max, boolean xAxis) {
    int origin = (int) (xAxis
                        ? TickSettings.options(owner).origin().x()
                        : TickSettings.options(owner).origin().y());
    double[] bounds = new double[3];

    // Smallest multiple of unitStep not below minSpacing, and never below 1: minSpacing 5 with
    // unitStep 2 gives ceil(2.5) * 2 = 6.
    bounds[0] = Math.max(1.0, Math.ceil((double) owner.minSpacing() / owner.unitStep()) * owner.unitStep());
    bounds[1] = SweepMath.boundAt(min, origin, owner.unitStep(), true);
    bounds[2] = SweepMath.boundAt(max, origin, owner.unitStep(), false);

    return bounds;
  }

  /**
   * Static setters store the value on the given placer and return it; they affect only later
   * placeTicks calls.
   */
  static boolean setCentered(final TickPlacer tickPlacer, final boolean centered)
  {
    return tickPlacer.centered = centered;
  }

  static int setMaxTicks(final TickPlacer tickPlacer, final int maxTicks)
  {
    return tickPlacer.maxTicks = maxTicks;
  }

  static int setMinTicks(final TickPlacer tickPlacer, final int minTicks)
  {
    return tickPlacer.minTicks = minTicks;
  }
} // class TickPlacer
