/*
 * Computes which highlighters to remove and which to add when an old highlighter sequence is
 * replaced by a new one. Both iterators are walked together in one merged pass by start and end
 * offsets, and attribute keys decide whether a pair at equal offsets changed.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

var RangeHighlighter.textAttributesKeys : Array<TextAttributesKey>? by userData()

internal fun <T> THighlighterIterator<T>.toList(): List<T> {
    val list = ArrayList<T>()
    // The dispose call runs in finally, so the iterator is released even if advance throws.
    try {
        while (!atEnd()) {
            list.add(current)
            advance()
        }
    } finally {
        dispose()
    }
    return list
}

internal fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val removeHighlighters = ArrayList<TOld>()
    val addHighlighters = ArrayList<TNew>()

    while (!(old.atEnd() && iterator.atEnd())) {
        // Old entries starting before the current new one are removed; e.g. old at 2 and new at 5
        // removes the old one.
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            removeHighlighters.add(old.current)
            old.advance()
        }
        // New entries ending before the current old one are added; e.g. old [0,5] and new [0,3]
        // adds [0,3].
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            addHighlighters.add(iterator.current)
            iterator.advance()
        }
        // Once either side runs out, the next pass drains the other.
        if (old.atEnd() || iterator.atEnd()) continue

        // Highlighters at the same position are replaced only when range or attributes differ
        if (old.start != iterator.start || old.end != iterator.end || !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)) {
            removeHighlighters.add(old.current)
            addHighlighters.add(iterator.current)
        }
        iterator.advance()
        old.advance()
    }

    assert(old.atEnd() && iterator.atEnd())

    return removeHighlighters to addHighlighters
}
