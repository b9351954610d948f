package app.layout.grouping;

import java.util.ArrayList;
import java.util.List;

/**
 * A layering implementation based on the <tt>ArrayList</tt> implementation in
 * the java.util package.
 */
final class ArrayNodeList implements LayerMapping {

  /**
   * Wrapper for all nodes in this layering.
   */
  final NodeWrapper nodeMap;

  /**
   * Flag denoting if the order of the entries has been changed
   * without updating the indexes in the entries.
   */
  boolean dirty;

  /**
   * A list for storing the entries.
   */
  final List entries = new ArrayList();

  /**
   * Creates a new instance associated with the given node wrapper.
   * @param nodeMap the node wrapper
   */
  ArrayNodeList(NodeWrapper nodeMap) {
    this.nodeMap = nodeMap;
  }

  /**
   * Returns an empty layering that shares this node wrapper; entries are not copied.
   */
  public LayerMapping copy() {
    return new ArrayNodeList(nodeMap);
  }

  /**
   * Returns the nth element.
   */
  public ListEntry get(int index) {
    return (ListEntry) entries.get(index);
  }

  /**
   * Adds an object at the specified position.
   */
  public ListEntry insertEntry(byte value, int index) {
    // Inserting before the end shifts later entries, so their stored indexes are stale until
    // renumberEntries. Appending at index == size keeps them right, and any index above size
    // throws.
    if (entries.size() > index) {
      // add the new value at the specified index
      ListEntryImpl entry = new ListEntryImpl(this, value, index);
      entries.add(index, entry);
      dirty = true;
      return entry;
    } else if (entries.size() == index) {
      ListEntryImpl entry = new ListEntryImpl(this, value, index);
      entries.add(entry);
      return entry;
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  /**
   * Removes the nth element.
   */
  public void removeAt(int index) {
    try {
      // Removing the last entry leaves the other indexes correct, so only earlier removals set
      // dirty.
      if (index < entries.size() - 1) {
        // an entry was removed before the last entry in list
        // set dirty flag to true since indexes of following entries
        // have to be updated; set to false again in
        // renumberEntries
        dirty = true;
      }
    } catch (IndexOutOfBoundsException e) {
      throw e;
    }
    ListEntryImpl entry = (ListEntryImpl) entries.remove(index);
    // An index of -1 marks the entry as no longer in this layering.
    entry.index = -1;
  }

  /**
   * Returns the size of the list.
   */
  public int count() {
    return entries.size();
  }

  /**
   * Renumbers the entries in this <tt>LayerMapping</tt>, to be invoked
   * after every order change.
   */
  void renumberEntries() {
    // Callers must invoke this after insertEntry or removeAt and before reading entry indexes; it
    // does nothing when no shift has occurred.
    if (dirty) {
      // renumber entries
      for (int i = 0, isize = entries.size(); i < isize; i++) {
        ListEntryImpl entry = (ListEntryImpl)entries.get(i);
        try {
          entry.index = i;
        } catch (IndexOutOfBoundsException e) {
          throw e;
        }
      }
      dirty = false;
    }
  }

}
