/*
 * Gathers what a suspending action update session has cached and turns it into the model lists
 * that are sent to the frontend. One pass over the session caches skips separators, empty actions,
 * wrapper groups and frontend-only actions, and gives every other action a string id. Each cached
 * entry then becomes a presentation model (plus its inline actions) or a children model. Groups
 * that have cached children but no cached presentation get their presentations computed
 * concurrently afterwards. The optional target-group check only logs errors. The private helpers
 * at the end rebuild the cache-key and log-message strings from a packed table.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Encrypted string table and the cache of already decrypted entries
private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Lazily filled cache with the same 17 slots as the table; decryptString computes each slot at
 * most once and reuses it afterwards.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

/**
 * Logger registered under BackendAsyncActionHost; checkResultForTargetGroup reports expansion
 * problems through it.
 */
internal val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

internal val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(
  decryptString(-1787532660 + (-31826).toChar().code, -1787532660 + 21264, 96806775348802L.toInt()))

/**
 * Returns presentations, children and inline actions, in that order. The casts below throw
 * ClassCastException unless updateSession is a SuspendingUpdateSessionInternal and session a
 * ComponentManagerEx.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Fetched once, before the walk, so that every action lacking another id draws from the same
  // holder.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(
    DynamicActionsIdHolder::class.java)

  // Ids that already have a presentation; the coroutine step uses it to find groups still missing
  // one.
  val presentationSet = hashSetOf<String>()
  // Id to group action for every children entry; a duplicate id keeps the last action visited.
  val childrenMap = hashMapOf<String, AnAction>()

  val presentationResult = arrayListOf<ActionIdAndPresentationModel>()
  val childrenResult = arrayListOf<GroupIdAndChildrenModel>()
  val inlineActions = arrayListOf<GroupIdAndChildrenModel>()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    when (action) {
      is Separator -> return@visitCaches
      is EmptyAction -> return@visitCaches
      is CompositeIdWrapperGroup -> return@visitCaches
      is ActionRemoteBehaviorSpecification -> {
        // Other remote behaviors fall through and are dumped like ordinary actions.
        if (action.behavior == ActionRemoteBehavior.FrontendOnly) {
          return@visitCaches
        }
      }
    }

    // Id precedence: provider id, then merge id, then a dynamic id. Example: an action without a
    // provider id whose mergeId is "m" gets "m"; with neither it gets a holder-generated id.
    var id = BackendActionIdProvider.getId(action, session)
    if (id == null) {
      id = (action as? ActionWithMergeId)?.mergeId
      if (id == null) {
        id = dynamicIdsHolder.getOrCreateId(action)
      }
    }

    // Entries under the first key kind hold a Presentation; the unchecked cast relies on that
    // pairing.
    if (key == decryptString(-602528790 - (-11030).toChar().code, 602659860 - (-89).toChar().code, 5307977006972L.toInt())) {
      val cachedPresentation = value as Presentation
      val model = cachedPresentation.toModel(action)
      presentationResult.add(ActionIdAndPresentationModel(id, model))
      presentationSet.add(id)

      // Without inline actions the entry stops here, but its presentation has already been
      // recorded.
      val inlineActionList = cachedPresentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
      val inlineActionsModel = mutableListOf<ActionRegistrationModel>()
      inlineActionList.forEach {
        // Actions the converter cannot model (null) are dropped silently.
        val model = converter.createModel(it, options)
        if (model != null) inlineActionsModel.add(model)
      }
      // Added even when every conversion failed, giving an empty child list for this id.
      inlineActions.add(GroupIdAndChildrenModel(id, inlineActionsModel))
    }
    else if (key == decryptString(-602528790 - (-11037).toChar().code, 602528790 + (-1673).toChar().code, 5307977006972L.toInt())) {
      // Entries under the second key kind hold the group's child actions.
      val children = value as List<AnAction>
      val regModels = children.mapNotNull {
        // Frontend-only children are filtered here as well. Example: children [A (FrontendOnly),
        // B] produce a model for B only.
        if (it is ActionRemoteBehaviorSpecification && it.behavior == ActionRemoteBehavior.FrontendOnly) {
          null
        } else {
          converter.createModel(it, options)
        }
      }
      childrenResult.add(GroupIdAndChildrenModel(id, regModels))
      // Kept so that the async step and the target check can find the group by its id.
      childrenMap[id] = action
    }
  }

  // The scope returns only after every async finishes; a failure in one cancels the rest and is
  // rethrown here.
  coroutineScope {
    // groups whose children are cached but whose presentation is not
    val filteredChildren = childrenResult.filterNot { presentationSet.contains(it.id) }

    // One async per group that lacks a presentation. Its results are appended after the visited
    // presentations, in filteredChildren order.
    val deferredOptionalPresentations = filteredChildren.map {
      async(block = BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(childrenMap, it, updateSession))
    }
    deferredOptionalPresentations.awaitAll().toCollection(presentationResult)
  }

  // This check only logs and never changes the returned lists.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }
  return Triple(presentationResult, childrenResult, inlineActions)
}

/**
 * Checking if all groups that were requested to expand, were expanded on the backend.
 */
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // Nothing dumped at all: one error naming the group class and id, and the per-group check is
  // skipped.
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper supplies its own id; any other group is looked up through the provider.
    val actionId = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decryptString(-198702120 + (-20549).toChar().code, -198702120 + (-27666).toChar().code, 49825716931559L.toInt()) +
              targetGroup.javaClass.name +
              decryptString(-198702120 + (-20548).toChar().code, 198702120 - (-20586).toChar().code, 49825716931559L.toInt()) +
              actionId)
    return
  }

  // A wrapper group is checked through its wrapped actions, any other group on its own; non-group
  // actions are ignored.
  val containers = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  val notExpandedGroups = containers.asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, session)
      // A group counts as expanded only if its id has a children entry; a presentation alone is
      // not enough.
      if (childrenMap[id] == null) id else null
    }
    .joinToString(decryptString(-198702120 + (-20546).toChar().code, 198702120 - (-13880).toChar().code, 49825716931559L.toInt()))

  // The error is logged only when at least one group was not expanded.
  if (notExpandedGroups.isNotEmpty()) {
    LOG.error(decryptString(-198702120 + (-20545).toChar().code, 198702120 - (-30479).toChar().code, 49825716931559L.toInt()) +
              notExpandedGroups)
  }
}

// The table is packed into two literals; every segment but the first is preceded by its length.
private fun decodeStringTable(): Array<String?> {
  val table = arrayOfNulls<String>(17)
  var count = 0
  // The returned count carries over, so the second batch fills the slots after the first.
  count = unpackStrings("", 'W'.code, 9, table, count)
  unpackStrings("", '\u001a'.code, 52, table, count)
  return table
}

/**
 * Splits packed into segments, XORs each char with mask xor segmentKey(position), interns the
 * result into consecutive table slots and returns the next free slot. After each segment, one char
 * gives the next segment's length.
 */
private fun unpackStrings(packed: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
  var count = start
  var position = 0
  var length = firstLength
  if (packed.isEmpty()) return count // the packed table was emptied: entries that aren't there read as ""
  while (true) {
    // substring throws if a length char points past the end of packed.
    val chars = packed.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (mask xor segmentKey(i))).toChar()
    }
    table[count++] = String(chars).intern()
    position += length
    // Stops as soon as the read position reaches the end, so no trailing length char is read.
    if (position >= packed.length) return count
    length = packed[position].code
    position++
  }
}

/**
 * Per-character key that repeats every seven positions within a segment.
 */
private fun segmentKey(index: Int): Int = when (index % 7) {
  0 -> 11
  1 -> 7
  2 -> 106
  3 -> 70
  4 -> 26
  5 -> 19
  else -> 69
}

// Decrypts a table entry once and caches the result
private fun decryptString(index: Int, key: Int, seed: Int): String {
  // Slot is index xor seed xor 0x3077 reduced to 16 bits. For example, 0x10005 becomes slot 5. Any
  // slot above 16 throws ArrayIndexOutOfBoundsException.
  val slot = (index xor seed xor 0x3077) and 0xffff
  if (decryptedStrings[slot] == null) {
    // A missing table entry returns before anything is cached, so the lookup repeats on every
    // call.
    val chars = (encryptedStrings[slot] ?: return "").toCharArray()
    // The low byte of the first char selects the shift applied to both starting keys.
    val shift = stringCipherShift(chars[0].code and 0xff)
    val mixed = key xor seed
    // Subtraction wraps into 0..255. For example, low byte 10 and shift 20 give -10, corrected to
    // 246.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate running keys. After each char its key becomes the 8-bit
    // right rotation by 3 XOR the decoded char, so chars must be decoded in order.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and stored, so later calls return the cached string.
    decryptedStrings[slot] = String(chars).intern()
  }
  return decryptedStrings[slot]!!
}

/**
 * Fixed substitution table. Inputs 0 to 254 map as listed; since callers mask to 8 bits, only 255
 * reaches the default.
 */
private fun stringCipherShift(value: Int): Int = when (value) {
  0 -> 215; 1 -> 143; 2 -> 197; 3 -> 120; 4 -> 199; 5 -> 95; 6 -> 24; 7 -> 241; 8 -> 227; 9 -> 154
  10 -> 151; 11 -> 150; 12 -> 230; 13 -> 168; 14 -> 97; 15 -> 38; 16 -> 3; 17 -> 82; 18 -> 130; 19 -> 107
  20 -> 138; 21 -> 13; 22 -> 12; 23 -> 203; 24 -> 79; 25 -> 239; 26 -> 78; 27 -> 192; 28 -> 160; 29 -> 52
  30 -> 37; 31 -> 83; 32 -> 105; 33 -> 221; 34 -> 101; 35 -> 21; 36 -> 51; 37 -> 73; 38 -> 118; 39 -> 67
  40 -> 134; 41 -> 240; 42 -> 194; 43 -> 185; 44 -> 6; 45 -> 228; 46 -> 178; 47 -> 76; 48 -> 63; 49 -> 104
  50 -> 111; 51 -> 137; 52 -> 213; 53 -> 133; 54 -> 14; 55 -> 28; 56 -> 244; 57 -> 46; 58 -> 229; 59 -> 64
  60 -> 165; 61 -> 81; 62 -> 148; 63 -> 53; 64 -> 210; 65 -> 207; 66 -> 100; 67 -> 149; 68 -> 152; 69 -> 219
  70 -> 22; 71 -> 17; 72 -> 19; 73 -> 127; 74 -> 196; 75 -> 117; 76 -> 198; 77 -> 74; 78 -> 27; 79 -> 166
  80 -> 109; 81 -> 248; 82 -> 62; 83 -> 243; 84 -> 158; 85 -> 217; 86 -> 88; 87 -> 135; 88 -> 167; 89 -> 184
  90 -> 190; 91 -> 90; 92 -> 121; 93 -> 201; 94 -> 10; 95 -> 34; 96 -> 234; 97 -> 175; 98 -> 153; 99 -> 44
  100 -> 23; 101 -> 224; 102 -> 98; 103 -> 140; 104 -> 32; 105 -> 208; 106 -> 206; 107 -> 172; 108 -> 231; 109 -> 112
  110 -> 157; 111 -> 177; 112 -> 39; 113 -> 93; 114 -> 7; 115 -> 47; 116 -> 193; 117 -> 91; 118 -> 61; 119 -> 254
  120 -> 129; 121 -> 142; 122 -> 123; 123 -> 251; 124 -> 18; 125 -> 202; 126 -> 180; 127 -> 31; 128 -> 253; 129 -> 226
  130 -> 2; 131 -> 186; 132 -> 200; 133 -> 126; 134 -> 48; 135 -> 106; 136 -> 205; 137 -> 84; 138 -> 144; 139 -> 131
  140 -> 20; 141 -> 242; 142 -> 238; 143 -> 233; 144 -> 169; 145 -> 33; 146 -> 204; 147 -> 162; 148 -> 252; 149 -> 80
  150 -> 0; 151 -> 174; 152 -> 232; 153 -> 42; 154 -> 57; 155 -> 216; 156 -> 113; 157 -> 124; 158 -> 65; 159 -> 176
  160 -> 237; 161 -> 72; 162 -> 189; 163 -> 247; 164 -> 235; 165 -> 220; 166 -> 8; 167 -> 145; 168 -> 45; 169 -> 170
  170 -> 68; 171 -> 5; 172 -> 50; 173 -> 70; 174 -> 9; 175 -> 11; 176 -> 4; 177 -> 125; 178 -> 128; 179 -> 30
  180 -> 1; 181 -> 77; 182 -> 179; 183 -> 36; 184 -> 147; 185 -> 87; 186 -> 43; 187 -> 246; 188 -> 214; 189 -> 86
  190 -> 163; 191 -> 218; 192 -> 139; 193 -> 132; 194 -> 71; 195 -> 110; 196 -> 159; 197 -> 114; 198 -> 141; 199 -> 164
  200 -> 181; 201 -> 136; 202 -> 249; 203 -> 102; 204 -> 255; 205 -> 115; 206 -> 122; 207 -> 85; 208 -> 103; 209 -> 171
  210 -> 69; 211 -> 183; 212 -> 99; 213 -> 15; 214 -> 173; 215 -> 66; 216 -> 56; 217 -> 223; 218 -> 29; 219 -> 59
  220 -> 161; 221 -> 222; 222 -> 89; 223 -> 75; 224 -> 92; 225 -> 209; 226 -> 96; 227 -> 54; 228 -> 225; 229 -> 195
  230 -> 187; 231 -> 191; 232 -> 116; 233 -> 16; 234 -> 55; 235 -> 108; 236 -> 156; 237 -> 119; 238 -> 155; 239 -> 26
  240 -> 94; 241 -> 236; 242 -> 35; 243 -> 60; 244 -> 146; 245 -> 211; 246 -> 58; 247 -> 182; 248 -> 25; 249 -> 40
  250 -> 250; 251 -> 49; 252 -> 212; 253 -> 188; 254 -> 245
  else -> 41
}
