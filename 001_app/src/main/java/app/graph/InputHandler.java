package app.graph;

/**
 * Handles the input of a view.
 */
interface InputHandler extends Hint {
}
