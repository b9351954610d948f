package app.layout.grouping;

/**
 * Flags of the layered layout's inner steps; they stay off unless something sets them.
 */
class DebugFlags {

   static boolean ENABLED;

   static boolean active;

   static boolean enabled;

   DebugFlags() {
   }

}
