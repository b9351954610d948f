package app.reflect;

/**
* A handle to set a value on Object holding this
*/
public interface ValueWriter {

   public void setValue(Object obj, Object value);

   public void setBool(Object obj, boolean b);

   public void setDouble(Object obj, double d);

   public void setInt(Object obj, int i);
}
