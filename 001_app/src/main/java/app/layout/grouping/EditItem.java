package app.layout.grouping;

/**
 * An item that an ItemEditorBase edits, named by its key.
 */
final class EditItem {
  final Object key;

  EditItem(Object key) {
    this.key = key;
  }

  static Object key(EditItem item) {
    return item.key;
  }
}
