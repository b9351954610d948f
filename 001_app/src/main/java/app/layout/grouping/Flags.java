package app.layout.grouping;

/**
 * Another name of the flags of the layered layout's inner steps.
 */
final class Flags extends DebugFlags {

   private Flags() {
   }

}
