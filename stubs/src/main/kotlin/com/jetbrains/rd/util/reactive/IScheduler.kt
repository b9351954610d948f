// Stand-in for the rd framework's scheduler: runs the actions that are queued on it.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
