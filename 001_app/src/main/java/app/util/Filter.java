package app.util;

/**
 * Accepts or rejects objects. An implementation gives one of the two names, {@link #accept} or
 * {@link #test}; the other one calls it.
 */
public interface Filter {

   default boolean accept(Object o) {
      return test(o);
   }

   default boolean test(Object o) {
      return accept(o);
   }

}
