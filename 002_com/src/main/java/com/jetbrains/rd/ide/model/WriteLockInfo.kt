package com.jetbrains.rd.ide.model

/**
 * The write locks that the host's application took since the last report: each code that took one ([uniqueHolders],
 * by name, once each), and who took them in turn ([holdersSequence]).
 */
class WriteLockInfo(uniqueHolders: List<String>, holdersSequence: List<String>) {
  // copies: the monitor's update clears its lists once it has sent them
  val uniqueHolders: List<String> = uniqueHolders.toList()
  val holdersSequence: List<String> = holdersSequence.toList()
}
