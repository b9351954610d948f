/*
 * Accepts an item when exactly one of the two predicates' filters accepts it. Both filters always
 * run, since ^ does not short-circuit.
 */
package app.widgets;

import java.util.Collection;

class XorFilter implements ItemFilter
{
  private final Predicate second;
  private final Predicate  first;
  
  XorFilter(final Predicate first, final Predicate second)
  {
    this.first = first;
    this.second = second;
  }
  
  public boolean accepts(final Item node)
  {
    return first.filter.accepts(node)
        ^ second.filter.accepts(node);
  }
  
  public void collectInto(final Collection collection)
  {
    first.filter.collectInto(collection);
    second.filter.collectInto(collection);
  }
}
