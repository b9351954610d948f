package graph.layout;

import app.reflect.ValueReader;

/**
 * Gives the values of one of two data providers, chosen for each key by a flag: the first for a
 * key whose flag is set, else the second. A provider that is missing gives no value.
 */
class SwappedProvider implements ValueReader {

   private final ValueReader flags;

   private final ValueReader ifSet;

   private final ValueReader otherwise;

   SwappedProvider(ValueReader flags, ValueReader ifSet, ValueReader otherwise) {
      this.flags =flags;
      this.ifSet =ifSet;
      this.otherwise =otherwise;
   }

   private ValueReader choose(Object o) {
      return flags.getBool(o) ? ifSet : otherwise;
   }

   public Object get(Object o) {
      return choose(o) ==null ? null : choose(o).get(o);
   }

   public int getInt(Object o) {
      return choose(o) ==null ? 0 : choose(o).getInt(o);
   }

   public double getDouble(Object o) {
      return choose(o) ==null ? 0 : choose(o).getDouble(o);
   }

   public boolean getBool(Object o) {
      return choose(o) !=null && choose(o).getBool(o);
   }

}
