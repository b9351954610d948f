/*
 * Runs the IDE's console and stack-trace filters over text sent by a client and answers two
 * protocol requests with the results. applyFilter turns every result into a highlighter or
 * hyperlink model with a fresh id. navigate reruns the same filters, rebuilds each model with the
 * clicked hyperlink's id and navigates the first one equal to the clicked hyperlink, so
 * createModel must give equal models for the same item and id. Both requests run as non-blocking
 * read actions on the application executor and expire once serviceLifetime ends.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.ApplyFilterContext
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * One instance per client project session; serviceLifetime from LifetimedService bounds every
 * subscription and background task created here.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
    init {
        // The closure is launched on the UI thread within serviceLifetime, so it does not run if
        // the service is disposed first.
        serviceLifetime.launchOnUi(action = BackendConsoleFilterHostClosure(this))
    }

    /**
     * Both endpoints are advised or set with serviceLifetime, so the handlers are dropped when the
     * service is disposed.
     */
    internal fun bindWithModel() {
        val model = session.protocolModel.filterProviderModel
        // Filtering is recomputed from ctx.text rather than cached; withDocumentsCommitted waits
        // for pending document commits, and ModalityState.any() lets navigation run even while a
        // modal dialog is open. A null item, meaning no model matched, navigates nowhere.
        model.navigate.advise(serviceLifetime) { ctx: FilterNavigationContext ->
            ReadAction.nonBlocking<Filter.ResultItem?> {
                // The item whose model matches the clicked hyperlink
                calculateItems(ctx.text, ctx.filterKind).firstOrNull { item -> createModel(item, ctx.hyperlink.id) == ctx.hyperlink }
            }
                .expireWhen { serviceLifetime.isNotAlive }
                .withDocumentsCommitted(session.project)
                .finishOnUiThread(ModalityState.any()) { item -> item?.hyperlinkInfo?.navigate(session.project) }
                .submit(AppExecutorUtil.getAppExecutorService())
        }

        // The RdTask is returned at once and completed later from the background read action.
        model.applyFilter.set { lt: Lifetime, ctx: ApplyFilterContext ->
            val task = RdTask<List<FilterHighlighterModelBase>>()
            ReadAction.nonBlocking(Runnable {
                // Any exception from the filters is logged and the task gets an empty list instead
                // of failing.
                val models = runCatching {
                    // The counter advances once per item, even for items createModel drops: with
                    // idCounter at 5 and three items, the ids tried are 5, 6 and 7, and the
                    // counter ends at 8.
                    calculateItems(ctx.text, ctx.filterKind).mapNotNull { item -> createModel(item, idCounter++) }
                }.getOrLogException(LOG)
                task.set(models ?: emptyList())
            })
                .expireWhen { serviceLifetime.isNotAlive }
                .withDocumentsCommitted(session.project)
                .submit(AppExecutorUtil.getAppExecutorService())
            task
        }
    }

    /**
     * Source of model ids for applyFilter; it starts at 0 and only grows. Navigation takes its id
     * from the clicked hyperlink instead.
     */
    private var idCounter = 0L

    /**
     * Runs light filters line by line, then the heavy pass once over the whole text, and returns
     * all result items with offsets into the whole text.
     */
    private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
        // A fresh read-only document is built for every call, so filters see line structure but
        // cannot change the text.
        val document: Document = DocumentImpl(text, true).apply { setReadOnly(true) }
        val filter = createFilter(filterKind)
        val list = mutableListOf<Filter.ResultItem>()
        for (line in 0 until document.lineCount) {
            val startOffset = document.getLineStartOffset(line)
            val lineText = EditorHyperlinkSupport.getLineText(document, line, true)
            val endOffset = startOffset + lineText.length
            // Light filters receive the offset where the line ends in the document, so their item
            // offsets can be added to the list unchanged.
            filter.applyFilter(lineText, endOffset)?.let { list.addAll(it.resultItems) }
        }
        if (filter.shouldRunHeavy()) {
            filter.applyHeavyFilter(document, 0, 0) { h -> list.addAll(h.resultItems) }
        }
        return list
    }

    /**
     * StackTrace takes only the stack-trace analysis extensions, Console takes the default filters
     * of every registered ConsoleFilterProvider, and All takes both. Any other kind gives an empty
     * composite, so no items are produced.
     */
    private fun createFilter(filterKind: FilterKind): CompositeFilter {
        val project = session.project
        val includeStackTraceFilters = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
        val includeConsoleFilters = filterKind == FilterKind.Console || filterKind == FilterKind.All
        val stackTraceFilters =
            if (includeStackTraceFilters)
                AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
            else emptyList()
        val consoleFilters =
            if (includeConsoleFilters)
                mutableListOf<Filter>().apply {
                    for (provider in ConsoleFilterProvider.FILTER_PROVIDERS.extensionList) {
                        addAll(provider.getDefaultFilters(project))
                    }
                }
            else emptyList()
        // Stack-trace filters come before console filters in the composite.
        return CompositeFilter(project, stackTraceFilters + consoleFilters)
    }

    /**
     * Items with hyperlink info become hyperlink models. Other items become plain highlighters
     * only when a text attributes key can be found, and otherwise give null.
     */
    private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
        val scheme = EditorColorsManager.getInstance().globalScheme
        // A followed-hyperlink style takes precedence over recovering a key from the item's
        // highlight attributes.
        val key = if (item.followedHyperlinkAttributes != null) {
            CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
        } else {
            tryRecoverKey(scheme, item.highlightAttributes)
        }

        val info = item.hyperlinkInfo
        if (info != null) {
            // Hyperlinks never need a recovered key: they fall back to the standard hyperlink key.
            val textAttributesKey = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
            val keyModel = textAttributesKey.toModel()
            return FilterHyperlinkModel(info.includeInOccurenceNavigation(),
                keyModel, id,
                BackendHighlighterRegistrationsHost.createDefaultProperties(textAttributesKey),
                item.highlightStartOffset, item.highlightEndOffset
            )
        }

        // A plain highlight with no known key cannot be described to the client, so it is logged
        // and skipped; applyFilter's mapNotNull drops it.
        if (key == null) {
            LOG.warn(decryptString(1864162406, 1864150856, 1864154593) + item.highlightAttributes)
            return null
        }

        val keyModel = key.toModel()
        return FilterHighlighterModel(
            keyModel, id,
            BackendHighlighterRegistrationsHost.createDefaultProperties(key),
            item.highlightStartOffset, item.highlightEndOffset
        )
    }

    companion object {
        /**
         * Filled once at class initialisation. decryptedStrings caches decoded entries in the same
         * 11 slots, so any index from decryptString must be below 11.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        private val decryptedStrings = arrayOfNulls<String>(11)
        private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

        /**
         * The second segment is written from the slot where the first one stopped, so entries sit
         * in consecutive slots.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(11)
            val count = unpackSegment("", 7, 126, strings, 0)
            unpackSegment("", 19, 115, strings, count)
            return strings
        }

        // Reads length-prefixed, XOR-masked entries of the string pool into out, starting at start
        private fun unpackSegment(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
            // Each entry is `length` characters followed by one character holding the next entry's
            // length; the caller supplies the first length. The return value is the slot after the
            // last one written.
            var count = start
            var length = firstLength
            var offset = -1
            while (true) {
                if (data.isEmpty()) return count // the string pool was emptied: missing entries read as ""
                // offset starts at -1 so that the first increment lands on 0; later increments
                // step past the length character read at the end of the loop.
                offset++
                val chars = data.substring(offset, offset + length).toCharArray()
                var index = 0
                do {
                    // Each character is XORed with key XOR a mask that repeats every seven
                    // positions within the entry.
                    val mask = when (index % 7) { 0 -> 60; 1 -> 1; 2 -> 51; 3 -> 47; 4 -> 71; 5 -> 28; else -> 10 }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                out[count++] = String(chars).intern()
                offset += length
                // Reaching the end of data stops the segment, so no length character is read past
                // the last entry.
                if (offset >= data.length) {
                    return count
                }
                length = data[offset].code
            }
        }

        // Decodes an entry of the string pool; decoded values are cached
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of the combined arguments form the slot index.
            val index = (selector xor salt xor 0x6182) and 0xffff
            if (decryptedStrings[index] == null) {
                // An empty slot yields "" without caching anything.
                val chars = (encryptedStrings[index] ?: return "").toCharArray()
                // The low byte of the entry's first character picks a shift from a fixed 256-entry
                // table; values not listed fall to the last branch.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 164; 1 -> 52; 2 -> 233; 3 -> 167; 4 -> 140; 5 -> 38; 6 -> 22; 7 -> 179
                    8 -> 205; 9 -> 146; 10 -> 204; 11 -> 1; 12 -> 114; 13 -> 240; 14 -> 223; 15 -> 91
                    16 -> 254; 17 -> 129; 18 -> 107; 19 -> 177; 20 -> 117; 21 -> 175; 22 -> 151; 23 -> 149
                    24 -> 249; 25 -> 75; 26 -> 78; 27 -> 111; 28 -> 66; 29 -> 186; 30 -> 141; 31 -> 143
                    32 -> 57; 33 -> 195; 34 -> 187; 35 -> 19; 36 -> 32; 37 -> 185; 38 -> 26; 39 -> 133
                    40 -> 241; 41 -> 50; 42 -> 104; 43 -> 147; 44 -> 103; 45 -> 109; 46 -> 12; 47 -> 86
                    48 -> 210; 49 -> 217; 50 -> 238; 51 -> 97; 52 -> 81; 53 -> 148; 54 -> 251; 55 -> 245
                    56 -> 77; 57 -> 59; 58 -> 73; 59 -> 145; 60 -> 173; 61 -> 8; 62 -> 100; 63 -> 24
                    64 -> 203; 65 -> 36; 66 -> 55; 67 -> 102; 68 -> 7; 69 -> 68; 70 -> 191; 71 -> 252
                    72 -> 228; 73 -> 118; 74 -> 98; 75 -> 150; 76 -> 93; 77 -> 180; 78 -> 89; 79 -> 2
                    80 -> 213; 81 -> 58; 82 -> 165; 83 -> 248; 84 -> 132; 85 -> 20; 86 -> 184; 87 -> 33
                    88 -> 49; 89 -> 139; 90 -> 135; 91 -> 119; 92 -> 46; 93 -> 190; 94 -> 188; 95 -> 60
                    96 -> 255; 97 -> 156; 98 -> 6; 99 -> 64; 100 -> 62; 101 -> 76; 102 -> 27; 103 -> 5
                    104 -> 171; 105 -> 197; 106 -> 88; 107 -> 236; 108 -> 42; 109 -> 247; 110 -> 94; 111 -> 162
                    112 -> 235; 113 -> 206; 114 -> 250; 115 -> 214; 116 -> 16; 117 -> 85; 118 -> 14; 119 -> 41
                    120 -> 144; 121 -> 40; 122 -> 142; 123 -> 131; 124 -> 69; 125 -> 194; 126 -> 224; 127 -> 158
                    128 -> 122; 129 -> 95; 130 -> 28; 131 -> 192; 132 -> 137; 133 -> 154; 134 -> 134; 135 -> 215
                    136 -> 51; 137 -> 160; 138 -> 83; 139 -> 110; 140 -> 0; 141 -> 34; 142 -> 130; 143 -> 239
                    144 -> 193; 145 -> 72; 146 -> 182; 147 -> 226; 148 -> 53; 149 -> 161; 150 -> 90; 151 -> 176
                    152 -> 212; 153 -> 11; 154 -> 218; 155 -> 225; 156 -> 30; 157 -> 124; 158 -> 219; 159 -> 178
                    160 -> 230; 161 -> 237; 162 -> 112; 163 -> 128; 164 -> 227; 165 -> 209; 166 -> 37; 167 -> 106
                    168 -> 229; 169 -> 71; 170 -> 120; 171 -> 172; 172 -> 47; 173 -> 138; 174 -> 23; 175 -> 17
                    176 -> 18; 177 -> 25; 178 -> 200; 179 -> 234; 180 -> 208; 181 -> 232; 182 -> 54; 183 -> 153
                    184 -> 74; 185 -> 15; 186 -> 189; 187 -> 152; 188 -> 48; 189 -> 242; 190 -> 198; 191 -> 170
                    192 -> 79; 193 -> 61; 194 -> 127; 195 -> 166; 196 -> 174; 197 -> 253; 198 -> 101; 199 -> 159
                    200 -> 169; 201 -> 9; 202 -> 45; 203 -> 21; 204 -> 80; 205 -> 87; 206 -> 44; 207 -> 29
                    208 -> 121; 209 -> 31; 210 -> 244; 211 -> 157; 212 -> 105; 213 -> 163; 214 -> 123; 215 -> 96
                    216 -> 181; 217 -> 115; 218 -> 221; 219 -> 207; 220 -> 4; 221 -> 84; 222 -> 220; 223 -> 82
                    224 -> 43; 225 -> 202; 226 -> 168; 227 -> 126; 228 -> 199; 229 -> 246; 230 -> 216; 231 -> 116
                    232 -> 222; 233 -> 65; 234 -> 56; 235 -> 39; 236 -> 10; 237 -> 13; 238 -> 231; 239 -> 67
                    240 -> 113; 241 -> 183; 242 -> 108; 243 -> 155; 244 -> 92; 245 -> 211; 246 -> 70; 247 -> 125
                    248 -> 201; 249 -> 63; 250 -> 99; 251 -> 136; 252 -> 243; 253 -> 196; 254 -> 3
                    else -> 35
                }
                // Two byte-sized starting keys come from the low and the second byte of seed XOR
                // salt, each lowered by shift and wrapped back into 0..255.
                val mixed = seed xor salt
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by three bits within a byte and XORed with the decoded character,
                // so each output depends on every earlier character of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The decoded text is interned and cached, so later calls for the same slot skip
                // decoding.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
