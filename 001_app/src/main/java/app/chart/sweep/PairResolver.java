/*
 * Pair action over two Endpoints objects: unless both are fixed it commits both, so a single free
 * endpoint is enough to commit its fixed partner as well.
 */
package app.chart.sweep;

import app.geom.PairAction;

class PairResolver
    implements PairAction
{
  private PairResolver()
  {
  }

  public void resolve(final Object o, final Object o2) {
    Endpoints endpoints = (Endpoints) o;
    Endpoints endpoints2 = (Endpoints) o2;

    if (!endpoints.isFixed() || !endpoints2.isFixed()) {
      Endpoints.commit(endpoints);
      Endpoints.commit(endpoints2);
    }
  }

  /**
   * Package-level entry that only forwards to the private constructor; the token argument is not
   * read.
   */
  PairResolver(final ResolverToken resolverToken)
  {
    this();
  }
}
