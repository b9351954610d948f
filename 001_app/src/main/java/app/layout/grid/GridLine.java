package app.layout.grid;

/**
 * A row or a column of a partition grid: where it lies, how large it is and must be at least, the
 * space kept free at its two ends, and whether a layout may change its size.
 */
public abstract class GridLine {

   private double minimumSize;

   private boolean fixed;

   private double size;

   private double position;

   private double leadingInset;

   private double trailingInset;

   public double getMinimumSize() {
      return minimumSize;
   }

   public void setMinimumSize(double minimumSize) {
      this.minimumSize =minimumSize;
   }

   public void setFixed(boolean fixed) {
      this.fixed =fixed;
   }

   public double getSize() {
      return size;
   }

   public void setSize(double size) {
      this.size =size;
   }

   public double getPosition() {
      return position;
   }

   public void setPosition(double position) {
      this.position =position;
   }

   public double getLeadingInset() {
      return leadingInset;
   }

   public void setLeadingInset(double leadingInset) {
      this.leadingInset =leadingInset;
   }

   public double getTrailingInset() {
      return trailingInset;
   }

   public void setTrailingInset(double trailingInset) {
      this.trailingInset =trailingInset;
   }

   /**
    * The size that the layout gives the row or column: its size, but never less than its minimum
    */
   public double getComputedSize() {
      return Math.max(size, minimumSize);
   }

}
