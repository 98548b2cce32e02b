// Stand-in for the host platform: the kernel database's context (bound to the thread while a database is in use).
package com.jetbrains.rhizomedb

class DB

class DbContext(val db: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext = bound.get() ?: throw IllegalStateException("No database bound")
  }
}
