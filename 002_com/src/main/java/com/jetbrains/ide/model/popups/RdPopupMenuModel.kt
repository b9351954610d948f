package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.util.reactive.Property

/** Where a popup shows on the client. */
open class RdPopupWindowContext

/** A popup at the place that the client chooses itself. */
class RdDefaultPopupWindowContext : RdPopupWindowContext()

/** Whether a menu item is an error fix, an inspection fix, an intention, a gutter or a notification action. */
enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

/** How an intention that chooses its look shows in the menu. */
data class RdCustomizableIntentionActionProperties(
  val isShowIcon: Boolean,
  val isSelectable: Boolean,
  val isShowSubmenu: Boolean,
  val tooltipText: String?,
)

/** One item of a popup menu, by its id within the menu. */
data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val primaryText: RdRichText,
  val keymapMappedText: RdRichText?,
  val actionId: String?,
  val secondaryText: RdRichText?,
  val tooltip: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubitems: Boolean,
  val isSelected: Boolean,
  val subItems: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

/** The items of a menu, with the index of the one selected and of the first shown. */
data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)

/** The client's request for the submenu of an item, answered with the submenu. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}

/** A submenu: its items, and the client's call to carry one out. */
class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val isFocusable: Boolean) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}

/** A popup menu that the host shows a client: its items, and the client's calls to carry one out, preview it or open its submenu. */
class RdPopupMenuModel(
  val adText: List<String>,
  val windowContext: RdPopupWindowContext,
  val title: String?,
  val isSpeedSearchEnabled: Boolean,
  val isFocusable: Boolean,
) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdExpandSubmenuRequest?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}

/** A completion lookup shown to the client: the client's call for the preview of the item at an index. */
class RdLookupModel {
  val getCustomPreview: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
}
