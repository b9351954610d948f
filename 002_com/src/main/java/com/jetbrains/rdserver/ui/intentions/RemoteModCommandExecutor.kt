/*
 * Guards IntelliJ mod-command execution for remote guest sessions, wrapping the base executor for
 * both interactive and batch runs. Each run first resolves whether the acting client is a guest,
 * then checks the command recursively against a per-mode allow list. A command that passes, or any
 * command from a non-guest, is handed unchanged to the base executor. A rejected command is
 * swapped for a single prebuilt error command. The string constants it needs are decoded lazily
 * from a companion table and cached.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Subclasses the platform executor so every path still ends in a super call; only the command
 * passed along changes.
 */
internal class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Built once per executor instance and reused for every rejection, so the localized message
   * lookup happens at construction rather than per call.
   */
  private val commandIsNotAvailable: ModCommand = ModCommand.error(
    SplitBackendBundle.message(
      decryptString(
        264368190 + (-9147).toChar().code,
        264499260 - (-3742).toChar().code,
        75312515955990L.toInt()
      )
    )
  )

  /**
   * Declared as a getter, so the registry flag is read again on every check and a changed value
   * applies without a new executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(
      decryptString(
        -943179720 - -(-3150).toChar().code,
        -943048650 + -(-14406).toChar().code,
        50701145823869L.toInt()
      )
    )

  override fun executeInteractively(
    context: ActionContext,
    command: ModCommand,
    editor: Editor?,
  ) {
    // A non-guest short-circuits the allow list, so hosts can run every command, including
    // system-option updates. For a guest, the editor's client decides, falling back to the current
    // client when no editor is given.
    if (!isGuest(editor) || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    } else {
      // The base executor still runs, but with the error command in place of the requested one, so
      // callers see a normal execution path.
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * The when has no else branch, so it must cover every subtype of the sealed command type; a new
   * subtype would stop compilation here until it is classified. For example, a composite of a
   * navigate command and a system-options update yields false because all() fails on the second
   * child. An empty composite yields true.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean =
    when (command) {
      is ModCompositeCommand -> command.commands().all(::isAvailableForInteractive)
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences -> true
      is ModEditOptions,
      is ModShowConflicts -> canShowDialog
      is ModUpdateSystemOptions -> false
    }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    // Uses the current client only, because batch execution takes no editor to derive a client
    // from.
    return if (!isGuest() || isAvailableForBatch(command)) {
      super.executeInBatch(context, command)
    } else {
      super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  /**
   * Matches the interactive list except that options editing and conflict display are always
   * allowed, since no guest dialog depends on the registry flag here.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean =
    when (command) {
      is ModCompositeCommand -> command.commands().all(::isAvailableForBatch)
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences,
      is ModEditOptions,
      is ModShowConflicts -> true
      is ModUpdateSystemOptions -> false
    }

  /**
   * The session lookup may return null, for example when no session matches the client; that case
   * counts as not a guest, so the command runs unfiltered.
   */
  private fun isGuest(editor: Editor? = null): Boolean =
    ClientSessionsManager.getAppSession(
      editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current
    )?.isGuest ?: false

  companion object {
    /**
     * Holds the decoded chunks, filled once in init; a slot stays null when no chunk was produced
     * for it.
     */
    private val stringTable: Array<String?>
    /**
     * Parallel to the table and filled lazily by decryptString, so each slot is transformed at
     * most once.
     */
    private val stringCache: Array<String?>

    // Splits two encoded blobs into length-prefixed chunks and unmasks each chunk.
    init {
      val decoded = arrayOfNulls<String>(11)
      var count = 0
      var blob = ""
      // The first blob starts with a fixed chunk length and key; later lengths come from the blob
      // itself.
      var chunkLength = 26
      var key = 100
      var offset = -1
      var secondBlob = false
      while (true) {
        if (blob.isEmpty()) break // the string pool was emptied: missing entries read as ""
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The seven-entry mask cycles by character position and is combined with the blob key,
          // so equal characters at different positions map differently.
          val mask = when (index % 7) {
            0 -> 13
            1 -> 83
            2 -> 63
            3 -> 80
            4 -> 31
            5 -> 51
            else -> 73
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        decoded[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blob.length) {
          // The character right after each chunk gives the length of the next one, which is why
          // offset is advanced by one at the top of the loop.
          chunkLength = blob[offset].code
          continue
        }
        // After the second blob is exhausted the loop ends; otherwise the state is reset below for
        // the second blob with its own length and key.
        if (secondBlob) {
          break
        }
        blob = ""
        chunkLength = 19
        key = 57
        offset = -1
        secondBlob = true
      }
      stringTable = decoded
      stringCache = arrayOfNulls(11)
    }

    // Decodes (and caches) the string constant selected by the given id and keys.
    private fun decryptString(id: Int, keySeed: Int, mask: Int): String {
      // Reduces the three arguments to a 16-bit slot index; the result must fall within the 11
      // slots, or the array access throws.
      val index = (id xor mask xor 0x7195) and 0xffff
      if (stringCache[index] == null) {
        // A null slot returns immediately without filling the cache, so the same lookup repeats on
        // the next call.
        val chars = (stringTable[index] ?: return "").toCharArray()
        // The low byte of the first character selects a base value from the table; every byte 0 to
        // 255 has an entry, and the else branch covers 255.
        val base = when (chars[0].code and 0xff) {
          0 -> 188
          1 -> 162
          2 -> 109
          3 -> 219
          4 -> 202
          5 -> 0
          6 -> 203
          7 -> 102
          8 -> 70
          9 -> 121
          10 -> 151
          11 -> 18
          12 -> 224
          13 -> 187
          14 -> 56
          15 -> 206
          16 -> 94
          17 -> 255
          18 -> 48
          19 -> 117
          20 -> 61
          21 -> 120
          22 -> 222
          23 -> 95
          24 -> 38
          25 -> 107
          26 -> 83
          27 -> 145
          28 -> 226
          29 -> 17
          30 -> 74
          31 -> 55
          32 -> 231
          33 -> 7
          34 -> 179
          35 -> 221
          36 -> 144
          37 -> 138
          38 -> 154
          39 -> 130
          40 -> 228
          41 -> 238
          42 -> 150
          43 -> 13
          44 -> 99
          45 -> 46
          46 -> 192
          47 -> 101
          48 -> 24
          49 -> 54
          50 -> 33
          51 -> 6
          52 -> 67
          53 -> 253
          54 -> 235
          55 -> 190
          56 -> 75
          57 -> 97
          58 -> 180
          59 -> 127
          60 -> 251
          61 -> 168
          62 -> 28
          63 -> 131
          64 -> 57
          65 -> 20
          66 -> 43
          67 -> 136
          68 -> 172
          69 -> 72
          70 -> 52
          71 -> 1
          72 -> 2
          73 -> 196
          74 -> 47
          75 -> 106
          76 -> 167
          77 -> 105
          78 -> 148
          79 -> 233
          80 -> 71
          81 -> 69
          82 -> 216
          83 -> 165
          84 -> 155
          85 -> 27
          86 -> 25
          87 -> 92
          88 -> 122
          89 -> 156
          90 -> 14
          91 -> 23
          92 -> 149
          93 -> 245
          94 -> 177
          95 -> 211
          96 -> 12
          97 -> 137
          98 -> 199
          99 -> 51
          100 -> 208
          101 -> 104
          102 -> 178
          103 -> 77
          104 -> 218
          105 -> 143
          106 -> 129
          107 -> 34
          108 -> 205
          109 -> 19
          110 -> 248
          111 -> 73
          112 -> 35
          113 -> 22
          114 -> 176
          115 -> 200
          116 -> 5
          117 -> 30
          118 -> 185
          119 -> 247
          120 -> 133
          121 -> 229
          122 -> 37
          123 -> 9
          124 -> 124
          125 -> 240
          126 -> 98
          127 -> 119
          128 -> 91
          129 -> 89
          130 -> 189
          131 -> 60
          132 -> 15
          133 -> 207
          134 -> 16
          135 -> 161
          136 -> 210
          137 -> 239
          138 -> 40
          139 -> 160
          140 -> 81
          141 -> 234
          142 -> 250
          143 -> 217
          144 -> 254
          145 -> 59
          146 -> 36
          147 -> 88
          148 -> 68
          149 -> 41
          150 -> 215
          151 -> 174
          152 -> 100
          153 -> 135
          154 -> 141
          155 -> 113
          156 -> 201
          157 -> 153
          158 -> 164
          159 -> 8
          160 -> 171
          161 -> 118
          162 -> 108
          163 -> 223
          164 -> 209
          165 -> 93
          166 -> 139
          167 -> 31
          168 -> 123
          169 -> 125
          170 -> 157
          171 -> 78
          172 -> 62
          173 -> 87
          174 -> 241
          175 -> 53
          176 -> 246
          177 -> 249
          178 -> 96
          179 -> 213
          180 -> 3
          181 -> 169
          182 -> 220
          183 -> 26
          184 -> 134
          185 -> 236
          186 -> 204
          187 -> 103
          188 -> 85
          189 -> 76
          190 -> 64
          191 -> 65
          192 -> 175
          193 -> 44
          194 -> 111
          195 -> 184
          196 -> 32
          197 -> 10
          198 -> 230
          199 -> 237
          200 -> 49
          201 -> 146
          202 -> 140
          203 -> 194
          204 -> 232
          205 -> 252
          206 -> 181
          207 -> 152
          208 -> 158
          209 -> 29
          210 -> 128
          211 -> 116
          212 -> 142
          213 -> 227
          214 -> 191
          215 -> 214
          216 -> 63
          217 -> 79
          218 -> 243
          219 -> 197
          220 -> 242
          221 -> 163
          222 -> 166
          223 -> 4
          224 -> 58
          225 -> 159
          226 -> 182
          227 -> 126
          228 -> 173
          229 -> 11
          230 -> 114
          231 -> 198
          232 -> 42
          233 -> 84
          234 -> 82
          235 -> 147
          236 -> 193
          237 -> 212
          238 -> 183
          239 -> 50
          240 -> 39
          241 -> 66
          242 -> 45
          243 -> 170
          244 -> 86
          245 -> 90
          246 -> 132
          247 -> 225
          248 -> 21
          249 -> 186
          250 -> 195
          251 -> 112
          252 -> 110
          253 -> 80
          254 -> 244
          else -> 115
        }
        val mixed = keySeed xor mask
        // Subtracting the base can go negative; adding 256 wraps it back into 0 to 255. For
        // example, a low byte of 10 and a base of 20 give -10, then 246.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of the mixed seed, taken after masking
        // to 16 bits and shifting right by 8.
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by three bits within a byte and mixed with the just-transformed character.
        // For example, a key of 0x0F becomes 0xE1 before that mixing.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning shares one instance per distinct value, and the cache makes later calls with
        // the same slot return immediately.
        stringCache[index] = String(chars).intern()
      }
      // The non-null assertion holds because the branch above either fills this slot or has
      // already returned.
      return stringCache[index]!!
    }
  }
}
