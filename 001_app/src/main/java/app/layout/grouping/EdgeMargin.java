package app.layout.grouping;

/**
 * The room that an edge keeps: to its source's side (left) and its target's side (right), to other
 * edges (value), the least width of its route (span), and its slack.
 */
final class EdgeMargin {
   private final double left;
   private final double right;
   private final double value;
   private final double span;
   private final Slack slack;

   EdgeMargin(double left, double right, double value, double span, Slack slack) {
      this.left = left;
      this.right = right;
      this.value = value;
      this.span = span;
      this.slack = slack;
   }

   double left() {
      return left;
   }

   double right() {
      return right;
   }

   double value() {
      return value;
   }

   double span() {
      return span;
   }

   Slack slack() {
      return slack;
   }
}
