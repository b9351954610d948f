package app.reflect;

/**
* A handle that holds values for Objects
*/
public interface ValueHolder {
}
