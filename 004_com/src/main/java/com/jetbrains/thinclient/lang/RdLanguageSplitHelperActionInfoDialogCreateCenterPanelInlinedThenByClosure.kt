/*
 * Adds a module-name tie-break to a comparator, so InfoDialog lists modules of one side
 * alphabetically.
 */
package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper

// Orders by the given comparator first, then by module name.
class RdLanguageSplitHelperActionInfoDialogCreateCenterPanelInlinedThenByClosure<T>(private val thisThenBy: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val r = thisThenBy.compare(a, b)
        if (r != 0) {
            return r
        }
        // The cast runs only on a tie, so other element types fail there; two same-side modules
        // named b and a compare positive, putting a first.
        val aKey = a as RdLanguageSplitHelper.Companion.ModuleInfo
        val bKey = b as RdLanguageSplitHelper.Companion.ModuleInfo
        return compareValues(aKey.moduleName, bKey.moduleName)
    }
}
