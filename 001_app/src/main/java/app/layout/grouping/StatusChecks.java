package app.layout.grouping;

import app.layout.EdgeStatus;

/**
 * Tests on the statuses of edge ends.
 */
final class StatusChecks {

  private StatusChecks() {
  }

  /**
   * Whether the status binds its end to a side: it is set and not free to lie at any side.
   */
  static boolean isActive(EdgeStatus status) {
    return status != null && !status.isAtAnySide();
  }
}
