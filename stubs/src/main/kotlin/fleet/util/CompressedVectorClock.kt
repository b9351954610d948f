// Stand-in for fleet's vector clocks: for each replica of the shared database, how many of its changes have been seen; the
// compressed form keeps the replicas with changes only.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>) {
  /** Whether every change that [other] has seen is seen here. */
  fun covers(other: CompressedVectorClock): Boolean = other.clock.all { (replica, changes) -> (clock[replica] ?: 0) >= changes }
}

class VectorClock(val clock: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it > 0 })
}
