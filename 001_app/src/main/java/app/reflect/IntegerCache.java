package app.reflect;

/**
 * Shared Integer objects for small values: positiveCache[i] holds i and negativeCache[i] holds -i.
 */
final class IntegerCache {

   static final Integer[] positiveCache =new Integer[128];

   static final Integer[] negativeCache =new Integer[128];

   static {
      for ( int i =0; i <positiveCache.length; i++ )
         positiveCache[i] =Integer.valueOf(i);
      for ( int i =0; i <negativeCache.length; i++ )
         negativeCache[i] =Integer.valueOf(-i);
   }

   private IntegerCache() {
   }
}
