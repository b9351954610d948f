package app.reflect;

/**
 * A handle to set an int value on an Object
 */
public interface IntWriter {

   public void setInt(Object obj, int i);

}
