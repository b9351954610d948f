/*
 * Holds a command-handler view and an input handler fixed at construction, and exposes both
 * through getters.
 */
package app.graph;

final class ViewContext extends GraphicsContext {
  private final CommandHandler view;
  private final InputHandler handler;

  public ViewContext(CommandHandler view, InputHandler handler) {
    this.view = view;
    this.handler = handler;
  }

  public CommandHandler getView() {
    return view;
  }

  public InputHandler getHandler() {
    return handler;
  }
}
