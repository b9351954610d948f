/*
 * Excludes an item exactly when the group's delegate test rejects it, and lets callers add filters
 * to that delegate.
 */
package app.widgets;

import java.util.Collection;

class ExclusionFilter implements ItemFilter {

  private final FilterGroup group;


  ExclusionFilter(FilterGroup group) {
    this.group = group;
  }


  public boolean isExcluded(Item item) {
    return !group.delegate.test(item);
  }


  public void delegateAdd(Collection filters) {
    group.delegate.addAll(filters);
  }
}
