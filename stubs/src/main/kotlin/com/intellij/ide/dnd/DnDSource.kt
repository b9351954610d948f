// Stand-in for the IDE platform's drag source: what a component hands out when a drag starts in it, told when the drag ends.
package com.intellij.ide.dnd

import java.awt.dnd.DragSourceDropEvent

interface DnDSource {
  /** The drag of [attachedObject] ended as [event] tells. */
  fun dragDropEnd(event: DragSourceDropEvent, attachedObject: Any) {}
}
