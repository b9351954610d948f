// Stand-in for fleet's rebasing of the client's changes: the clock of the changes that the client made in this database.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.VectorClock

fun DB.getClientClock(): VectorClock? = clientClock
