package app.layout;

/**
 * A choice as a node offers it, with how many edge ends may use it.
 */
public interface PortChoiceEntry {

   PortChoice getChoice();

   int getCount();
}
