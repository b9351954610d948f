// Stand-in for the rd framework's printing of a value into a string for logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
