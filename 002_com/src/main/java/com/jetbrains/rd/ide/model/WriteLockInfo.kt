package com.jetbrains.rd.ide.model

/**
 * The write locks that the host's application took since the last report: each code that took one ([uniqueHolders],
 * by name, once each), and who took them in turn ([holdersSequence]).
 */
data class WriteLockInfo(val uniqueHolders: List<String>, val holdersSequence: List<String>)
