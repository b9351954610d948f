// Stand-in for fleet's kernel: the database of this replica with the clock of the changes it has seen, and the transactor
// (a coroutine context element) that applies changes to it and tells its clock as it moves.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import fleet.util.VectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** A state of the database; [clientClock] is the clock of the client's changes in it, if any. */
class DB(val clientClock: VectorClock?)

/** The database bound in the current context. */
fun db(): DB = DbContext.current()?.db ?: error("no database is bound")

class Transactor(val clock: MutableStateFlow<CompressedVectorClock>) : AbstractCoroutineContextElement(Transactor) {
  companion object : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(clock: CompressedVectorClock) : RuntimeException("the database did not reach $clock in time")

/** Suspends until the transactor of this coroutine has seen every change of this clock; at once without a transactor. */
suspend fun CompressedVectorClock.await() {
  val transactor = coroutineContext[Transactor] ?: return
  withTimeoutOrNull(30.seconds) { transactor.clock.first { it.covers(this@await) } } ?: throw TimedOutWaitingForClockException(this)
}
