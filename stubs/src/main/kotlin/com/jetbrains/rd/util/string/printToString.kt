// Stand-in for the rd framework's printing of a value into a string: its own text, or "null".
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
