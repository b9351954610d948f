package app.layout.grouping;

/**
 * How a label layout aligns its labels; a layout given none takes DEFAULT.
 */
final class LabelAlignment {

   static final LabelAlignment DEFAULT = new LabelAlignment();

}
