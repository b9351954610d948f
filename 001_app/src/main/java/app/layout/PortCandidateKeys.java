package app.layout;

/**
 * The key under which a graph provides the port choice set of each node.
 */
public final class PortCandidateKeys {

   public static final Object CANDIDATES_KEY ="PortCandidateKeys.CANDIDATES_KEY";

   private PortCandidateKeys() {
   }

}
