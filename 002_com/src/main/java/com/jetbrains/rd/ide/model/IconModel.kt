package com.jetbrains.rd.ide.model

/** An icon as it is sent over the protocol: its size and its pixels, as ARGB values row by row. */
class IconModel(val width: Int, val height: Int, val argb: IntArray)
