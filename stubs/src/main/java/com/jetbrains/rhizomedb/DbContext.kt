// Stand-in for the host platform: the kernel database's context (bound to the thread while a database is in use).
package com.jetbrains.rhizomedb

class DB

class DbContext(val db: DB) {
  companion object {
    fun isBound(): Boolean = false

    fun current(): DbContext = throw IllegalStateException("No database bound")
  }
}
