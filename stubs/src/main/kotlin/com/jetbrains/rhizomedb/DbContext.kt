// Stand-in for the shared database's context: the database that the code on this thread reads, while one is bound.
package com.jetbrains.rhizomedb

import fleet.kernel.DB

class DbContext(val db: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()

    /** The context bound on this thread, or null. */
    fun current(): DbContext? = bound.get()

    fun isBound(): Boolean = current() != null
  }
}
