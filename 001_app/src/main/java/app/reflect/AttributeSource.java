package app.reflect;

/**
 * Something that keeps data providers by key.
 */
public interface AttributeSource {

   /**
    * The data provider kept under the key, or null
    */
   ValueReader reader(Object key);

}
