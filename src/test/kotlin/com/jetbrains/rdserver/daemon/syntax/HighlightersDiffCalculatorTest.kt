/*
 * Checks calculateDiff, which takes an iterator over the old highlighters and one over the new and
 * returns the items to remove and the items to add. Lists are wrapped in ListIterator and read in
 * the order given, sorted by start.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  /**
   * Item has no equals, so a match between old and new can only come from comparing start, end and
   * keys.
   */
  private class Item(val start: Int, val end: Int, vararg val keys: TextAttributesKey)

  private class ListIterator(private val items: List<Item>) : THighlighterIterator<Item> {
    private var index = 0

    override val current: Item get() = items[index]
    override val start: Int get() = current.start
    override val end: Int get() = current.end
    /**
     * A fresh array on each read, copied from the item's keys.
     */
    override val textAttributesKeys: Array<TextAttributesKey>? get() = arrayOf(*current.keys)
    override fun atEnd(): Boolean = index >= items.size
    override fun advance() { index++ }
    override fun dispose() {}
  }

  private val keyword = TextAttributesKey("keyword")
  private val string = TextAttributesKey("string")

  @Test
  fun `highlighters only in the old state are removed and only in the new state are added`() {
    val kept = Item(10, 15, keyword)
    val gone = Item(0, 5, keyword)
    val came = Item(20, 25, string)
    // Old and new both hold 10..15 with keyword, as two different Item objects; that range counts
    // as unchanged, leaving only 0..5 removed and 20..25 added.
    val (removed, added) = calculateDiff(ListIterator(listOf(gone, Item(10, 15, keyword))), ListIterator(listOf(kept, came)))
    assertEquals(listOf(gone), removed)
    assertEquals(listOf(came), added)
  }

  @Test
  fun `a highlighter at the same range is replaced only when its attributes differ`() {
    val old = listOf(Item(0, 5, keyword), Item(6, 9, keyword))
    val new = listOf(Item(0, 5, keyword), Item(6, 9, string))
    val (removed, added) = calculateDiff(ListIterator(old), ListIterator(new))
    assertEquals(listOf(old[1]), removed)
    assertEquals(listOf(new[1]), added)
  }
}
