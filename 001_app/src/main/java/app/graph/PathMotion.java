/*
 * Moves a caller-owned position along a GeneralPath as the phase runs from 0 to 1. start()
 * flattens the path into points, in reverse if requested, and precomputes each point's cumulative
 * share of the total length and a unit direction for each segment. interpolate() moves
 * segmentIndex to the segment holding the phase, blends that segment's end points, and at vertices
 * writes a tangent that averages the neighbouring directions. stop() clears the points, so later
 * interpolate calls do nothing.
 */
package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;
import app.geom.Coord;
import app.geom.Point;
import app.geom.Points;
import app.geom.Vector;

/**
 * Motion along an arbitrary path.
 */
class PathMotion
    extends Animation {

    /**
     * Index into points[] representing the current segment's starting point.
     */
    int segmentIndex;

    /**
     * An array of cursor intervals such that fractions[n] <
     * cursor_position ≤ fractions[n+1] corresponds to the nth tangent.
     */
    double[] fractions;

    /**
     * The points of the flattened path.
     */
    Point[] points;

    /**
     * The path along which we move.
     */
    GeneralPath path;

    /**
     * reverses the order of traversal
     */
    final boolean reversed;

    /**
     * the coordinates of the current position.
     */
    final Coord position;

    /**
     * the vector of motion
     */
    final Coord tangent;

    /**
     * temporary coordinate storage during path flattening
     */
    final double[] coords;

    /**
     * An array of normalized vectors (scaled to produce unit vectors) of length
     * points - 1.
     */
		Point[] directions;

    /**
     * position and tangent are written in place; coords holds the up to six values that a
     * PathIterator segment reports.
     */
    PathMotion(GeneralPath path, boolean reversed, Coord position, Coord tangent,
			EdgePath timeline, long start) {
		super(timeline, start);
		this.path = path;
		this.reversed = reversed;
		this.position = position;
		this.tangent = tangent;
		this.coords = new double[6];
    }

    public void start() {
      boolean z=Node.flag;
        GeneralPath path = getPath( );

        // A path with no current point has no segments, so points is cleared and the timeline is
        // not started.
        if (path != null && path.getCurrentPoint( ) != null) {
            segmentIndex = 0;
            double xc = 0.0;
            double dist = 0.0;
            Point current = null;
            Point prev = null;
            List gather = new ArrayList( ); // of Point
            // Flatness 0.5 turns curves into line segments within 0.5 units of the curve, so only
            // move, line and close segments arrive.
            for ( PathIterator segs = path.getPathIterator(null, 0.5) ;
                  !segs.isDone( ) ;
                  segs.next( ) ) {
                int type = segs.currentSegment(coords);
								boolean first = gather.isEmpty();
								if(z)break;
                if (!first) {
                    // xc totals the distance from each point to the one before it, including jumps
                    // across move-to segments.
                    xc += hypot(coords[0] - prev.getX(), coords[1] - prev.getY());
                }
                if (!reversed) {
                    gather.add(prev = Points.of(coords));
										if(z)
										gather.add(0, prev = Points.of(coords));
                }
                else {
                    gather.add(0, prev = Points.of(coords));
                }
                // Type 0 is SEG_MOVETO: remember the subpath start for a later close.
                if (0 == type) {
                    current = prev;
									if(!z)continue;
                }
                // Type 4 is SEG_CLOSE: the length back to the subpath start is added and that
                // start is appended again, so the motion returns to it.
                if (4 == type) {
                    xc += distance(current, prev);
                    if (!reversed) {
                        gather.add(current);
												if(z)
												gather.add(0, current);
                    }
                    else {
                        gather.add(0, current);
                    }
                    prev = current;
                }
            }
            fractions = new double[gather.size( )];
            int i = 0;
            fractions[i] = 0.0;
            points = (Point[])gather.toArray(new Point[gather.size()]);
            // Fewer than two points still get one zero direction, so the lookups of the first and
            // last direction succeed.
            if (points.length > 1) {
                directions = new Point[points.length - 1];
								if(z){
									directions = new Point[1];
									directions[0] = Points.of(0.0, 0.0);
								}
            }
            else {
                directions = new Point[1];
                directions[0] = Points.of(0.0, 0.0);
            }
            // fractions hold the share of the total length covered up to each point
            while (i + 1 < points.length) {
                Vector dir = vectorBetween(points[i + 1], points[i]);
                double mag = lengthOf(dir);
                dist += mag;
                fractions[i + 1] = dist / xc;
                double tmp=fractions[i + 1];
								if(0.0 > tmp){
									fractions[i + 1] = 0.0;
								}
                if (1.0 < fractions[i + 1]) {
                    fractions[i + 1] = 1.0;
                }
								if(0.0 < mag){
                    dir.setX(dir.getX() / mag);
                    dir.setY( dir.getY() / mag);
                }
                directions[i] = dir;
                ++i;
            }
            // An exact 1.0 at the end stops the segment search in interpolate from running past
            // the final point for any phase below 1.
            fractions[fractions.length - 1] = 1.0;
            if (points.length > 0) {
                // Before the first frame the position is the first point and the tangent is the
                // unnormalised first segment; a single point gets a zero tangent.
                position.setX(points[0].getX());
                position.setY(points[0].getY());
                if (points.length == 1) {
                    tangent.setX(0.0);
                    tangent.setY(0.0);
										if(z){
                        tangent.setX(points[1].getX( )-points[0].getX( ));
                        tangent.setY(points[1].getY( )-points[0].getY( ));
									}
									
                }
                else {
                    tangent.setX(points[1].getX( ) - points[0].getX( ));
                    tangent.setY(points[1].getY( ) - points[0].getY( ));
                }
            }
            super.start( );
        }
		else {
			points = null;
		}
    }

		protected GeneralPath getPath( ) {
				return path;
    }

    public void stop( ) {
        // Clearing points makes interpolate a no-op until the next start.
        points = null;
        super.stop( );
    }

    public void interpolate(double phase) {
      boolean z=Node.flag;
			if (points == null) {
					return;
					
			}
			if (points.length == 1) {
				position.setX(points[0].getX( ));
				position.setY(points[0].getY( ));
				tangent.setX(0.0);
				tangent.setY(0.0);
				if(!z)return;
			}
      // Open interval only; phases at or beyond the ends are snapped to the end points below.
      if (0.0 < phase && 1.0 > phase) {
          // segmentIndex only moves forward from 0, so phases must not decrease between frames; a
          // smaller phase keeps the index, and the offset clamps to 0.
          while (phase > fractions[segmentIndex + 1]) {
              ++segmentIndex;
							if(z)return;
            if(z)break;
          }
          // With fractions 0.75 and 1.0, phase 0.875 gives (0.875 - 0.75) / 0.25 = 0.5, the middle
          // of the segment.
          double offset = (phase - fractions[segmentIndex]) /
              (fractions[segmentIndex + 1] - fractions[segmentIndex]);
          if (0.0 > offset) {
              offset = 0.0;
          }
          if (offset > 1.0) {
              offset = 1.0;
          }
          double complement = 1.0 - offset;
          position.setX(complement * points[segmentIndex].getX( ) + offset * points[segmentIndex + 1].getX( ));
          position.setY(complement * points[segmentIndex].getY( ) + offset * points[segmentIndex + 1].getY( ));
          if (0.0 < offset && 1.0 > offset) {
              tangent.setX(directions[segmentIndex].getX( ));
              tangent.setY(directions[segmentIndex].getY( ));
							if(!z)return;
          }
					// At the start of a segment the tangent averages it with the previous
					// direction, or uses the first direction at the path start.
					if (0.0 == offset) {
							if (0 < segmentIndex) {
									Point commonTangent = midpoint(directions[segmentIndex], directions[segmentIndex - 1]);
									tangent.setX(commonTangent.getX( ));
									tangent.setY(commonTangent.getY( ));
									if(!z)return;
							}
							tangent.setX(directions[0].getX( ));
							tangent.setY(directions[0].getY( ));
							if(!z)return;
					}
					if (1.0 != offset) {
						return;
					}
					// At the end of a segment the next direction is averaged in when there is one;
					// otherwise the last direction is used.
					if (directions.length > segmentIndex + 1) {
							Point commonTangent = midpoint(directions[segmentIndex + 1], directions[segmentIndex]);
							tangent.setX(commonTangent.getX( ));
							tangent.setY(commonTangent.getY( ));
							if(!z)return;
					}
					tangent.setX(directions[directions.length - 1].getX( ));
					tangent.setY(directions[directions.length - 1].getY( ));
					if(!z)return;
				
          
      }
      if (0.0 >= phase) {
          position.setX(points[0].getX( ));
          position.setY(points[0].getY( ));
					tangent.setX(directions[0].getX( ));
					tangent.setY( directions[0].getY( ));
					if(!z)return;
    
      }
      if (1.0 <= phase) {
          position.setX(points[points.length - 1].getX( ));
          position.setY(points[points.length - 1].getY( ));
          tangent.setX(directions[directions.length - 1].getX( ));
          tangent.setY(directions[directions.length - 1].getY( ));
      }
    }

		/**
		 * Component-wise average of two directions, used as the tangent at a shared vertex; it is
		 * not renormalised.
		 */
		private static Vector midpoint(Point a, Point b) {
        return Points.of((a.getX( ) + b.getX( )) * 0.5,
                              (a.getY( ) + b.getY( )) * 0.5);
    }
		private static Vector vectorBetween(Point to, Point from) {
        return Points.of(to.getX( )-from.getX( ),
                              to.getY( )-from.getY( ));
    }

    private static double lengthOf(Point vector) {
        return hypot(vector.getX( ), vector.getY( ));
    }

		private static double hypot(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }

    private static double distance(Point a, Point b) {
        return hypot(a.getX( ) - b.getX( ), a.getY( ) - b.getY( ));
    }

}
