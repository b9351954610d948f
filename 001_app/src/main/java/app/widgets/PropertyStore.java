/*
 * Declares storage of arbitrary objects under string keys, with lookup and removal.
 */
package app.widgets;

public interface PropertyStore
{
    void setProperty(String key, Object anObject);
    void removeProperty(String key);
    Object getProperty(String key);
}// interface PropertyStore
