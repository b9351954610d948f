/*
 * Accepts an item only when both predicates' filters accept it, and collects from both filters in
 * turn.
 */
package app.widgets;

import java.util.Collection;

class AndFilter implements ItemFilter
{
  private final Predicate second;
  private final Predicate first;
  
  AndFilter(final Predicate first, final Predicate second)
  {
    this.first = first;
    this.second = second;
  }
  
  public boolean accepts(final Item node)
  {
    // With &&, the second filter is not consulted once the first rejects the item.
    return first.filter.accepts(node)
        && second.filter.accepts(node);
  }
  
  public void collectInto(final Collection collection)
  {
    first.filter.collectInto(collection);
    second.filter.collectInto(collection);
  }
}
