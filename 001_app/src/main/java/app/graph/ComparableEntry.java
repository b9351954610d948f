package app.graph;

import app.util.NumericComparator;

/* Entry ordered by its primary value, then by its ascending flag */
class ComparableEntry implements Comparable {
  final double primary;
  final double secondary;
  final double tertiary;
  final Owner owner;
  final boolean ascending;

  /**
   * Constructs an entry.
   * @param primary the value the entries are ordered by
   * @param owner the object the entry belongs to
   * @param ascending the flag that orders entries with equal primary values
   * @param secondary a second value carried by the entry
   * @param tertiary a third value carried by the entry
   */
  public ComparableEntry(double primary, Owner owner, boolean ascending, double secondary, double tertiary) {
    this.primary = primary;
    this.owner = owner;
    this.ascending = ascending;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  /**
   * {@inheritDoc}.
   */
  public int compareTo(Object o) {
    ComparableEntry e = (ComparableEntry) o;
    // Ties on primary put an ascending entry after a non-ascending one. Secondary, tertiary and
    // owner are ignored, so entries differing only there compare as 0, and a sorted set keeps just
    // one of them.
    int n = NumericComparator.compare(primary, e.primary);
    if (n != 0) {
      return n;
    }
    if (ascending != e.ascending) {
      return ascending ? 1 : -1;
    }
    return 0;
  }
}
