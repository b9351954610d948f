package app.layout.grouping;

import java.util.HashSet;

/**
 * The edges whose side the caller has chosen: the same-layer router neither flips them nor gives
 * their ends other sides.
 */
class ChooserDialog extends HashSet {
}
