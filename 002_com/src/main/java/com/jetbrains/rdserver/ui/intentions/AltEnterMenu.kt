/*
 * Turns an editor's cached intentions into a remote popup menu model and answers the client's
 * requests on it: execute an item, preview it, or expand its submenu. createModel converts each
 * supported intention into a menu item with a fresh id. It records the id in actionsById, and for
 * top-level items also in itemsById, so that later requests, which carry only the id, can find the
 * action again. Execute and preview look the action up, hide hints, and stop early if the
 * lifetime, project or editor is gone or the action is not usable in dumb mode. Only then do they
 * resolve the PSI file in a read action with documents committed. A submenu is built only when the
 * client asks to expand an item, from that item's option actions.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * Serves one editor in one client project session. Its two id maps only grow, since nothing here
 * removes entries, so ids from any model built by this instance stay resolvable.
 */
class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Maps top-level item ids to the cached intention they came from, which supplies the
   * optionActions for submenu expansion and the fixOffset for preview. Nested items are never put
   * here.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()

  /**
   * Maps every converted id, top-level or nested, to its action. An unknown id makes executeItem
   * return true and previewItem return null.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  companion object {
    // Strings of this class are stored encoded; both blocks are unpacked when the class is initialized
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Walks each data block in chunks. The first chunk's length is set before the loop, and each
    // later length is read from the character just before that chunk. Every character is XORed
    // with the block key mixed with a mask that repeats every seven positions, and the results
    // fill the 20-slot array in order.
    init {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var key = 30
      var position = -1
      var lastBlock = false
      // When the first block runs out, the second block is processed with its own first-chunk
      // length and key. lastBlock ends the loop after that second block.
      while (true) {
        if (dataLength == 0) break
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 8
            1 -> 50
            2 -> 19
            3 -> 109
            4 -> 15
            5 -> 104
            else -> 41
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // every further chunk is preceded by its length
          chunkLength = data[position].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 31
        key = 36
        position = -1
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(20)
    }

    // Decodes a stored string once and caches the result
    private fun decryptString(index: Int, seed: Int, methodKey: Int): String {
      // The slot is taken from index and methodKey, masked to the low 16 bits, and used directly
      // as the index into both 20-entry arrays.
      val slot = (index xor methodKey xor 0xffffae52.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The low byte of the first character selects an offset through cipherOffset, and both
        // running keys subtract it.
        val offset = cipherOffset(chars[0].code and 0xff)
        val mixed = seed xor methodKey
        // Even positions start from the low byte of seed xor methodKey and odd positions from the
        // next byte up. Each key has the offset subtracted and is wrapped back into 0..255.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, the key for that parity rotates right by three bits within one
            // byte and then mixes in the character just produced. Each output therefore depends on
            // every earlier character of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls that map to the same slot return at once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    // Substitution table of the string cipher
    private fun cipherOffset(value: Int): Int = when (value) {
      0 -> 203; 1 -> 234; 2 -> 108; 3 -> 237; 4 -> 98; 5 -> 149; 6 -> 62; 7 -> 113
      8 -> 93; 9 -> 34; 10 -> 101; 11 -> 169; 12 -> 160; 13 -> 48; 14 -> 192; 15 -> 163
      16 -> 66; 17 -> 180; 18 -> 200; 19 -> 161; 20 -> 95; 21 -> 2; 22 -> 191; 23 -> 97
      24 -> 251; 25 -> 78; 26 -> 122; 27 -> 117; 28 -> 168; 29 -> 61; 30 -> 21; 31 -> 41
      32 -> 153; 33 -> 171; 34 -> 89; 35 -> 209; 36 -> 233; 37 -> 194; 38 -> 47; 39 -> 186
      40 -> 133; 41 -> 128; 42 -> 146; 43 -> 187; 44 -> 120; 45 -> 87; 46 -> 82; 47 -> 229
      48 -> 215; 49 -> 166; 50 -> 235; 51 -> 118; 52 -> 64; 53 -> 111; 54 -> 59; 55 -> 152
      56 -> 232; 57 -> 155; 58 -> 245; 59 -> 29; 60 -> 46; 61 -> 51; 62 -> 119; 63 -> 33
      64 -> 172; 65 -> 55; 66 -> 70; 67 -> 91; 68 -> 198; 69 -> 147; 70 -> 156; 71 -> 130
      72 -> 136; 73 -> 69; 74 -> 53; 75 -> 132; 76 -> 231; 77 -> 12; 78 -> 3; 79 -> 90
      80 -> 210; 81 -> 250; 82 -> 125; 83 -> 19; 84 -> 6; 85 -> 129; 86 -> 37; 87 -> 39
      88 -> 115; 89 -> 140; 90 -> 199; 91 -> 227; 92 -> 139; 93 -> 188; 94 -> 36; 95 -> 241
      96 -> 246; 97 -> 201; 98 -> 35; 99 -> 116; 100 -> 217; 101 -> 88; 102 -> 102; 103 -> 100
      104 -> 28; 105 -> 107; 106 -> 30; 107 -> 208; 108 -> 106; 109 -> 7; 110 -> 23; 111 -> 177
      112 -> 103; 113 -> 123; 114 -> 83; 115 -> 213; 116 -> 173; 117 -> 249; 118 -> 183; 119 -> 174
      120 -> 22; 121 -> 127; 122 -> 162; 123 -> 9; 124 -> 204; 125 -> 137; 126 -> 243; 127 -> 226
      128 -> 181; 129 -> 63; 130 -> 60; 131 -> 49; 132 -> 170; 133 -> 20; 134 -> 110; 135 -> 10
      136 -> 109; 137 -> 142; 138 -> 236; 139 -> 27; 140 -> 242; 141 -> 14; 142 -> 45; 143 -> 176
      144 -> 214; 145 -> 165; 146 -> 145; 147 -> 25; 148 -> 141; 149 -> 11; 150 -> 193; 151 -> 105
      152 -> 65; 153 -> 32; 154 -> 252; 155 -> 205; 156 -> 148; 157 -> 230; 158 -> 5; 159 -> 195
      160 -> 72; 161 -> 24; 162 -> 50; 163 -> 94; 164 -> 114; 165 -> 253; 166 -> 134; 167 -> 80
      168 -> 212; 169 -> 40; 170 -> 1; 171 -> 54; 172 -> 254; 173 -> 222; 174 -> 79; 175 -> 42
      176 -> 196; 177 -> 167; 178 -> 239; 179 -> 92; 180 -> 71; 181 -> 131; 182 -> 190; 183 -> 189
      184 -> 77; 185 -> 224; 186 -> 13; 187 -> 143; 188 -> 85; 189 -> 18; 190 -> 0; 191 -> 164
      192 -> 182; 193 -> 216; 194 -> 58; 195 -> 240; 196 -> 81; 197 -> 75; 198 -> 144; 199 -> 179
      200 -> 219; 201 -> 135; 202 -> 121; 203 -> 225; 204 -> 221; 205 -> 124; 206 -> 4; 207 -> 151
      208 -> 96; 209 -> 104; 210 -> 206; 211 -> 248; 212 -> 211; 213 -> 56; 214 -> 185; 215 -> 126
      216 -> 218; 217 -> 43; 218 -> 159; 219 -> 15; 220 -> 17; 221 -> 220; 222 -> 228; 223 -> 157
      224 -> 112; 225 -> 86; 226 -> 197; 227 -> 16; 228 -> 26; 229 -> 84; 230 -> 74; 231 -> 184
      232 -> 73; 233 -> 150; 234 -> 238; 235 -> 38; 236 -> 244; 237 -> 175; 238 -> 44; 239 -> 68
      240 -> 76; 241 -> 255; 242 -> 154; 243 -> 31; 244 -> 57; 245 -> 223; 246 -> 178; 247 -> 138
      248 -> 8; 249 -> 202; 250 -> 67; 251 -> 207; 252 -> 158; 253 -> 99; 254 -> 247
      else -> 52
    }
  }

  /**
   * Builds a prepared menu whose top-level items come from cachedIntentions, then wires the client
   * requests. The lifetime parameter bounds only the submenu subscription; execute and preview
   * each receive their own lifetime per call.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    return RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true).apply {
      // Conversion fills both id maps here, before any handler below is installed.
      items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))

      executeItem.setSuspendPreserveClientId { lf, id -> executeItem(lf, id) }

      previewItem.setSuspendPreserveClientId { lf, id -> previewItem(lf, id) }

      // Runs for each non-null expand request while lifetime is alive. An id missing from
      // itemsById, such as a nested item's id, is logged, and no submenu is set for it.
      expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
        val item = itemsById[expandRequest.expandedItem]
        if (item == null) {
          LOG.debug(decryptString(734123070 + 16808, -734123070 - 39070, 28144186538916L.toInt()) + expandRequest.expandedItem)
          return@viewNotNull
        }
        LOG.debug(decryptString(734123070 + 16826, 734123070 + 29916, 28144186538916L.toInt()) + expandRequest.expandedItem)

        val submenu = RdPopupSubmenuModel(null, true, true)
        // Submenu entries are the item's option actions. Each gets a fresh id in actionsById, kind
        // Other, and no children of its own.
        submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))

        // Only executeItem is wired for the submenu; its preview handler is not set here.
        submenu.executeItem.setSuspendPreserveClientId { lf, menuItemId ->
          executeItem(lf, menuItemId)
        }

        // Marked prepared before being handed to expandRequest.
        submenu.isPrepared.set(true)
        expandRequest.submenu.set(submenu)
      }

      // Set last, after the items and every handler are in place.
      isPrepared.set(true)
    }
  }

  /**
   * Returns true for an unknown id or when the lifetime, project or editor is gone. Returns false
   * when the action is not usable in dumb mode or no PSI file is found. Otherwise it returns
   * whatever executeWithUiInteractionMarker yields.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int) : Boolean {
    val action = actionsById[id] ?: return true

    // Runs before the liveness checks, so hints are hidden even when execution is then skipped.
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    // Lets DumbService decide whether this action may run in the current context while indexes may
    // be unavailable.
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return false

    // Resolve the file of the editor with the project's documents committed
    val psiFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    // The invocation runs under a UI interaction marker token built for this particular action by
    // IntentionActionFeelLuckyUiMarker.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(action)
    ) {
      // The action is invoked inside a non-cancellable section
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor, action, action.text)
      }
    }
  }

  /**
   * Uses the same guard order as executeItem, but every early exit yields null instead of a
   * Boolean.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int) : RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

    // The preview is computed with the project's documents committed
    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val psiFile = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null

      // Only top-level items have a cached entry, so nested items always pass -1 here.
      val preferredFix = itemsById[id]?.fixOffset ?: -1
      // The preview is computed synchronously through call(), still inside the read action.
      val info = IntentionPreviewComputable(session.project, action, psiFile, editor, preferredFix).call()
      // A null conversion is returned to the client unchanged. It is only traced, together with
      // the preview's class name and value.
      info.toRd().also {
        if (it == null) {
          // The computed preview has no protocol counterpart
          LOG.trace {
            decryptString(-984991050 - -31154, -984991050 - -19555, 28347769100840L.toInt()) + info.javaClass.simpleName +
            decryptString(-984991050 - -31155, -984991050 - -21654, 28347769100840L.toInt()) + info
          }
        }
      }
    }
  }

  /**
   * Top-level conversion drops unsupported actions. Each kept one takes its icon and kind from
   * cachedIntentions before convertItem registers it.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> =
    cachedIntentions.getAllActions().mapNotNull { intention ->
      if (isSupported(intention.action, session)) {
        val icon = cachedIntentions.getIcon(intention)
        val kind = cachedIntentions.getKind(intention)
        convertItem(intention, icon, kind, session)
      }
      else {
        null
      }
    }

  /**
   * The first list containing the action decides, so an action found in both errorFixes and
   * intentions is reported as ErrorFix.
   */
  private fun CachedIntentions.getKind(action: IntentionActionWithTextCaching): RdPopupMenuItemKind =
    when (action) {
      in errorFixes -> RdPopupMenuItemKind.ErrorFix
      in inspectionFixes -> RdPopupMenuItemKind.InspectionFix
      in intentions -> RdPopupMenuItemKind.Intention
      in gutters -> RdPopupMenuItemKind.Gutter
      in notifications -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }

  /**
   * Unwraps delegates first, so a wrapped PriorityAction still reports its priority. Any other
   * action gets null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    return when (val unwrapped = IntentionActionDelegate.unwrap(intention)) {
      is PriorityAction -> when (unwrapped.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
      else -> null
    }
  }

  /**
   * Registers the item in both maps under one fresh id. Its optionActions are passed on as
   * children and become nested subItems.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    val action = item.action
    actionsById[id] = action
    return doConvertItem(action, id, icon, item.optionActions, kind, session)
  }

  // Only intentions that are also registered actions have an action id
  private fun tryGetActionId(intention: IntentionAction) =
    when (intention) {
      is AnAction -> ActionManager.getInstance().getId(intention)
      else -> null
    }

  /**
   * The controller check comes first, so a controller keeps RunInspectionIntention while any other
   * session loses it.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean =
    when {
      projectSession.isController -> true
      // running inspections is offered to the controller only
      action is RunInspectionIntention -> false
      else -> true
    }

  /**
   * Nested conversion passes no children to each kept action, so nesting ends one level below the
   * given list.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> =
    intentions.mapNotNull { intention ->
      if (isSupported(intention, session)) {
        convertItem(intention, emptyList(), session)
      }
      else {
        null
      }
    }

  /**
   * The icon comes from Iconable with flags 0, or is absent for other actions. The id goes only
   * into actionsById, so this item cannot be expanded and has no fixOffset in preview.
   */
  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // Properties are built only for a CustomizableIntentionAction; any other action sends null.
    val customizableAction = intention as? CustomizableIntentionAction
    val customizableProperties = customizableAction?.let {
      RdCustomizableIntentionActionProperties(
        it.isShowIcon,
        it.isSelectable,
        it.isShowSubmenu,
        it.tooltipText
      )
    }

    val rdIcon = if (icon != null) icon.toModel() else null
    val primaryText = intention.text.toRichAttributedText()
    // Only the first string presentation of the shortcut set is shown. A missing shortcut set or
    // an empty presentation gives null.
    val keymapMappedText =
      IntentionActionWithTextCaching.getShortcutSet(intention)
        ?.getStringPresentation()?.firstOrNull()?.toRichAttributedText()
    val actionId = tryGetActionId(intention)
    // hasSubitems follows children, and converting those children also registers each of them in
    // actionsById under a new id.
    val hasSubitems = children.isNotEmpty()
    val subItems = convertItems(children, session)
    val priority = getPriority(intention)

    return RdPopupMenuModelItem(itemId,
                                rdIcon,
                                null,
                                primaryText,
                                keymapMappedText,
                                actionId,
                                null,
                                null,
                                false,
                                true,
                                hasSubitems,
                                false,
                                subItems,
                                kind,
                                priority,
                                customizableProperties)
  }
}
