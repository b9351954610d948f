package app.reflect;

/**
 * Something that hands out data providers by key.
 */
public interface PropertyHolder {

   /**
    * The data provider under the key, or null
    */
   ValueReader getReader(Object key);
}
