/*
 * Adds an implementation-count tie-break to a comparator, so InfoDialog lists entries for one
 * point with the most implementations first.
 */
package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper

// Orders by the given comparator first, then by implementation count, largest first.
class RdLanguageSplitHelperActionInfoDialogCreateCenterPanelLambdaInlinedThenByClosure2x3x1<T>(
  private val thisThenBy: Comparator<T>
) : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    val r = thisThenBy.compare(a, b)
    if (r != 0) {
      return r
    }
    val aKey = a as RdLanguageSplitHelper.Companion.ExtensionInfo
    val bKey = b as RdLanguageSplitHelper.Companion.ExtensionInfo
    // Negating reverses the order: sizes 3 and 1 give -3 and -1, a negative result, so the
    // three-implementation entry comes first; sizes are never negative, so negation cannot
    // overflow.
    return compareValues(-aKey.implementationList.size, -bKey.implementationList.size)
  }
}
