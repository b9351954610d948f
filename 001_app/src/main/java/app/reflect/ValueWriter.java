package app.reflect;

/**
* A handle to set a value on Object holding this
*/
public interface ValueWriter {
}
