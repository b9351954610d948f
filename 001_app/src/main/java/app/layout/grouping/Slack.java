package app.layout.grouping;

/**
 * How much an edge's path may give at its first segment (leading), its last (trailing) and the
 * ones between (center); 0 where it gives nothing.
 */
final class Slack {
   private final double leading;
   private final double trailing;
   private final double center;

   Slack(double leading, double trailing, double center) {
      this.leading = leading;
      this.trailing = trailing;
      this.center = center;
   }

   double leading() {
      return leading;
   }

   double trailing() {
      return trailing;
   }

   double center() {
      return center;
   }
}
